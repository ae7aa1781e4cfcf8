/*
 * Exercises the map tab and routing. Markers are checked against stored places and the category
 * bar's toggles, and a destination chosen from suggestions or from the place picker is routed from
 * the device position. ParserTask is fed Directions answers directly, and RadiusOverlayView1 is
 * rendered into a bitmap. Marker and route state is read from FragmentMainMap's static googleMap,
 * rectLine, toL and toG, so each test sees what the production code left there. The geocoding test
 * swaps in TestGeocoder through Robolectric's shadow configuration.
 */
package graph.dev.ipath;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import graph.dev.ipath.database.NavDB;
import graph.dev.ipath.fragment.FragmentMainMap;
import graph.dev.ipath.mapSearch.DelayAutoCompleteTextView;
import graph.dev.ipath.mapSearch.GeoSearchResult;
import graph.dev.ipath.navigation.RadiusOverlayView1;
import graph.dev.ipath.util.ParserTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapRouteTest extends AppTestBase {

    /**
     * Collects titles in the map's own marker order, so the list comparisons below check ordering
     * as well as content.
     */
    private static List<String> markerTitles() {
        List<String> titles = new ArrayList<>();
        for (Marker marker : FragmentMainMap.googleMap.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    @Test
    public void mapShowsAPinPerPlaceAndTheBarTogglesACategory() {
        addPlace("Tahrir ATM", "30.0450", "31.2380", 103, 0, "Egypt");
        addPlace("Nile Hotel", "30.0444", "31.2357", 125, 0, "Egypt");
        addPlace("Featured Cafe", "30.0600", "31.2400", 100, 0, "Egypt");
        // A place with empty coordinates is stored but gets no marker, so four places give three
        // titles.
        addPlace("No Coordinates Hotel", "", "", 125, 0, "Egypt");
        MainActivity activity = startMain();

        assertEquals(List.of("Nile Hotel", "Tahrir ATM", "Featured Cafe"), markerTitles());
        // Index 1 in this order is Tahrir ATM, category 103, so its icon must be the ATM pin.
        assertEquals(R.drawable.pin_atm60, FragmentMainMap.googleMap.getMarkers().get(1).getIconResource());
        assertEquals(LAT, FragmentMainMap.googleMap.getCameraPosition().target.latitude, 1e-9);

        // Child 12 of the category bar is the ATM button, matching hashMapCategory's mapping of
        // 103 to 12.
        ImageView atm = (ImageView) ((LinearLayout) activity.findViewById(R.id.categoryBar)).getChildAt(12);
        assertEquals(R.drawable.cate_atm100, shadowOf(atm.getDrawable()).getCreatedFromResId());
        // The first click deselects ATM: the icon turns to its grey drawable, the category's flag
        // clears and its marker goes, while dbPlaceArrayList keeps three places.
        atm.performClick();
        idle();
        assertEquals(R.drawable.cate_atm_g, shadowOf(atm.getDrawable()).getCreatedFromResId());
        assertFalse(NavDB.categoryArrayList.get(12).isJudgeSelected());
        assertEquals(List.of("Nile Hotel", "Featured Cafe"), markerTitles());
        assertEquals(3, NavDB.dbPlaceArrayList.size());

        // -1 only reloads
        assertEquals(3, FragmentMainMap.updateMarkInMap(-1).size());
        // A second click selects ATM again and restores all three markers in their first order.
        atm.performClick();
        idle();
        assertEquals(List.of("Nile Hotel", "Tahrir ATM", "Featured Cafe"), markerTitles());
    }

    @Test
    @Config(shadows = TestGeocoder.class)
    public void aChosenSuggestionIsRoutedFromTheDeviceAndDrawnOnTheMap() throws Exception {
        // The main activity is kept as a controller so it can be paused and resumed after
        // CreateRouteActivity finishes, letting the map pick up the new destination.
        ActivityController<MainActivity> main = mainController();
        CreateRouteActivity route = Robolectric.buildActivity(CreateRouteActivity.class).setup().get();
        DelayAutoCompleteTextView destination = route.findViewById(R.id.geo_autocomplete);
        destination.setText("pyr");
        // Advancing the main looper by 800 ms lets any delayed filtering scheduled by
        // DelayAutoCompleteTextView run before the suggestions are awaited.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        waitFor("suggestions", () -> destination.getAdapter() != null && destination.getAdapter().getCount() == 1);
        // The click listener reads the chosen row from its parent AdapterView, so a ListView
        // sharing the suggestion adapter is passed as that parent.
        ListView suggestions = new ListView(route);
        suggestions.setAdapter(destination.getAdapter());
        destination.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        assertEquals("Giza Pyramids, Giza", destination.getText().toString());
        // Picking row 0 puts the suggestion's address in the field and its latitude, as a string,
        // in FragmentMainMap.toL.
        assertEquals("29.9792", FragmentMainMap.toL);

        // Routing finishes CreateRouteActivity, and the main activity is then cycled through pause
        // and resume before rectLine is awaited.
        route.findViewById(R.id.btnRoute).performClick();
        assertTrue(route.isFinishing());
        main.pause().resume();
        waitFor("the route", () -> FragmentMainMap.rectLine != null);

        List<LatLng> points = FragmentMainMap.rectLine.getPoints();
        assertEquals(1, FragmentMainMap.googleMap.getPolylines().size());
        // The line starts at the device location and ends at the chosen destination, checked to
        // within 1e-5 degrees.
        assertEquals(LAT, points.get(0).latitude, 1e-5);
        assertEquals(LNG, points.get(0).longitude, 1e-5);
        assertEquals(29.9792, points.get(points.size() - 1).latitude, 1e-5);
        assertEquals(31.1342, points.get(points.size() - 1).longitude, 1e-5);
    }

    @Test
    public void routeNeedsADestinationAndTheLocationIconPicksOne() {
        CreateRouteActivity activity = Robolectric.buildActivity(CreateRouteActivity.class).setup().get();
        // With no destination chosen the button only shows a toast, and the activity stays open.
        activity.findViewById(R.id.btnRoute).performClick();
        assertEquals("Please Select Destination ", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.location).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PickPlaceActivity.class.getName(), pick.getComponent().getClassName());
        // The picker answers with latitude, longitude and address as string extras, and the result
        // fills both the text field and FragmentMainMap.toL and toG.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("SelectedLat", "30.1219")
                .putExtra("SelectedLng", "31.4056").putExtra("SelectedAddress", "Cairo Airport"));
        assertEquals("Cairo Airport", ((DelayAutoCompleteTextView) activity.findViewById(R.id.geo_autocomplete)).getText().toString());
        assertEquals("30.1219", FragmentMainMap.toL);
        assertEquals("31.4056", FragmentMainMap.toG);
    }

    @Test
    public void aDirectionsAnswerIsDrawnAsOneLineAndOneWithNoRouteDrawsNothing() throws Exception {
        startMain();
        // Neither the ZERO_RESULTS answer nor the empty body may draw anything, so after all three
        // tasks there is exactly one polyline.
        new ParserTask().execute("{\"status\":\"ZERO_RESULTS\",\"routes\":[]}");
        new ParserTask().execute("");
        // two points: (38.5, -120.2) and (40.7, -120.95)
        new ParserTask().execute("{\"routes\":[{\"legs\":[{\"steps\":[{\"polyline\":{\"points\":\"_p~iF~ps|U_ulLnnqC\"}}]}]}]}");
        waitFor("the parsed route", () -> FragmentMainMap.rectLine != null);
        assertEquals(1, FragmentMainMap.googleMap.getPolylines().size());
        List<LatLng> points = FragmentMainMap.rectLine.getPoints();
        // Only the third answer contributes a line, holding its two points.
        assertEquals(2, points.size());
        assertEquals(40.7, points.get(1).latitude, 1e-9);
        assertEquals(-120.95, points.get(1).longitude, 1e-9);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRadiusOverlayTintsAllButACircleInItsMiddle() {
        // Native graphics mode makes the drawing produce real pixels, so a 1200 by 1200 bitmap can
        // be sampled.
        RadiusOverlayView1 overlay = new RadiusOverlayView1(app());
        overlay.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        overlay.layout(0, 0, 1200, 1200);
        Bitmap drawn = Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(drawn));

        int corner = drawn.getPixel(10, 10);
        // Outside the circle the tint has an alpha of about 84 out of 255, allowing one step of
        // rounding, with no red and some blue.
        assertEquals(84, Color.alpha(corner), 1);
        assertEquals(0, Color.red(corner));
        assertTrue(Color.blue(corner) > 0);
        // The centre pixel is 0 in every channel, fully transparent.
        assertEquals(0, drawn.getPixel(600, 600));
        // the circle's radius is 470 px
        assertEquals(0, drawn.getPixel(600, 140));
        // With the centre at (600, 600), y = 140 is 460 px away and lies inside the radius, while
        // y = 120 is 480 px away and is tinted.
        assertTrue(Color.alpha(drawn.getPixel(600, 120)) > 0);
    }
}
