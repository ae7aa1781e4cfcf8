/*
 * Lets the user tap a point on a Google map; the point is geocoded into an address. The point and
 * address live in static fields, seeded from the starting intent, and are updated on each tap.
 * Select returns them as String extras with RESULT_OK. The MapView is fed the activity's lifecycle
 * calls, which it needs in order to show and release the map.
 */
package graph.dev.ipath;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import graph.dev.ipath.constant.Constant;

import java.io.IOException;
import java.util.List;

/*
A map to tap a point on. The point and its address are kept in the static fields and returned
as String extras.
*/
public class PickPlaceActivity extends Activity implements OnMapReadyCallback, GoogleMap.OnMapClickListener {
    /**
     * Static, so the last pick stays readable after the activity ends. Each onCreate overwrites
     * both from the intent, null when not given.
     */
    public static LatLng SelectedLatLng;
    public static String SelectedAddress;
    private MapView mapView;
    private GoogleMap googleMap;
    private TextView tvAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_place);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        // The picker starts at the point it is handed, if any.
        SelectedLatLng = getIntent().getParcelableExtra("SelectedLatLng");
        SelectedAddress = getIntent().getStringExtra("SelectedAddress");

        findViewById(R.id.btnSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a point, the picker closes with RESULT_CANCELED.
                if (SelectedLatLng != null) {
                    Intent result = new Intent();
                    // The coordinates travel as text, e.g. latitude 51.5 becomes "51.5", so the
                    // caller has to parse them.
                    result.putExtra("SelectedLat", "" + SelectedLatLng.latitude);
                    result.putExtra("SelectedLng", "" + SelectedLatLng.longitude);
                    result.putExtra("SelectedAddress", SelectedAddress);
                    setResult(RESULT_OK, result);
                }
                finish();
            }
        });

        mapView = (MapView) findViewById(R.id.map);
        // The saved state is passed on so the map can restore its camera.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.setOnMapClickListener(this);
        // The camera starts at the handed point, else the device's location, else it doesn't move.
        // Zoom 14 is street level.
        LatLng start = SelectedLatLng;
        if (start == null && Constant.Currentlocation != null) {
            start = new LatLng(Constant.Currentlocation.getLatitude(), Constant.Currentlocation.getLongitude());
        }
        if (start != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 14));
        }
        // Only a handed point gets a marker before the first tap.
        if (SelectedLatLng != null) {
            markSelected();
        }
    }

    // keeps the tapped point and finds its address
    @Override
    public void onMapClick(LatLng point) {
        SelectedLatLng = point;
        // The coordinate text is the fallback address, e.g. "48.8, 2.3". The first line of the
        // first geocoder match replaces it. An I/O failure or no match leaves the fallback.
        SelectedAddress = point.latitude + ", " + point.longitude;
        try {
            List<Address> addresses = new Geocoder(this).getFromLocation(point.latitude, point.longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                SelectedAddress = addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        markSelected();
    }

    private void markSelected() {
        // Clearing first keeps a single marker, the latest pick.
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions().position(SelectedLatLng).title(SelectedAddress));
        tvAddress.setText(SelectedAddress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
