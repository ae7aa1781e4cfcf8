/*
 * Drives the main screen under Robolectric. The first test checks the starting fragment and tab
 * underline, then uses the drawer to swap fragments and start the other screens, then switches
 * tabs. The second test checks that the activity asks for fine location and that a simulated fix
 * updates the shared Constant.Currentlocation once the permission is granted. Both tests read
 * static state on MainActivity, AddPlaceActivity, NavDB and Constant rather than asking the
 * activity.
 */
package graph.dev.ipath;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import graph.dev.ipath.constant.Constant;
import graph.dev.ipath.database.NavDB;
import graph.dev.ipath.fragment.FragmentMainList;
import graph.dev.ipath.fragment.FragmentMainMap;
import graph.dev.ipath.fragment.FragmentWinners;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnTheMapTabAndTheDrawerOpensEachScreen() {
        MainActivity activity = startMain();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentMainMap);
        assertEquals(Constant.FragmentMainMap, MainActivity.currentFragment);
        assertEquals(View.VISIBLE, MainActivity.underLineTag[0].getVisibility());
        assertEquals(View.GONE, MainActivity.underLineTag[1].getVisibility());
        // Each ID in AddPlaceActivity.categoriesID yields one entry in NavDB.categoryArrayList,
        // and hashMapCategory maps category 103 to position 12, the index the category bar and
        // spinner use in the other tests.
        assertEquals(AddPlaceActivity.categoriesID.length, NavDB.categoryArrayList.size());
        assertEquals(Integer.valueOf(12), AddPlaceActivity.hashMapCategory.get(103));
        assertEquals(LAT, Constant.Currentlocation.getLatitude(), 1e-9);

        ListView drawer = activity.findViewById(R.id.drawer_list);
        // Drawer position 4 swaps the container fragment, while positions 5 to 9 start activities
        // in the order of the screens array below.
        shadowOf(drawer).performItemClick(4);
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentWinners);
        assertEquals(View.GONE, MainActivity.underLineTag[0].getVisibility());

        Class<?>[] screens = {AddPlaceActivity.class, CreateRouteActivity.class, ImageAreasActivity.class,
                TutorialsActivity.class, AboutActivity.class};
        for (int i = 0; i < screens.length; i++) {
            shadowOf(drawer).performItemClick(5 + i);
            // getNextStartedActivity consumes the recorded intent, so each click is matched with
            // exactly the activity it started.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // The tab click replaces the container fragment with the list and moves the underline from
        // tab 0 to tab 1.
        activity.findViewById(R.id.tabList).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentMainList);
        assertEquals(View.VISIBLE, MainActivity.underLineTag[1].getVisibility());
    }

    @Test
    public void asksForTheLocationAndFollowsItOnceGranted() {
        // Built directly rather than through startMain, so Constant.Currentlocation is still null
        // until the permission is granted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(Constant.Currentlocation);

        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Result 0 equals PackageManager.PERMISSION_GRANTED, and the shadow application is granted
        // the permission first so that location calls made in response see it.
        activity.onRequestPermissionsResult(Constant.Permission_ACCESS_FINE_LOCATION,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        Location moved = new Location(LocationManager.GPS_PROVIDER);
        moved.setLatitude(48.86);
        moved.setLongitude(2.34);
        // The fix goes through the shadow LocationManager, and idle() runs before the latitude is
        // read.
        shadowOf((LocationManager) activity.getSystemService(MainActivity.LOCATION_SERVICE)).simulateLocation(moved);
        idle();
        assertEquals(48.86, Constant.Currentlocation.getLatitude(), 1e-9);
    }
}
