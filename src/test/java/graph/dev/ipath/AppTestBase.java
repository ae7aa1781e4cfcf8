/*
 * Base for the Robolectric tests. A backend server starts once per test class, and each test
 * begins with the app's static lists, location and selections cleared. Helpers build MainActivity
 * at a fixed GPS fix, store places in the real place table and run the main looper by hand.
 * waitFor keeps the looper running until background results arrive.
 */
package graph.dev.ipath;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import backendstub.BackendServer;

import graph.dev.ipath.constant.Constant;
import graph.dev.ipath.database.DBPlaceTable;
import graph.dev.ipath.database.NavDB;
import graph.dev.ipath.fragment.FragmentMainMap;
import graph.dev.ipath.model.DBPlace;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in for each test class, and gives each test the app's static state as
 * a new start of the app has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    // the device's position in the tests: central Cairo
    static final double LAT = 30.0444;
    static final double LNG = 31.2357;

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Before
    public void resetAppState() {
        // Robolectric keeps one JVM across tests, so static fields would otherwise carry one
        // test's places, location and route into the next.
        NavDB.dbPlaceArrayList = new ArrayList<>();
        NavDB.placeArrayListF = new ArrayList<>();
        NavDB.categoryArrayList.clear();
        Constant.Currentlocation = null;
        FragmentMainMap.fromL = FragmentMainMap.fromG = FragmentMainMap.toL = FragmentMainMap.toG = null;
        FragmentMainMap.rectLine = null;
        PickPlaceActivity.SelectedLatLng = null;
        PickPlaceActivity.SelectedAddress = null;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    // MainActivity on a device whose location is known and may be read
    static MainActivity startMain() {
        return mainController().get();
    }

    static ActivityController<MainActivity> mainController() {
        // Granted before the activity is built, so the permission is already held when setup runs
        // its lifecycle.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT);
        location.setLongitude(LNG);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // setup creates, starts and resumes the activity and makes it visible; idle then runs what
        // those steps posted to the main looper.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    // a place stored as a download stores it
    static DBPlace addPlace(String name, String lat, String lng, int categoryId, int publicId, String country) {
        // The address is built from the name, so "Cafe" gets "1 Cafe St".
        DBPlace place = new DBPlace(name, lat, lng, "1 " + name + " St", 0, 1, categoryId);
        place.setPublic_id(publicId);
        place.setCountry(country);
        return new DBPlaceTable(app()).addPlace(place);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // runs the main looper until the condition holds; background work goes on meanwhile
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Fifteen seconds in all, checked every 20 ms; idle runs before each check so posted
        // callbacks are delivered first.
        long end = System.currentTimeMillis() + 15000;
        for (idle(); !condition.getAsBoolean(); idle()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
