/*
 * Shows places as markers on a Google map, with a bar of category icons that toggle which
 * categories are drawn. On resume it reloads places from the database and asks for the route if
 * one is set. The map, the route ends and the drawn route line are static, so updateMarkInMap and
 * drawRoute also work without a reference to this fragment. Every redraw clears the map, which
 * also erases the route, so drawMarkers repaints it from rectLine's points.
 */
package graph.dev.ipath.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import graph.dev.ipath.AddPlaceActivity;
import graph.dev.ipath.MapboxApplication;
import graph.dev.ipath.R;
import graph.dev.ipath.constant.Constant;
import graph.dev.ipath.database.DBPlaceTable;
import graph.dev.ipath.database.NavDB;
import graph.dev.ipath.model.Category;
import graph.dev.ipath.model.DBPlace;
import graph.dev.ipath.util.ReadTask;

import java.util.ArrayList;
import java.util.List;

/*
The map tab: a marker per place of the selected categories, a bar to select them, and the route
asked for in CreateRouteActivity
*/
public class FragmentMainMap extends Fragment implements OnMapReadyCallback {
    // the route's ends; an unset start is the device's location
    public static String fromL, fromG, toL, toG;
    // the drawn route; null until a route is drawn, and set back to null to ask for a new one
    public static Polyline rectLine;
    /**
     * Null until the map is ready and again after the view is destroyed; every drawing call skips
     * work while it is null.
     */
    public static GoogleMap googleMap;
    private MapView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_map, container, false);

        LinearLayout categoryBar = (LinearLayout) view.findViewById(R.id.categoryBar);
        // 48 dp in pixels: at density 2.0 this is 96 px.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < NavDB.categoryArrayList.size(); i++) {
            final int index = i;
            final ImageView icon = new ImageView(getContext());
            icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            // Bar index i matches category i, titles[i] and images[i], since MainActivity built
            // the list in categoriesID order.
            icon.setContentDescription(AddPlaceActivity.titles[i]);
            showCategory(icon, index);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the category, reloads and keeps the new place list shared, then
                    // repaints the icon to match.
                    NavDB.dbPlaceArrayList = updateMarkInMap(index);
                    showCategory(icon, index);
                }
            });
            categoryBar.addView(icon);
        }

        mapView = (MapView) view.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        return view;
    }

    private void showCategory(ImageView icon, int index) {
        // Selected categories show their coloured icon, unselected ones the gray icon.
        icon.setImageResource(NavDB.categoryArrayList.get(index).isJudgeSelected()
                ? AddPlaceActivity.images[index] : AddPlaceActivity.grayImages[index]);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        if (Constant.Currentlocation != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Constant.Currentlocation.getLatitude(),
                    Constant.Currentlocation.getLongitude()), 12));
        }
        // onResume reloads the places; a map ready only after that shows them here
        drawMarkers(NavDB.dbPlaceArrayList);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // -1 reloads without toggling anything.
        NavDB.dbPlaceArrayList = updateMarkInMap(-1);
        // Runs after the reload, so the route request sees the current location and the route's
        // ends.
        requestRoute();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        // Cleared so static calls after the view is gone don't draw on a released map.
        googleMap = null;
        super.onDestroyView();
    }

    /**
     * Toggles the category at index (none for -1), then reloads the places of the selected
     * categories and of category 100, redraws their markers on the main thread and returns them.
     */
    public static ArrayList<DBPlace> updateMarkInMap(int index) {
        // Any negative index skips the toggle.
        if (index >= 0) {
            Category category = NavDB.categoryArrayList.get(index);
            category.setJudgeSelected(!category.isJudgeSelected());
        }
        DBPlaceTable dbPlaceTable = new DBPlaceTable(MapboxApplication.getContext());
        final ArrayList<DBPlace> places = new ArrayList<>();
        for (Category category : NavDB.categoryArrayList) {
            if (category.isJudgeSelected()) {
                // The places of each selected category are appended in bar order.
                places.addAll(dbPlaceTable.getAllPlacesInCategory(category.getCategoryID()));
            }
        }
        // Category 100 is added every time, whatever the bar shows.
        places.addAll(dbPlaceTable.getAllPlacesInCategory(100));
        // Drawing is posted to the main thread, where the map must be used, so this method can run
        // on any thread. The list is returned before the markers appear.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                drawMarkers(places);
            }
        });
        return places;
    }

    private static void drawMarkers(List<DBPlace> places) {
        if (googleMap == null) {
            return;
        }
        // Clearing removes old markers and the route line.
        googleMap.clear();
        for (DBPlace place : places) {
            MarkerOptions marker = new MarkerOptions().title(place.getPlace_name());
            try {
                // Coordinates are stored as text: an empty string throws NumberFormatException and
                // null throws NullPointerException.
                marker.position(new LatLng(Double.parseDouble(place.getPlace_latitude()),
                        Double.parseDouble(place.getPlace_longitude())));
            } catch (NumberFormatException | NullPointerException e) {
                continue; // a place saved without coordinates has no marker
            }
            // Maps the category id to its index in pinImages; an id not in the map keeps the
            // default pin.
            Integer category = AddPlaceActivity.hashMapCategory.get(place.getCategory_id());
            if (category != null) {
                marker.icon(BitmapDescriptorFactory.fromResource(AddPlaceActivity.pinImages[category]));
            }
            googleMap.addMarker(marker);
        }
        // clear() erased the line, so it is redrawn from the old one's points, and rectLine then
        // refers to the new line.
        if (rectLine != null) {
            drawRoute(rectLine.getPoints());
        }
    }

    // asks for the directions between the route's ends, once they are set and no route is drawn
    private static void requestRoute() {
        // Nothing is asked while a route is drawn or the destination is unset. Setting rectLine
        // back to null is the way to get a fresh route.
        if (rectLine != null || toL == null || toG == null) {
            return;
        }
        // Built before the check; if either start coordinate is null, the device's location
        // replaces it. Without a location there is no request.
        String origin = fromL + "," + fromG;
        if (fromL == null || fromG == null) {
            if (Constant.Currentlocation == null) {
                return;
            }
            origin = Constant.Currentlocation.getLatitude() + "," + Constant.Currentlocation.getLongitude();
        }
        // The directions request carries origin and destination as "lat,lng" pairs.
        new ReadTask().execute("http://maps.googleapis.com/maps/api/directions/json?origin=" + origin
                + "&destination=" + toL + "," + toG);
    }

    public static void drawRoute(List<LatLng> points) {
        if (googleMap != null) {
            // The line is 10 px wide and blue. Once rectLine is set, requestRoute stops asking for
            // routes.
            rectLine = googleMap.addPolyline(new PolylineOptions().addAll(points).width(10).color(Color.BLUE));
        }
    }
}
