/*
 * Shows one stored place, looked up by the local id in the intent extra "selectedDBPlace", with
 * its contact fields and a list of its rates. The button builds a rate from the bar and comment
 * and saves it in the local rating table. It then sends the same object to SyncTask for upload and
 * refreshes the list. The list is also rebuilt on every resume, so rates added elsewhere appear on
 * return.
 */
package graph.dev.ipath;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import graph.dev.ipath.constant.Constant;
import graph.dev.ipath.database.DBPlaceTable;
import graph.dev.ipath.database.DBRatingTable;
import graph.dev.ipath.database.NavDB;
import graph.dev.ipath.model.DBPlace;
import graph.dev.ipath.model.DBRate;
import graph.dev.ipath.util.SyncTask;

import java.util.Date;

/*
A place's details and rates; a new rate is kept here under the place's local id and sent to
the server under its public id
*/
public class DetailReviewActivity extends Activity {
    private DBPlace place;
    private DBRatingTable dbRatingTable;
    private TextView tvRate;
    private ArrayAdapter<String> ratesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_review);
        dbRatingTable = new DBRatingTable(this);
        // With no extra, id 0 is looked up.
        place = new DBPlaceTable(this).getPlace(getIntent().getIntExtra("selectedDBPlace", 0));

        ((TextView) findViewById(R.id.tvName)).setText(place.getPlace_name());
        ((TextView) findViewById(R.id.tvAddress)).setText(place.getAddress());
        ((TextView) findViewById(R.id.tvPhone)).setText(place.getPhone());
        ((TextView) findViewById(R.id.tvEmail)).setText(place.getEmail());
        ((TextView) findViewById(R.id.tvWeb)).setText(place.getWeb());
        try {
            ((TextView) findViewById(R.id.tvMile)).setText(place.getMile());
        } catch (NumberFormatException e) {
            // a place saved without coordinates has no distance
        }
        tvRate = (TextView) findViewById(R.id.tvRate);
        ratesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lvRates)).setAdapter(ratesAdapter);

        final RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        final EditText etComment = (EditText) findViewById(R.id.etComment);
        findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id comes from preferences and is 0 when unset. The date is the current
                // time in milliseconds. Concatenating with "" turns the editable text into a
                // String.
                DBRate rate = new DBRate(NavDB.prefs.getInt(Constant.USER_ID, 0), place.getId(), new Date().getTime(),
                        ratingBar.getRating(), "" + etComment.getText());
                dbRatingTable.addRate(rate);
                // The order matters: the row is inserted while place_id still holds the local id,
                // and only then is it switched to the public id for the upload. Swapping them
                // would store the rate under the public id, where getRatesByPlaceId(place.getId())
                // never finds it.
                rate.setPlace_id(place.getPublic_id());
                new SyncTask().uploadPlaceRate(rate);
                etComment.setText("");
                showRates();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showRates();
    }

    private void showRates() {
        // The average is shown with one decimal, e.g. 3.46 becomes "Rate: 3.5".
        tvRate.setText(String.format("Rate: %.1f", place.getRate(this)));
        // Cleared first, so repeated calls from onResume and the button don't stack duplicate
        // rows.
        ratesAdapter.clear();
        for (DBRate rate : dbRatingTable.getRatesByPlaceId(place.getId())) {
            // A value of 4.0 with comment "Nice" gives the row "4.0 ★  Nice"; rows follow the
            // table's oldest-first order.
            ratesAdapter.add(rate.getValue() + " ★  " + rate.getDescription());
        }
    }
}
