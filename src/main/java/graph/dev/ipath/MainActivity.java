/*
 * Hosts the main screen: the map, list and dashboard tabs plus a drawer of ten entries. Tabs and
 * drawer both go through onNavigationDrawerItemSelected. Positions 0 to 4 swap a fragment into
 * R.id.container; positions 5 to 9 start an activity of their own. On creation it fills the shared
 * category list once, starts GPS updates into Constant.Currentlocation and opens the map. The
 * static manager, currentFragment and fragmentMainMap let other code reach the shown fragment
 * without this activity.
 */
package graph.dev.ipath;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import graph.dev.ipath.constant.Constant;
import graph.dev.ipath.database.NavDB;
import graph.dev.ipath.fragment.FragmentDashboard;
import graph.dev.ipath.fragment.FragmentMainList;
import graph.dev.ipath.fragment.FragmentMainMap;
import graph.dev.ipath.fragment.FragmentRedeem;
import graph.dev.ipath.fragment.FragmentWinners;
import graph.dev.ipath.model.Category;
import graph.dev.ipath.navigation.NavigationDrawerCallbacks;

/*
The launcher: three tabs (map, list, dashboard) and a drawer that opens every screen
*/
public class MainActivity extends AppCompatActivity implements NavigationDrawerCallbacks {
    /**
     * Holds the title of the fragment last shown. For map and list this is the Constant name; for
     * the others it is the drawer title.
     */
    public static String currentFragment = Constant.FragmentMainMap;
    public static FragmentManager manager;
    public static FragmentMainMap fragmentMainMap;
    /**
     * Index i is the underline of tab i, set in onCreate before any selection hides or shows them.
     */
    public static View[] underLineTag = new View[3];

    // drawer items: the first five are shown here, the others are screens of their own
    private static final String[] drawerTitles = {"Map", "List", "Dashboard", "Redeem", "Winners", "Add Place",
            "Create Route", "Countries", "Tutorials", "About"};
    /**
     * Paired with the last five titles in order: position 5 "Add Place" is entry 0, and position 9
     * "About" is entry 4. A new title at the end needs a matching class here, or the index
     * arithmetic shifts.
     */
    private static final Class<?>[] drawerScreens = {AddPlaceActivity.class, CreateRouteActivity.class,
            ImageAreasActivity.class, TutorialsActivity.class, AboutActivity.class};

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private LocationManager locationManager;
    /**
     * Only new fixes matter; status and provider changes are ignored.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Constant.Currentlocation = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        manager = getSupportFragmentManager();

        // every category is shown until the map's bar hides it
        if (NavDB.categoryArrayList.isEmpty()) {
            for (int i = 0; i < AddPlaceActivity.categoriesID.length; i++) {
                NavDB.categoryArrayList.add(new Category(AddPlaceActivity.categoriesID[i], true));
                AddPlaceActivity.hashMapCategory.put(AddPlaceActivity.categoriesID[i], i);
            }
        }

        startLocationUpdates();

        int[] tabs = {R.id.tabMap, R.id.tabList, R.id.tabDashboard};
        int[] underLines = {R.id.underLineMap, R.id.underLineList, R.id.underLineDashboard};
        for (int i = 0; i < tabs.length; i++) {
            // A final copy of i for the listener; each tab passes its own position, 0 to 2.
            final int position = i;
            underLineTag[i] = findViewById(underLines[i]);
            findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigationDrawerItemSelected(position, drawerTitles[position]);
                }
            });
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ListView drawerList = (ListView) findViewById(R.id.drawer_list);
        drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, drawerTitles));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onNavigationDrawerItemSelected(position, drawerTitles[position]);
            }
        });

        // Every creation opens the map tab, whatever was shown before.
        onNavigationDrawerItemSelected(0, drawerTitles[0]);
    }

    @Override
    public void onNavigationDrawerItemSelected(int position, String title) {
        drawerLayout.closeDrawers();
        // With 10 titles and 5 screens the boundary is 5. Position 6 ("Create Route") starts
        // drawerScreens[1], CreateRouteActivity. Returning early leaves the current tab underlined
        // and the fragment in place.
        if (position >= drawerTitles.length - drawerScreens.length) {
            startActivity(new Intent(this, drawerScreens[position - (drawerTitles.length - drawerScreens.length)]));
            return;
        }
        // All underlines are hidden first, then the selected one is shown. Positions 3 and 4 have
        // no tab, so none stays underlined.
        for (View underLine : underLineTag) {
            underLine.setVisibility(View.GONE);
        }
        if (position < underLineTag.length) {
            underLineTag[position].setVisibility(View.VISIBLE);
        }
        Fragment fragment;
        switch (position) {
            case 0:
                // A fresh map fragment is kept in the static field so other code can reach the one
                // on screen.
                fragmentMainMap = new FragmentMainMap();
                fragment = fragmentMainMap;
                title = Constant.FragmentMainMap;
                break;
            case 1:
                fragment = new FragmentMainList();
                title = Constant.FragmentMainList;
                break;
            case 2:
                // For the dashboard, currentFragment keeps the drawer title "Dashboard".
                fragment = FragmentDashboard.newInstance();
                break;
            case 3:
                fragment = FragmentRedeem.newInstance();
                break;
            // Only position 4 arrives here, since positions 5 and up returned earlier.
            default:
                fragment = FragmentWinners.newInstance();
                break;
        }
        currentFragment = title;
        // replace removes whatever fragment the container held.
        manager.beginTransaction().replace(R.id.container, fragment).commit();
    }

    // keeps the device's location in Constant.Currentlocation, once the permission is granted
    private void startLocationUpdates() {
        // Without the permission it only asks and returns. onRequestPermissionsResult calls back
        // in here once the user grants it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    Constant.Permission_ACCESS_FINE_LOCATION);
            return;
        }
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The last GPS fix seeds the location before any update arrives; null when the device has
        // none.
        Location lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastLocation != null) {
            Constant.Currentlocation = lastLocation;
        }
        // Updates come at most every 10000 ms and only after 10 m of movement.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 10, locationListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is asked for, so the first result decides.
        if (requestCode == Constant.Permission_ACCESS_FINE_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Run after state restore, so the toolbar icon matches whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button by opening or closing the drawer; other items go to
        // the superclass.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // locationManager stays null while the permission was never granted, so there are no
        // updates to remove.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }
}
