/*
 * Form for submitting one place: the user names it, picks one of nineteen categories, fills
 * address, coordinates and contact fields and answers three yes/no choices. Submit then stores it
 * through DBPlaceTable and rebuilds the shared place list in NavDB. Coordinates and address can be
 * filled by opening PickPlaceActivity from the location icon or either coordinate field, and
 * onActivityResult reads the pick back from PickPlaceActivity's static fields rather than the
 * returned intent. The public static arrays are parallel tables indexed by category position, so
 * one spinner position selects a label, icon, pin and category ID together.
 */
package graph.dev.ipath;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import graph.dev.ipath.adapter.CustomAdapter;
import graph.dev.ipath.database.DBPlaceTable;
import graph.dev.ipath.database.NavDB;
import graph.dev.ipath.model.Category;
import graph.dev.ipath.model.DBPlace;
import graph.dev.ipath.model.RowItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/*
Page is for asking for information for
one place that is missing or needs to be changed
*/
public class AddPlaceActivity extends Activity {
    private static NavDB navDB;
    /**
     * Category labels in spinner order; each index must line up with the same index in images,
     * grayImages, categoriesID, pinImages and pinImagesBig, which all hold nineteen entries.
     */
    public static final String[] titles = new String[]{"Library", "Hotel", "Accor", "Best Western",
            "Carlson Rezidor", "Hilton", "IHG", "Jin Jiang", "Marriott", "Wyndham", "Airport", "Mall",
            "ATM", "Fuel Station", "Parking", "Park", "Aquarium", "Museum", "Zoo"};
    /**
     * Full-colour icon per category, paired with its label by index when onCreate builds the
     * spinner rows.
     */
    public static final Integer[] images = {R.drawable.cate_cc100, R.drawable.cate_h100, R.drawable.cate_accor100,
            R.drawable.cate_bw100, R.drawable.cate_carlson100, R.drawable.cate_hilton100, R.drawable.cate_ihg100,
            R.drawable.cate_jj100, R.drawable.cate_marriott100, R.drawable.cate_wyndham100,
            R.drawable.cate_airport100, R.drawable.cate_mall100, R.drawable.cate_atm100, R.drawable.cate_f_s100,
            R.drawable.cate_ps100, R.drawable.cate_park100, R.drawable.cate_aquarium100, R.drawable.cate_museum100,
            R.drawable.cate_zoo100};
    /**
     * Gray counterpart of each icon in images, in the same order.
     */
    public static final Integer[] grayImages = {R.drawable.cate_cc_g, R.drawable.cate_h_g, R.drawable.cate_accor_g,
            R.drawable.cate_bw_g, R.drawable.cate_carlson_g, R.drawable.cate_hilton_g, R.drawable.cate_ihg_g,
            R.drawable.cate_jj_g, R.drawable.cate_marriott_g, R.drawable.cate_wyndham_g, R.drawable.cate_airport_g,
            R.drawable.cate_mall_g, R.drawable.cate_atm_g, R.drawable.cate_f_s_g, R.drawable.cate_p_s_g,
            R.drawable.cate_park_g, R.drawable.cate_aquarium_g, R.drawable.cate_museum_g, R.drawable.cate_zoo_g};

    public static HashMap<Integer, Integer> hashMapCategory = new HashMap<Integer, Integer>();
    /**
     * Database category ID for each spinner position, e.g. position 1 (Hotel) maps to 125 and
     * position 12 (ATM) maps to 103. Submit looks the ID up by the selected position, so
     * reordering titles without reordering this array would store the wrong category.
     */
    public static final Integer[] categoriesID = {101, 125, 118, 119, 120, 121, 117, 126, 122, 123,
            110, 109, 103, 104, 105, 107, 113, 112, 111};

    /**
     * Map pin drawables per category, small ones here and larger ones in pinImagesBig, both in the
     * same order as titles.
     */
    public static final Integer[] pinImages = {R.drawable.pin_cc60, R.drawable.pin_h60, R.drawable.pin_accor60,
            R.drawable.pin_bw60, R.drawable.pin_carlson60, R.drawable.pin_hilton60, R.drawable.pin_ihg60,
            R.drawable.pin_jj60, R.drawable.pin_marriott60, R.drawable.pin_wyndham60, R.drawable.pin_airport60,
            R.drawable.pin_mall60, R.drawable.pin_atm60, R.drawable.pin_f_s60, R.drawable.pin_p60,
            R.drawable.pin_park60, R.drawable.pin_aquarium60, R.drawable.pin_museum60, R.drawable.pin_zoo60};
    public static final Integer[] pinImagesBig = {R.drawable.pin_cc120, R.drawable.pin_h120, R.drawable.pin_accor120,
            R.drawable.pin_bw120, R.drawable.pin_carlson120, R.drawable.pin_hilton120, R.drawable.pin_ihg120,
            R.drawable.pin_jj120, R.drawable.pin_marriott120, R.drawable.pin_wyndham120, R.drawable.pin_airport120,
            R.drawable.pin_mall120, R.drawable.pin_atm120, R.drawable.pin_f_s120, R.drawable.pin_p120,
            R.drawable.pin_park120, R.drawable.pin_aquarium120, R.drawable.pin_museum120, R.drawable.pin_zoo120};

