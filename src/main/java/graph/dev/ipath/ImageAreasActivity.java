/*
 * Shows a map image and turns taps on it into a region choice by reading the color of the pixel
 * under the finger. onTouch takes each finished tap, gets the pixel color from getHotspotColor,
 * and compares it with nine hex colors, each tied to a region name. selectContinent uses the
 * `selected` field as a two-tap confirmation. The first tap on a region records its name and shows
 * a toast. A second tap on the same region stores that region's country array in a static field of
 * ListCountriesCheckboxesActivity, starts that activity and finishes this one.
 */
package graph.dev.ipath;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import graph.dev.ipath.constant.Constant;
import graph.dev.ipath.util.ColorTool;
import graph.dev.ipath.util.Util;

public class ImageAreasActivity extends Activity implements View.OnTouchListener {

    /**
     * Holds the region name from the last single tap. It stays null until the first tap, and
     * equalsIgnoreCase(null) is false, so the first tap can never open the list.
     */
    String selected;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Build the layout
        setContentView(R.layout.activity_image_areas);

        Toast.makeText(getApplicationContext(), "Click On Regions For Countries list.", Toast.LENGTH_LONG).show();

        // Find the ImageView and set a touch event handler
        ImageView imageView = (ImageView) this.findViewById(R.id.image_areas);
        if (imageView != null) {
            imageView.setOnTouchListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        final int action = ev.getAction();
        int x = (int)ev.getX();
        int y = (int)ev.getY();
        boolean result = false;

        // The listener is set on the image itself, so this looks up the id on v or its children.
        // If nothing is found, returning false leaves the event unconsumed.
        ImageView imageView = (ImageView)v.findViewById(R.id.image_areas);
        if (imageView == null){
            return false;
        }

        switch(action){
            case MotionEvent.ACTION_DOWN:
                // Consuming ACTION_DOWN is what lets the rest of the gesture, including ACTION_UP,
                // reach this listener. If false were returned here, no region would ever be
                // picked.
                result = true;
                break;
            case MotionEvent.ACTION_UP:
                // The event coordinates are relative to the view, so they are used directly as
                // pixel coordinates in the view's rendered bitmap.
                int touchColor = getHotspotColor(R.id.image_areas, x, y);
                ColorTool ct = new ColorTool();
                int tolerance = 25;
                // The colors are checked in order and the first close match wins. A color that
                // matches none of them changes nothing, but the tap is still reported as handled.
                if (ct.closeMatch(Color.parseColor("#A335E2"), touchColor, tolerance)) {
                    selectContinent("South America");
                }
                else if (ct.closeMatch(Color.parseColor("#F78606"), touchColor, tolerance)) {
                    selectContinent("Africa");
                }
                else if (ct.closeMatch(Color.parseColor("#0D1EE2"), touchColor, tolerance)) {
                    selectContinent("Middle East");
                }
                else if (ct.closeMatch(Color.parseColor("#FCDA5F"), touchColor, tolerance)) {
                    selectContinent("Australia");
                }
                else if (ct.closeMatch(Color.parseColor("#7EEAB9"), touchColor, tolerance)) {
                    selectContinent("Asia");
                }
                else if (ct.closeMatch(Color.parseColor("#4CBCFB"), touchColor, tolerance)) {
                    selectContinent("Europe");
                }
                else if (ct.closeMatch(Color.parseColor("#4AA643"), touchColor, tolerance)) {
                    selectContinent("North America");
                }
                else if (ct.closeMatch(Color.parseColor("#277A16"), touchColor, tolerance)) {
                    selectContinent("USA");
                }
                else if (ct.closeMatch(Color.parseColor("#D6436E"), touchColor, tolerance)) {
                    selectContinent("Center America");
                }
                result = true;
                break;
            // Moves, cancels and other actions are not consumed.
            default:
                result = false;
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // get the color of the map where the user touches
    public int getHotspotColor (int hotspotId, int x, int y) throws IllegalArgumentException{
        ImageView img = (ImageView)findViewById(hotspotId);
        if (img == null) {
            Log.d("ImageAreasActivity", "Hot spot image not found");
            return 0;
        } else {
            img.setDrawingCacheEnabled(true);
            // The cache must be enabled before getDrawingCache is called. Copying it keeps the
            // pixels readable after the cache is disabled.
            Bitmap hotspots = Bitmap.createBitmap(img.getDrawingCache());
            if (hotspots == null) {
                Log.d("ImageAreasActivity", "Hot spot bitmap was not created");
                return 0;
            } else {
                img.setDrawingCacheEnabled(false);
                if (x>0 && x< hotspots.getWidth() && y>0 && y< hotspots.getHeight()) {
                    return hotspots.getPixel(x, y);
                }
                else {
                    return 0;
                }
            }
        }
    }

    public void toast(final String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void selectContinent(String continent) {
        // A tap on a different region only replaces `selected`, so confirming always takes two
        // taps on the same region.
        if(continent.equalsIgnoreCase(selected)) {
            switch (continent) {
                case "South America":
                    // The static country array is assigned before the intent is started below.
                    ListCountriesCheckboxesActivity.countries = Constant.SOUTH_AMERICA_COUNTRIES;
                    break;
                case "Africa":
                    ListCountriesCheckboxesActivity.countries = Constant.AFRICA_COUNTRIES;
                    break;
                case "Middle East":
                    ListCountriesCheckboxesActivity.countries = Constant.MIDDLE_EAST_COUNTRIES;
                    break;
                case "Australia":
                    ListCountriesCheckboxesActivity.countries = Constant.AUSTRALIA_COUNTRIES;
                    break;
                case "Asia":
                    ListCountriesCheckboxesActivity.countries = Constant.ASIA_COUNTRIES;
                    break;
                case "Europe":
                    ListCountriesCheckboxesActivity.countries = Constant.EUROPE_COUNTRIES;
                    break;
                case "North America":
                    ListCountriesCheckboxesActivity.countries = Constant.AMERICA_COUNTRIES;
                    break;
                case "USA":
                    ListCountriesCheckboxesActivity.countries = Constant.USA_COUNTRIES;
                    break;
                case "Center America":
                    ListCountriesCheckboxesActivity.countries = Constant.CENTRAL_AMERICA_COUNTRIES;
                    break;
            }
            Util.showprogress(this, "Loading Countries...");

            Intent intent = new Intent(this, ListCountriesCheckboxesActivity.class);
            // With CLEAR_TOP, if the list activity is already in the task, the activities above it
            // are removed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            Util.dismissprogress();
            // Finishing takes the map off the back stack, so Back from the list does not return
            // here.
            finish();
        }else {
            selected = continent;
            toast("You Selected "+ continent+", Click Again To Continue");
        }
    }

}
