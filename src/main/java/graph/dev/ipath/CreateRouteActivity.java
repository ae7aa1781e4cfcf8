/*
 * Lets the user choose a route destination while the origin stays fixed to the device's current
 * location. The destination comes either from the autocomplete search bar, whose chosen suggestion
 * writes its coordinates straight into FragmentMainMap.toL and toG, or from PickPlaceActivity. A
 * pick from PickPlaceActivity also sets FragmentMainMap.fromL and fromG from
 * Constant.Currentlocation. The Route button then clears FragmentMainMap.rectLine and closes the
 * page, so the coordinates reach the map through those static fields.
 */
package graph.dev.ipath;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import graph.dev.ipath.constant.Constant;
import graph.dev.ipath.fragment.FragmentMainMap;
import graph.dev.ipath.mapSearch.DelayAutoCompleteTextView;
import graph.dev.ipath.mapSearch.GeoAutoCompleteAdapter;
import graph.dev.ipath.mapSearch.GeoSearchResult;

import mehdi.sakout.fancybuttons.FancyButton;

/*
Creates route once origin and destination is chosen
*/
public class CreateRouteActivity extends Activity implements View.OnClickListener {
    private ImageButton btnBack;
    private FancyButton btnRoute;
    private EditText etMyLocation;
    private ImageView geo_autocomplete_clear;
    private DelayAutoCompleteTextView geo_autocomplete;
    /**
     * Minimum number of typed characters before the autocomplete shows suggestions.
     */
    private Integer THRESHOLD = 2;
    /**
     * Last suggestion picked in the search bar; it stays null until a suggestion is picked.
     */
    private LatLng mSelectedLatLng;
    private ImageView location;
    private String mSelectedAddress;
    String latitude;
    String longitude;
    String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_route);

        initWidget();
        searchMap();
    }

    /*
    point to widgets and set their listeners
     */
    private void initWidget() {
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        etMyLocation = (EditText) findViewById(R.id.etMyLocation);
        location = (ImageView) findViewById(R.id.location);
        // The origin field shows a fixed label and is disabled, so the origin cannot be typed.
        etMyLocation.setText("My Current Location");
        etMyLocation.setEnabled(false);
        btnRoute = (FancyButton) findViewById(R.id.btnRoute);
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateRouteActivity.this, PickPlaceActivity.class);
                // Passes the address and LatLng last picked from the search bar, which are null if
                // none has been picked yet.
                intent.putExtra("SelectedAddress", mSelectedAddress);
                intent.putExtra("SelectedLatLng", mSelectedLatLng);
                startActivityForResult(intent, 17);

            }
        });

        btnBack.setOnClickListener(this);
        btnRoute.setOnClickListener(this);
    }

    /*
    back closes the page; route clears the old route line
    and closes once a destination is given
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnRoute:

                String myLocation = "" + etMyLocation.getText();
                String destination = "" + geo_autocomplete.getText();
                // myLocation holds the fixed label set in initWidget, so in practice only an empty
                // destination stops the route and shows the toast.
                if (myLocation.isEmpty() || destination.isEmpty()) {
                    Toast.makeText(CreateRouteActivity.this, "Please Select Destination ", Toast.LENGTH_LONG).show();
                    break;
                }

                // Clears the stored route line before closing; the destination coordinates were
                // already set in FragmentMainMap by the search bar or the map picker.
                FragmentMainMap.rectLine = null;
                finish();

                break;
            default:
                break;
        }
    }

    /*
    receives information from map view
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // All three extras must be present; otherwise the result is ignored and nothing
            // changes.
            if (intent.hasExtra("SelectedLat") && intent.hasExtra("SelectedLng") && intent.hasExtra("SelectedAddress")) {

                latitude = intent.getStringExtra("SelectedLat");
                longitude = intent.getStringExtra("SelectedLng");

                // Coordinates are cut to 11 characters, e.g. 151.209290123456 becomes 151.2092901.
                if (latitude.length() > 11) {
                    latitude = latitude.substring(0, 11);
                }

                if (longitude.length() > 11) {
                    longitude = longitude.substring(0, 11);
                }

                String toLatLng = latitude + "," + longitude;
                String tempText = intent.getStringExtra("SelectedAddress");

                // Addresses longer than 35 characters are split onto two lines after the 35th
                // character.
                if (tempText.length() > 35) {
                    tempText = PickPlaceActivity.SelectedAddress.substring(0, 35) + "\n"
                            + PickPlaceActivity.SelectedAddress.substring(35, PickPlaceActivity.SelectedAddress.length());
                }

                geo_autocomplete.setText(tempText);

                // The origin comes from the last known device location; if it is null a toast is
                // shown and fromL and fromG keep their previous values, while the destination is
                // still set below.
                if (Constant.Currentlocation != null) {
                    FragmentMainMap.fromL = "" + Constant.Currentlocation.getLatitude();
                    FragmentMainMap.fromG = "" + Constant.Currentlocation.getLongitude();
                } else {
                    Toast.makeText(this, "Location Not correct " + Constant.Currentlocation, Toast.LENGTH_SHORT).show();

                }

                FragmentMainMap.toL = latitude;
                FragmentMainMap.toG = longitude;


            }
        }
    }


    /*
       autocomplete search bar for the destination
        */
    private void searchMap() {

        geo_autocomplete_clear = (ImageView) findViewById(R.id.geo_autocomplete_clear);
        geo_autocomplete = (DelayAutoCompleteTextView) findViewById(R.id.geo_autocomplete);
        geo_autocomplete.setThreshold(THRESHOLD);
        // GeoAutoCompleteAdapter supplies the suggestion list for the typed text.
        geo_autocomplete.setAdapter(new GeoAutoCompleteAdapter(this)); // 'this' is Activity instance

        geo_autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Each suggestion is a GeoSearchResult. Picking one fills the text, stores it for
                // the map picker and sets the destination at full precision, without the
                // 11-character cut applied to map picker results.
                GeoSearchResult result = (GeoSearchResult) adapterView.getItemAtPosition(position);
                geo_autocomplete.setText(result.getAddress());
                mSelectedAddress = result.getAddress();
                mSelectedLatLng = result.getLatLng();
                FragmentMainMap.toL = "" + mSelectedLatLng.latitude;
                FragmentMainMap.toG = "" + mSelectedLatLng.longitude;
            }
        });

        geo_autocomplete.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the search bar holds text.
                if (s.length() > 0) {
                    geo_autocomplete_clear.setVisibility(View.VISIBLE);
                } else {
                    geo_autocomplete_clear.setVisibility(View.GONE);
                }
            }
        });

        geo_autocomplete_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text hides the clear icon through the watcher above, but leaves
                // mSelectedLatLng and FragmentMainMap.toL and toG as they were.
                geo_autocomplete.setText("");
            }
        });
    }
}
