/*
 * Robolectric tests of picking a region on the region map, of the per-channel color tolerance in
 * ColorTool, and of the country checklist, which downloads places for newly checked countries and
 * drops those of unchecked ones. The tests share app state set up by AppTestBase: the NavDB
 * preferences and place list, the SQLite tables and the started activities. The checklist test
 * stops the backend stub partway through and restarts it in its finally block, so later tests
 * still find it running.
 */
package graph.dev.ipath;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import backendstub.BackendServer;

import graph.dev.ipath.constant.Constant;
import graph.dev.ipath.database.DBFavoriteTable;
import graph.dev.ipath.database.DBPlaceTable;
import graph.dev.ipath.database.NavDB;
import graph.dev.ipath.fragment.FragmentMainMap;
import graph.dev.ipath.model.Country;
import graph.dev.ipath.util.ColorTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegionsTest extends AppTestBase {

    /**
     * Sends a down and then an up at the same point, the two halves of a tap; both events carry
     * time 0 and no meta state.
     */
    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Runs with Robolectric's native graphics, so the screen's images are drawn with real pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRegionTappedTwiceOpensItsCountries() {
        ImageAreasActivity activity = Robolectric.buildActivity(ImageAreasActivity.class).setup().get();
        View map = activity.findViewById(R.id.image_areas);
        // the region map is three rows of three blocks; the top left one is South America
        float x = map.getWidth() / 6f;
        float y = map.getHeight() / 6f;

        // A tap at the corner picks no region and only brings the hint. The next tap, at the
        // middle of the top left block (e.g. 180,120 on a 1080 by 720 map), selects South America
        // without leaving. A second tap on the same block opens its country list.
        tap(map, 0, 0);
        assertEquals("Click On Regions For Countries list.", ShadowToast.getTextOfLatestToast());
        tap(map, x, y);
        assertEquals("You Selected South America, Click Again To Continue", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        tap(map, x, y);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListCountriesCheckboxesActivity.class.getName(), next.getComponent().getClassName());
        // assertSame: the list screen is handed the very array of the region's countries through
        // its static field, not a copy.
        assertSame(Constant.SOUTH_AMERICA_COUNTRIES, ListCountriesCheckboxesActivity.countries);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void colorsMatchWhenEachChannelIsWithinTheTolerance() {
        ColorTool colorTool = new ColorTool();
        int purple = Color.parseColor("#A335E2");
        // Being 25 away in every channel still matches, so the tolerance is inclusive. Being 26
        // away in any one channel does not match: for example, red 0xA3 + 26 = 0xBD.
        assertTrue(colorTool.closeMatch(purple, Color.rgb(0xA3 + 25, 0x35 - 25, 0xE2 + 25), 25));
        assertFalse(colorTool.closeMatch(purple, Color.rgb(0xA3 + 26, 0x35, 0xE2), 25));
        assertFalse(colorTool.closeMatch(purple, Color.rgb(0xA3, 0x35 - 26, 0xE2), 25));
        assertFalse(colorTool.closeMatch(purple, Color.rgb(0xA3, 0x35, 0xE2 - 26), 25));
    }

    @Test
    public void checkedCountriesAreDownloadedAndAnUncheckedOneLosesItsPlaces() throws Exception {
        // Seed a place in Iran, a favorite with place id 40 and the country Iran, and Iran as the
        // saved country set.
        startMain();
        addPlace("Old Tehran Hotel", "35.70", "51.40", 125, 40, "Iran, Islamic Republic of");
        ContentValues favorite = new ContentValues();
        favorite.put(DBFavoriteTable.COLUMN_PLACE_ID, 40);
        favorite.put(DBFavoriteTable.COLUMN_COUNTRY, "Iran, Islamic Republic of");
        new DBFavoriteTable(app()).getWritableDatabase().insert(DBFavoriteTable.TABLE_FAVORITES, null, favorite);
        Set<String> saved = new HashSet<>(Set.of("Iran, Islamic Republic of"));
        NavDB.editor.putStringSet("Countries", saved).commit();

        // The list screen takes its countries from this static field, so it is set before the
        // screen is built. Rows follow the array's order, with Algeria first and Iran fourth.
        ListCountriesCheckboxesActivity.countries = Constant.MIDDLE_EAST_COUNTRIES;
        ListCountriesCheckboxesActivity activity = Robolectric.buildActivity(ListCountriesCheckboxesActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView1);
        CheckBox first = list.getAdapter().getView(0, null, list).findViewById(R.id.checkBox1);
        assertEquals("Algeria", first.getText().toString());
        View egypt = list.getAdapter().getView(2, null, list);
        assertNotNull(((ImageView) egypt.findViewById(R.id.flag)).getBackground());
        CheckBox iran = list.getAdapter().getView(3, null, list).findViewById(R.id.checkBox1);
        assertEquals("Iran, Islamic Republic of", iran.getText().toString());
        // Iran starts checked because it is in the saved set.
        assertTrue(iran.isChecked());

        List<String> changed = new ArrayList<>();
        // Records every preference key written, so the test can show that the saved country set
        // was rewritten.
        SharedPreferences.OnSharedPreferenceChangeListener listener = (prefs, key) -> changed.add(key);
        NavDB.prefs.registerOnSharedPreferenceChangeListener(listener);
        // a download that takes a while
        ScheduledExecutorService slow = Executors.newSingleThreadScheduledExecutor();
        // Every AsyncTask now starts 300 ms late on another thread. The screen must therefore wait
        // for the download before it closes; the asserts below fail if it returns to the main
        // screen first.
        ShadowPausedAsyncTask.overrideExecutor(task -> slow.schedule(task, 300, TimeUnit.MILLISECONDS));
        ((CheckBox) egypt.findViewById(R.id.checkBox1)).performClick();
        iran.performClick();
        activity.findViewById(R.id.findSelected).performClick();
        waitFor("the return to the main screen", () -> activity.isFinishing());
        // Egypt's places are stored and shown before the screen closes
        DBPlaceTable places = new DBPlaceTable(app());
        // Three places remain: Egypt's downloaded ones, with the seeded Iran place gone.
        assertEquals(3, places.getPlacesCount());
        assertEquals(3, NavDB.dbPlaceArrayList.size());
        assertTrue(changed.contains("Countries"));

        assertEquals("Nile Hotel", places.getPlaceByPlacePublicId(1).getPlace_name());
        assertEquals(Set.of("Egypt"), NavDB.prefs.getStringSet("Countries", null));
        assertNotNull(NavDB.prefs.getString("lastdate", null));
        // With Iran's place gone, its seeded favorite no longer reads back; the lookup gives id 0.
        assertEquals(0, new DBFavoriteTable(app()).getFavorite(1).getId());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        idle();
        assertEquals(3, FragmentMainMap.googleMap.getMarkers().size());

        // an answer that is not a list of places stores nothing, and the download ends
        activity.new AccessPlacesArrayF(new ByteArrayInputStream("{\"message\":\"busy\"}".getBytes()),
                new Country("DZ", "Algeria", true)).execute().get();
        // get() above waited for the task to run 300 ms late on the slow executor, so this count
        // is read after the task ends.
        assertEquals(3, places.getPlacesCount());

        // a country whose places can't be had is not kept as chosen
        BackendServer.stop();
        try {
            // The static country list still holds the Middle East, so row 0 is Algeria. With the
            // backend down, its download fails and the saved set stays as it was.
            ListCountriesCheckboxesActivity again = Robolectric.buildActivity(ListCountriesCheckboxesActivity.class).setup().get();
            ListView countries = again.findViewById(R.id.listView1);
            ((CheckBox) countries.getAdapter().getView(0, null, countries).findViewById(R.id.checkBox1)).performClick();
            again.findViewById(R.id.findSelected).performClick();
            waitFor("the return to the main screen", () -> again.isFinishing());
            assertEquals(Set.of("Egypt"), NavDB.prefs.getStringSet("Countries", null));
        } finally {
            // The backend is restarted and the delay thread ended even when an assertion fails, so
            // later tests find the server up.
            BackendServer.start();
            slow.shutdown();
        }
    }
}
