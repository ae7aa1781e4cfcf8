/*
 * Lets the user pick countries with checkboxes and keeps the stored places in step with that
 * choice. Ticks start from the "Country" intent extra, or else from the "Countries" set in
 * NavDB.prefs, and are written onto the Country objects the adapter shows. On the button press, a
 * worker thread compares each row with the stored set. Newly ticked countries have their places
 * downloaded and saved through AccessPlacesArrayF, and unticked ones have their places and
 * favorites deleted. It then saves the set and a timestamp, refreshes the map markers and returns
 * to MainActivity.
 */
package graph.dev.ipath;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;

import graph.dev.ipath.database.DBFavoriteTable;
import graph.dev.ipath.database.DBPlaceTable;
import graph.dev.ipath.database.NavDB;
import graph.dev.ipath.fragment.FragmentMainMap;
import graph.dev.ipath.model.Country;
import graph.dev.ipath.model.DBPlace;
import graph.dev.ipath.util.Util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ListCountriesCheckboxesActivity extends AppCompatActivity {


    private static final String TAG = ListCountriesCheckboxesActivity.class.getSimpleName();
    static boolean last =false;
    /**
     * Read by displayListView through Util.getCountries, so it must be filled before this activity
     * is created.
     */
    public static Country[] countries;
    private static NavDB navDB;
    ArrayList<Country> countryList;
    MyCustomAdapter dataAdapter = null;
    /**
     * Built from the application context, so the worker thread and AccessPlacesArrayF can keep
     * using both tables after finish().
     */
    DBPlaceTable dbPlaceTable = new DBPlaceTable(MapboxApplication.getContext());
    DBFavoriteTable dbFavorite = new DBFavoriteTable(MapboxApplication.getContext());

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_countries_checkboxes);
        navDB=NavDB.getInstance();
        Intent intent = getIntent();
        HashSet<String> select=new HashSet<>();

        // When the extra is present, only that one country starts ticked and the stored set is
        // ignored for display.
        if(intent.hasExtra("Country")){
            select.add(intent.getStringExtra("Country"));
        }
        else{
            // Names of countries already loaded, or an empty set the first time.
            select=(HashSet<String>)NavDB.prefs.getStringSet("Countries",new HashSet<String>());
        }
        //Generate list View from ArrayList
        displayListView(select);

        checkButtonClick();
    }
    private void displayListView(HashSet<String> select) {


        // Country objects from the static array are marked as selected if their name is in select,
        // then sorted for display.
        countryList = Util.sortCountries(Util.getCountries(countries, select));
        //create an ArrayAdapter from the country list
        dataAdapter = new MyCustomAdapter(this, R.layout.country_info, countryList);

        ListView listView = (ListView) findViewById(R.id.listView1);
        // Assign adapter to ListView
        listView.setAdapter(dataAdapter);


        // A row tap only shows a hint; the selection changes only through the checkbox click
        // listener set in getView.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id)
            {
                // When clicked, show a toast naming the country
                Country country = (Country) parent.getItemAtPosition(position);
                Toast.makeText(getApplicationContext(),
                        "Select The Box Of " + country.getName(),
                        Toast.LENGTH_LONG).show();
            }
        });

    }

    private class MyCustomAdapter extends ArrayAdapter<Country> {

        private ArrayList<Country> countryArrayList = new ArrayList<>();

        MyCustomAdapter(Context context, int textViewResourceId,
                        ArrayList<Country> countryList) {

            super(context, textViewResourceId, countryList);
            // The adapter keeps its own list in the same order, so getView positions and the
            // button handler see the same Country objects whose selected flags hold the state.
            countryArrayList.addAll(countryList);
        }

        private class ViewHolder {
            CheckBox name;
            ImageView flag;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            Log.v("ConvertView", String.valueOf(position));

            // Recycled rows reuse the holder from the view tag, so inflating and attaching the
            // listener happen once per row view.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.country_info, null);

                holder = new ViewHolder();
                holder.name = (CheckBox) convertView.findViewById(R.id.checkBox1);
                holder.flag = (ImageView) convertView.findViewById(R.id.flag);
                convertView.setTag(holder);

                holder.name.setOnClickListener( new View.OnClickListener() {
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v ;
                        Country country = (Country) cb.getTag();
                        // Writes the tick back onto the Country so it survives scrolling; getView
                        // restores it on the next bind.
                        country.setSelected(cb.isChecked());
                    }
                });
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            Country country = countryArrayList.get(position);
            holder.name.setText(country.getName());
            holder.name.setChecked(country.isSelected());
            // Retagged on every bind, so the single listener on a recycled checkbox always updates
            // the country now shown.
            holder.name.setTag(country);
            // The flag drawable name is built from the lower-cased code, e.g. code "FR" gives
            // "flag_fr".
            holder.flag.setBackground(Util.getFlags("flag_" + country.getCode().toLowerCase(), getContext()));

            return convertView;

        }

    }

    private void checkButtonClick() {


        Button myButton = (Button) findViewById(R.id.findSelected);
        myButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Util.showprogress(ListCountriesCheckboxesActivity.this,"Loading Places...");
                // Copied so the worker can add and remove names without touching the preferences'
                // own set until it is written back.
                final HashSet<String> selectbuf=new HashSet<String>(NavDB.prefs.getStringSet("Countries", new HashSet<String>()));
                final ArrayList<Country> countryList = dataAdapter.countryArrayList;
                // Network and database work runs off the UI thread. The loop sits in finally, so
                // it runs even if the short sleep is interrupted.
                Thread sthrd = new Thread(new Runnable() {
                    @Override
                    public void run(){
                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            for (int i = 0; i < countryList.size(); i++) {
                                Country country = countryList.get(i);
                                // Only changes act: ticked but not stored means download, unticked
                                // but stored means delete, and unchanged rows are skipped.
                                if (country.isSelected() && !selectbuf.contains(country.getName())) {
                                    try {
                                        String url;
                                        BufferedInputStream bis;
                                        url = "http://api.places-backend.example/api/api/web/v1/places?deleted=ipath&id=0&country=" + country.getName();
                                        Log.d(TAG,"url: "+url.replace(" ", "%20"));
                                        // The request uses only the part of the name before the
                                        // first comma, with spaces sent as %20, e.g. "Bolivia,
                                        // Plurinational State of" queries "Bolivia".
                                        url = country.getName().split(",")[0];
                                        URL url2 = new URL(("http://api.places-backend.example/api/api/web/v1/places?deleted=ipath&id=0&country=" + url).replace(" ", "%20"));
                                        URLConnection urlConnection = url2.openConnection();
                                        bis = new BufferedInputStream(urlConnection.getInputStream());
                                        // get() blocks this thread until the download task
                                        // finishes, so countries are loaded one at a time. The
                                        // name is stored only if no exception reaches the catch
                                        // below.
                                        new AccessPlacesArrayF(bis, country).execute().get();
                                        selectbuf.add(country.getName());
                                    } catch (IOException | InterruptedException | ExecutionException e) {
                                        e.printStackTrace();
                                    }
                                } else if (!country.isSelected() && selectbuf.contains(country.getName())) {

                                    // Both tables are cleared by country name, so the country's
                                    // favorites go along with its places.
                                    dbFavorite.deletePlace(country.getName());

                                    dbPlaceTable.deletePlace(country.getName());
                                    selectbuf.remove(country.getName());

                                }
                            }
                            // The updated set is saved before the markers are rebuilt, and the
                            // timestamp is saved after that.
                            NavDB.editor.putStringSet("Countries",selectbuf);
                            NavDB.editor.commit();
                            // The rebuilt marker list replaces the shared list held by NavDB.
                            NavDB.dbPlaceArrayList = FragmentMainMap.updateMarkInMap(-1);
                            String lastdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                            NavDB.editor.putString("lastdate",lastdate);
                            NavDB.editor.commit();
                            Util.dismissprogress();
                            Intent intent = new Intent(ListCountriesCheckboxesActivity.this,
                                    MainActivity.class);
                            // Returns to an existing MainActivity, dropping the activities above
                            // it, while finish() removes this screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }

                });
                sthrd.setPriority(Thread.MAX_PRIORITY);
                sthrd.start();

            }

        });
    }

    /**
     * Parses a JSON array of places for one country and merges it into the place table. It matches
     * on the server id to choose insert or update, then gives local rows with no server id the id
     * of a downloaded place at the same coordinates.
     */
    class AccessPlacesArrayF extends AsyncTask<Void, Void, Void> {
        InputStream is;
        Country country;


        public AccessPlacesArrayF(InputStream is, Country country) {
            super();
            this.country=country;
            this.is = is;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            //create the object for the objects from JSON
            List<DBPlace> placesarr = new ArrayList<>();

            JsonReader reader = null;
            try {
                // The stream must start with an array. Gson reads one element at a time, and
                // anything else throws IllegalStateException, which is caught, so nothing is
                // stored.
                reader = new JsonReader(new InputStreamReader(is, "UTF-8"));
                reader.beginArray();
                Gson gson = new GsonBuilder().create();
                while (reader.hasNext()) {
                    DBPlace places = gson.fromJson(reader, DBPlace.class);
                    placesarr.add(places);
                }
                reader.endArray();
                reader.close();

                //create map for updating ids of places
                HashMap<String, DBPlace> dbPlaceMap = new HashMap<>();

                //create objects of places and insert their data into map and Database
                for (int i = 0; i < placesarr.size(); i++) {
                    DBPlace pl = placesarr.get(i);
                    // The key is latitude and longitude joined by "&", e.g. "31.7&35.2". Places
                    // sharing coordinates keep only the last one read.
                    dbPlaceMap.put(pl.getPlace_latitude() + "&" + pl.getPlace_longitude(), pl);
                    DBPlace placeInDatabase = dbPlaceTable.getPlaceByPlacePublicId(pl.getId());
                    if (placeInDatabase == null){
                        // The downloaded id is the server id; it is copied into public_id before
                        // the row is saved.
                        pl.setPublic_id(pl.getId());
                        dbPlaceTable.addPlace(pl);

                    }

                    else {
                        pl.setPublic_id(pl.getId());
                        // An existing row keeps its local id, so the update overwrites it rather
                        // than adding a duplicate.
                        pl.setId(placeInDatabase.getId());
                        dbPlaceTable.updatePlace(pl);}
                }

                //take all places that have no server ID
                List<DBPlace> placeArrayWithoutId = dbPlaceTable.getAllPlacesWithoutID();

                for (int i = 0; i < placeArrayWithoutId.size(); i++) {
                    DBPlace placeA = placeArrayWithoutId.get(i);

                    //update IDs of places without IDs
                    if (dbPlaceMap != null) {
                        DBPlace placeB = dbPlaceMap.get(placeA.getPlace_latitude() + "&" + placeA.getPlace_longitude());
                        if (placeB != null)
                            dbPlaceTable.updatePlace(placeA, placeB.getId());
                    }
                }
                if(placesarr!=null&&!placesarr.isEmpty()){
                    // The key is "last" followed by the Country's string form, and the value is
                    // the public id of the last element in the response order.
                    NavDB.editor.putInt("last"+country, placesarr.get(placesarr.size() - 1).getPublic_id());
                    NavDB.editor.commit();
                }

            } catch (IOException | JsonParseException | IllegalStateException e) {
                e.printStackTrace();
            } finally {
                try {
                    // The stream is closed in every case, including parse failures.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.d(TAG, "The downloading of the data finished");
            // The progress view is also dismissed by the worker thread once all countries are
            // processed.
            Util.dismissprogress();
        }
    }

}