    /**
     * Five status labels indexed together with statusIcons and statusIconsL; indexes 0 and 1 both
     * read Quiet with the green icon, so either value shows the same state.
     */
    public static final String[] status = new String[]{"Quiet", "Quiet", "Steady", "Busy", "Congested"};
    public static final Integer[] statusIcons = {R.drawable.ic_q_green,R.drawable.ic_q_green, R.drawable.ic_q_blue
            , R.drawable.ic_q_orange, R.drawable.ic_q_red};
    public static final Integer[] statusIconsL = {R.drawable.ic_q_green_l,R.drawable.ic_q_green_l, R.drawable.ic_q_blue_l
            , R.drawable.ic_q_orange_l, R.drawable.ic_q_red_l};

    private LinearLayout liLayLatLon;

    private EditText tvAddress, etPlaceName;
    private EditText tvLatitude, tvLongitude, etweb;
    private EditText etPhone, etEmail;
    private ImageView location;
    private Button btnCancel, btnSubmit;
    /**
     * Spinner rows built in onCreate, one per category title.
     */
    List<RowItem> rowItems;
    Spinner spinner;
    private Spinner dropdownGym;
    private Spinner dropdownWifi;
    private Spinner dropdownV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_place);
        navDB = NavDB.getInstance();
        // initWidget must run before onClickBtn, because the listeners are attached to the buttons
        // and fields that initWidget looks up.
        initWidget();
        onClickBtn();

        //spinner
        rowItems = new ArrayList<RowItem>();
        // Builds one row per category from titles and images; the loop is bounded by
        // titles.length, so images must be at least as long.
        for (int i = 0; i < titles.length; i++) {
            RowItem item = new RowItem(titles[i], images[i]);
            rowItems.add(item);
        }

        spinner = (Spinner) findViewById(R.id.spinner);
        // CustomAdapter renders each RowItem with the row_item_spinner_category layout. The submit
        // listener reads spinner only when clicked, so it sees this assignment even though
        // onClickBtn ran earlier.
        CustomAdapter adapter = new CustomAdapter(this, R.layout.row_item_spinner_category, R.id.title, rowItems);

        spinner.setAdapter(adapter);
    }

    /*
    set fonts and point to widgets
     */
    private void initWidget() {
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        location = (ImageView) findViewById(R.id.location);
        tvLatitude = (EditText) findViewById(R.id.tvLatitude);
        etPlaceName = (EditText) findViewById(R.id.etPlaceName);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etweb = (EditText) findViewById(R.id.etweb);
        dropdownGym = (Spinner) findViewById(R.id.spinnerGym);
        dropdownWifi = (Spinner) findViewById(R.id.spinnerWifi);
        dropdownV = (Spinner) findViewById(R.id.spinnerV);


        // The gym, wifi and V spinners each offer Yes then No, so Yes is preselected at position
        // 0.
        String[] gym = new String[]{"Yes", "No"};
        ArrayAdapter<String> adapterGym = new ArrayAdapter<String>(AddPlaceActivity.this, android.R.layout.simple_spinner_dropdown_item, gym);
        String[] wifi = new String[]{"Yes", "No"};
        ArrayAdapter<String> adapterWifi = new ArrayAdapter<String>(AddPlaceActivity.this, android.R.layout.simple_spinner_dropdown_item, wifi);
        String[] v = new String[]{"Yes", "No"};
        ArrayAdapter<String> adapterV = new ArrayAdapter<String>(AddPlaceActivity.this, android.R.layout.simple_spinner_dropdown_item, v);


        dropdownGym.setAdapter(adapterGym);
        dropdownWifi.setAdapter(adapterWifi);
        dropdownV.setAdapter(adapterV);

        tvLongitude = (EditText) findViewById(R.id.tvLongitude);
        tvAddress = (EditText) findViewById(R.id.tvAddress);
        // Same calligraphy font asset as the about page, applied to the title and both buttons.
        Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/lucida_calligraphy_italic.ttf");
        TextView tvTitle = (TextView) AddPlaceActivity.this.findViewById(R.id.tvTitle);
        tvTitle.setTypeface(tf);
        btnCancel.setTypeface(tf);
        btnSubmit.setTypeface(tf);
    }

    /*
    button functionality
     */
    private void onClickBtn() {
        // Cancel closes the form without saving anything.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the place name and address are required; coordinates, phone and email may
                // be empty and are stored as empty strings. Otherwise a short toast is shown and
                // the form stays open.
                if (etPlaceName.getText().length() >= 1 && tvAddress.getText().length() >= 1) {

                    DBPlace dbPlace = new DBPlace();
                    // Prefixing with an empty string turns each Editable into a plain String for
                    // the setters.
                    dbPlace.setPlace_name("" + etPlaceName.getText());
                    // The selected position indexes the parallel ID table, e.g. selecting Hilton
                    // (position 5) stores category 121.
                    dbPlace.setCategory_id(categoriesID[spinner.getSelectedItemPosition()]);
                    dbPlace.setAddress("" + tvAddress.getText());
                    dbPlace.setPlace_latitude("" + tvLatitude.getText());
                    dbPlace.setPlace_longitude("" + tvLongitude.getText());
                    dbPlace.setPhone("" + etPhone.getText());
                    // Creation time in milliseconds since the epoch; the place is attributed to
                    // user 1.
                    dbPlace.setPlace_create_date(new Date().getTime());
                    dbPlace.setEmail("" + etEmail.getText());
                    dbPlace.setPlace_user(1);
                    // Only an explicit No gives 0; a null selection or Yes gives 1. The wifi and V
                    // spinners below follow the same rule.
                    if (dropdownGym.getSelectedItem() != null && "No".equalsIgnoreCase("" + dropdownGym.getSelectedItem()))
                        dbPlace.setGym(0);
                    else
                        dbPlace.setGym(1);
                    if (dropdownWifi.getSelectedItem() != null && "No".equalsIgnoreCase("" + dropdownWifi.getSelectedItem()))
                        dbPlace.setWifi(0);
                    else
                        dbPlace.setWifi(1);
                    if (dropdownV.getSelectedItem() != null && "No".equalsIgnoreCase("" + dropdownV.getSelectedItem()))
                        dbPlace.setV_machine(0);
                    else
                        dbPlace.setV_machine(1);


                    DBPlaceTable dbPlaceTable = new DBPlaceTable(getBaseContext());
                    // Writes the new place before the shared list is rebuilt, so the new row is
                    // included if its category is selected.
                    dbPlaceTable.addPlace(dbPlace);

                    // Rebuilds NavDB.dbPlaceArrayList from the database: all places in each
                    // category marked selected, then those in category 100, which are appended
                    // whatever the selection.
                    NavDB.dbPlaceArrayList.clear();
                    for (Category category : NavDB.categoryArrayList) {
                        if (category.isJudgeSelected()) {
                            NavDB.dbPlaceArrayList.addAll(dbPlaceTable.getAllPlacesInCategory(category.getCategoryID()));
                        }
                    }
                    NavDB.dbPlaceArrayList.addAll(dbPlaceTable.getAllPlacesInCategory(100));
                    // Finishes only after the shared list has been refreshed.
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "fix errors", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The location icon, the longitude field and the latitude field all open PickPlaceActivity
        // with request code 17; onActivityResult does not check that code.
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddPlaceActivity.this, PickPlaceActivity.class);

                startActivityForResult(intent, 17);

            }
        });

        // Fires when the finger lifts; returning false leaves the event to the EditText, so its
        // normal touch handling still runs.
        tvLongitude.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent intent = new Intent(AddPlaceActivity.this, PickPlaceActivity.class);

                    startActivityForResult(intent, 17);
                }
                return false;
            }
        });

        tvLatitude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddPlaceActivity.this, PickPlaceActivity.class);

                startActivityForResult(intent, 17);
            }
        });

    }

    /*
    fills in the coordinates and address picked on the map
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only a RESULT_OK return fills the fields; the values come from PickPlaceActivity's
        // static SelectedLatLng and SelectedAddress, not from the intent.
        if (resultCode == RESULT_OK) {
            String tempLat = String.valueOf(PickPlaceActivity.SelectedLatLng.latitude);
            String tempLng = String.valueOf(PickPlaceActivity.SelectedLatLng.longitude);

            // Coordinates are cut to 11 characters, e.g. -33.868812345678 becomes -33.8688123;
            // shorter values stay as they are.
            if (tempLat.length() > 11) {
                tempLat = tempLat.substring(0, 11);
            }
            if (tempLng.length() > 11) {
                tempLng = tempLng.substring(0, 11);
            }

            tvLatitude.setText(tempLat);
            tvLongitude.setText(tempLng);

            String tempText = PickPlaceActivity.SelectedAddress;

            // Addresses over 35 characters get a line break after the 35th character, so a
            // 50-character address becomes 35 characters, a newline and the last 15.
            if (tempText.length() > 35) {
                tempText = PickPlaceActivity.SelectedAddress.substring(0, 35) + "\n"
                        + PickPlaceActivity.SelectedAddress.substring(35, PickPlaceActivity.SelectedAddress.length());
            }

            tvAddress.setText(tempText);
        }


    }

    /*
    removes the main map fragment if it is the current one
     */
    private void removeCurrentFragment() {
        if (MainActivity.currentFragment.equals("FragmentMainMap")) {
            try {
                MainActivity.manager.beginTransaction().remove(MainActivity.fragmentMainMap).commitAllowingStateLoss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    private void resetWidget() {
        for (int i = 0; i < 3; i++) {
            MainActivity.underLineTag[i].setVisibility(View.GONE);
        }
    }

    private void selectedPageDisplay(int index) {
        MainActivity.underLineTag[index].setVisibility(View.VISIBLE);
    }
}
