/*
 * Covers places from storage to screens. It checks the list tab's distance order and keyword
 * filter, the detail screen with its rates, AddPlaceActivity's picker, validation and storage, and
 * PickPlaceActivity's tap-to-pick. It also checks DBPlace's date parsing from server JSON and
 * DBCategoryTable's create, update, delete and drop calls. Places are seeded with addPlace and
 * read back through the DB tables and list adapters. Checks that depend on background requests
 * wait until the local tables or the backend show the result.
 */
package graph.dev.ipath;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import graph.dev.ipath.database.DBCategoryTable;
import graph.dev.ipath.database.DBPlaceTable;
import graph.dev.ipath.database.DBRatingTable;
import graph.dev.ipath.model.DBCategory;
import graph.dev.ipath.model.DBPlace;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlacesTest extends AppTestBase {

    /**
     * The list fragment exists only after the tab click has been processed, so idle() runs before
     * the ListView is looked up.
     */
    private static ListView showList(MainActivity activity) {
        activity.findViewById(R.id.tabList).performClick();
        idle();
        return activity.findViewById(R.id.lvListPlace);
    }

    /**
     * Adapter items must be DBPlace instances, or the cast fails.
     */
    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((DBPlace) adapter.getItem(i)).getPlace_name());
        }
        return names;
    }

    @Test
    public void listShowsPlacesNearestFirstAndKeepsThoseNamedByTheKeyword() throws Exception {
        addPlace("Paris Hotel", "48.8606", "2.3376", 125, 0, "France");
        addPlace("Tahrir ATM", "30.0450", "31.2380", 103, 0, "Egypt");
        addPlace("Alexandria Park", "31.2001", "29.9187", 107, 0, "Egypt");
        addPlace("Featured Cafe", "30.0600", "31.2400", 100, 0, "Egypt");
        addPlace("No Coordinates Hotel", "", "", 125, 0, "Egypt");
        ListView list = showList(startMain());

        // Places with coordinates are ordered nearest the device first, and the place without
        // coordinates sorts last.
        assertEquals(List.of("Tahrir ATM", "Featured Cafe", "Alexandria Park", "Paris Hotel", "No Coordinates Hotel"),
                names(list.getAdapter()));
        View row = list.getAdapter().getView(0, null, list);
        // tvAddress shows the stored address, and tvMile shows the distance from the device in
        // miles with one decimal.
        assertEquals("1 Tahrir ATM St", ((TextView) row.findViewById(R.id.tvAddress)).getText().toString());
        assertEquals("0.1 mi", ((TextView) row.findViewById(R.id.tvMile)).getText().toString());

        SearchView search = ((View) list.getParent()).findViewById(R.id.search_bar);
        // The mixed-case query shows that matching ignores case, and the result is awaited rather
        // than read at once.
        search.setQuery("hOtEl", false);
        waitFor("the keyword filter", () -> list.getAdapter().getCount() == 2);
        assertEquals(List.of("Paris Hotel", "No Coordinates Hotel"), names(list.getAdapter()));
        // An empty query brings back all five places.
        search.setQuery("", false);
        waitFor("the cleared filter", () -> list.getAdapter().getCount() == 5);

        // the hotels within 50 km of Paris: the one without coordinates is in no circle
        List<DBPlace> nearParis = new DBPlaceTable(app()).getAllPlacesWithInCircle(125, 48.86, 2.34);
        // The call is given category 125 and the centre 48.86, 2.34, and the result is only the
        // Paris hotel.
        assertEquals(1, nearParis.size());
        assertEquals("Paris Hotel", nearParis.get(0).getPlace_name());
    }

    @Test
    public void tappingAPlaceFetchesItsRatesAndOpensItsDetails() throws Exception {
        DBPlace nile = addPlace("Nile Hotel", "30.0444", "31.2357", 125, 1, "Egypt");
        MainActivity activity = startMain();
        ListView list = showList(activity);
        // A tap starts DetailReviewActivity with the place's local id and fetches that place's
        // rates into DBRatingTable in the background.
        shadowOf(list).performItemClick(0);

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailReviewActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(nile.getId(), details.getIntExtra("selectedDBPlace", 0));
        DBRatingTable rates = new DBRatingTable(app());
        waitFor("the place's rates", () -> rates.getRatesByPlaceId(nile.getId()).size() == 2);
        // getRate is read only after both fetched rates are stored locally.
        assertEquals(4.5f, nile.getRate(app()), 1e-6);
    }

    @Test
    public void detailsShowThePlaceAndANewRateIsKeptAndSent() throws Exception {
        DBPlace nile = addPlace("Nile Hotel", "30.0444", "31.2357", 125, 3, "Egypt");
        // The activity finds its place by the local id in the selectedDBPlace extra.
        DetailReviewActivity activity = Robolectric.buildActivity(DetailReviewActivity.class,
                new Intent(app(), DetailReviewActivity.class).putExtra("selectedDBPlace", nile.getId())).setup().get();
        assertEquals("Nile Hotel", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        assertEquals("1 Nile Hotel St", ((TextView) activity.findViewById(R.id.tvAddress)).getText().toString());
        // No rates are stored for this place yet, so the rate shows 0.0.
        assertEquals("Rate: 0.0", ((TextView) activity.findViewById(R.id.tvRate)).getText().toString());

        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(3);
        ((EditText) activity.findViewById(R.id.etComment)).setText("Clean rooms");
        // Submitting updates the rate text and list at once, while the server copy arrives later
        // and is awaited.
        activity.findViewById(R.id.btnRate).performClick();

        assertEquals("Rate: 3.0", ((TextView) activity.findViewById(R.id.tvRate)).getText().toString());
        ListView rates = activity.findViewById(R.id.lvRates);
        // Each rate row shows the value with one decimal, a star and the comment.
        assertEquals("3.0 ★  Clean rooms", rates.getAdapter().getItem(0));
        // the server knows the place by its public id
        waitFor("the rate on the server", () -> read("http://api.mapworks.example/api/api/web/v1/rates?place_id=3")
                .contains("Clean rooms"));
    }

    /**
     * Reads a whole response as one string, because the \A delimiter matches only at the start of
     * input and next() returns everything. Any failure gives an empty string, so a waiting
     * condition built on it is just false while the server cannot be reached.
     */
    static String read(String url) {
        try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void addPlaceStoresThePlaceInTheChosenCategoryAndItShowsInTheList() {
        startMain();
        ActivityController<AddPlaceActivity> controller = Robolectric.buildActivity(AddPlaceActivity.class).setup();
        AddPlaceActivity activity = controller.get();
        Spinner spinner = activity.findViewById(R.id.spinner);
        // Spinner row 12 is ATM, the same index the category bar uses.
        View row = spinner.getAdapter().getView(12, null, spinner);
        assertEquals("ATM", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(R.drawable.cate_atm100,
                shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.location).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PickPlaceActivity.class.getName(), pick.getComponent().getClassName());
        // a tap on the longitude opens one picker
        View longitude = activity.findViewById(R.id.tvLongitude);
        // A DOWN and UP pair makes one tap, and the two checks after it prove that exactly one
        // picker started rather than one per event.
        longitude.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        longitude.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // The result is delivered with an empty intent, so the activity must take the picked point
        // from PickPlaceActivity's statics, set here first.
        PickPlaceActivity.SelectedLatLng = new LatLng(30.0461234567891, 31.2401);
        PickPlaceActivity.SelectedAddress = "Kasr El Nil Street, Downtown, Cairo Governorate";
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        // The latitude is cut, not rounded, to eight decimals: 30.0461234567891 becomes
        // 30.04612345, where rounding would give 30.04612346.
        assertEquals("30.04612345", ((EditText) activity.findViewById(R.id.tvLatitude)).getText().toString());
        // The shown address differs from the picked string by a line break before " Governorate".
        assertEquals("Kasr El Nil Street, Downtown, Cairo\n Governorate",
                ((EditText) activity.findViewById(R.id.tvAddress)).getText().toString());

        // Choosing position 1 in the gym and V spinners and leaving wifi untouched is expected to
        // store gym 0, wifi 1 and v_machine 0.
        spinner.setSelection(12);
        ((Spinner) activity.findViewById(R.id.spinnerGym)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.spinnerV)).setSelection(1);
        ((EditText) activity.findViewById(R.id.etPlaceName)).setText("Kasr ATM");
        activity.findViewById(R.id.btnSubmit).performClick();

        assertTrue(activity.isFinishing());
        DBPlace stored = new DBPlaceTable(app()).getPlaceByPlaceName("Kasr ATM");
        assertEquals(103, stored.getCategory_id());
        assertEquals(0, stored.getGym());
        assertEquals(1, stored.getWifi());
        assertEquals(0, stored.getV_machine());
        // A freshly started main screen lists the new place as its only row.
        assertEquals(List.of("Kasr ATM"), names(showList(startMain()).getAdapter()));
    }

    @Test
    public void addPlaceWithoutNameOrAddressStoresNothingAndCancelCloses() {
        AddPlaceActivity activity = Robolectric.buildActivity(AddPlaceActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etPlaceName)).setText("Only a name");
        // A name without an address fails validation, so nothing is stored and the screen stays
        // open.
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("fix errors", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new DBPlaceTable(app()).getPlacesCount());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btnCancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(shadows = TestGeocoder.class)
    public void pickPlaceMarksTheTappedPointAndReturnsItWithItsAddress() {
        startMain();
        PickPlaceActivity activity = Robolectric.buildActivity(PickPlaceActivity.class).setup().get();
        View map = activity.findViewById(R.id.map);
        // The tap lands on the map view's centre, which is the camera target.
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f;
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));

        // the camera starts at the device's location, so its centre is that point
        assertEquals(LAT, PickPlaceActivity.SelectedLatLng.latitude, 1e-9);
        assertEquals("Cairo Tower, Zamalek, Cairo", ((TextView) activity.findViewById(R.id.tvAddress)).getText().toString());

        // Select returns RESULT_OK with the latitude and longitude as strings of their double
        // values, plus the address.
        activity.findViewById(R.id.btnSelect).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("" + LAT, result.getStringExtra("SelectedLat"));
        assertEquals("" + LNG, result.getStringExtra("SelectedLng"));
        assertEquals("Cairo Tower, Zamalek, Cairo", result.getStringExtra("SelectedAddress"));
    }

    @Test
    public void placeDatesAreReadInBothServerFormsAndAsMilliseconds() throws Exception {
        // The first place in the backend's Egypt list is parsed directly from its JSON object, and
        // its two dates arrive in the two server forms the test name refers to.
        JSONArray places = new JSONArray(read("http://api.places-backend.example/api/api/web/v1/places?country=Egypt"));
        DBPlace nile = new DBPlace(places.getJSONObject(0));
        // GregorianCalendar months are zero-based and use the default time zone, so the parsed
        // milliseconds must match local time.
        assertEquals(new GregorianCalendar(2024, 2, 1, 10, 0, 0).getTimeInMillis(), nile.getPlace_create_date());
        assertEquals(new GregorianCalendar(2024, 2, 2, 9, 30, 0).getTimeInMillis(), nile.getPlace_update_date());
        // A value set in milliseconds is returned unchanged.
        nile.setPlace_update_date(1700000000000L);
        assertEquals(1700000000000L, nile.getPlace_update_date());
        // A DBPlace built without JSON has a create date of 0.
        assertEquals(0, new DBPlace().getPlace_create_date());
    }

    /**
     * The description is derived from the name, so "Hotel" gives "Hotels nearby".
     */
    private static DBCategory category(String name, int categoryId) {
        DBCategory category = new DBCategory();
        category.setCategory_name(name);
        category.setCategory_id(categoryId);
        category.setDescription(name + "s nearby");
        return category;
    }

    @Test
    public void categoriesAreKeptUpdatedDeletedAndDropped() {
        DBCategoryTable table = new DBCategoryTable(app());
        // addCategory returns the category carrying its new row id, starting at 1.
        DBCategory atm = table.addCategory(category("ATM", 103));
        DBCategory hotel = table.addCategory(category("Hotel", 125));
        assertEquals(1, atm.getId());
        assertEquals(2, hotel.getId());
        assertEquals(125, table.getCategory(2).getCategory_id());
        assertEquals("Hotels nearby", table.getCategory(2).getDescription());

        atm.setCategory_name("Cash machine");
        atm.setDeleted(1);
        // updateCategory returns the number of rows changed. Setting deleted to 1 only flags the
        // row, which getAllCategories still returns.
        assertEquals(1, table.updateCategory(atm));
        table.deleteCategory(hotel);
        List<DBCategory> all = table.getAllCategories();
        assertEquals(1, all.size());
        assertEquals("Cash machine", all.get(0).getCategory_name());
        assertEquals(1, all.get(0).getDeleted());
        // Asking for a deleted id yields an empty category, with id 0 and a null name, instead of
        // null.
        assertEquals(0, table.getCategory(2).getId());
        assertEquals(null, table.getCategory(2).getCategory_name());

        // After dropTable the count is 0, and the next addCategory gets id 1 again.
        table.dropTable();
        assertEquals(0, table.getCategoriesCount());
        assertEquals(1, table.addCategory(category("Park", 107)).getId());
    }
}
