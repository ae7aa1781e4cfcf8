/*
 * Fetches a place's rates from the server with an asynchronous GET and, on success, puts them into
 * the local rating table in place of the rates that place held there. The server knows the place
 * by its public id, but stored rates point to the local row id. So the place is looked up by
 * public id, and its getId() goes into every stored rate. Request and JSON errors are only logged.
 */
package graph.dev.ipath.getterConnection;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import graph.dev.ipath.database.DBPlaceTable;
import graph.dev.ipath.database.DBRatingTable;
import graph.dev.ipath.model.DBPlace;
import graph.dev.ipath.model.DBRate;
import graph.dev.ipath.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackGroundTasks {
    private static final String TAG = BackGroundTasks.class.getSimpleName();

    /**
     * Replaces the local rates of the place whose public id is given by the server's rates of it.
     * A place with no public id is not on the server yet, so it has none there.
     */
    public static void syncNewRate(final Context context, final int publicId) {
        if (publicId == 0) {
            return;
        }
        new AsyncHttpClient().get("http://api.mapworks.example/api/api/web/v1/rates?place_id=" + publicId, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    // The body is parsed before anything is deleted, so a body that is not a JSON
                    // array throws here and leaves the local rates as they were.
                    JSONArray rates = new JSONArray(s);
                    DBPlace place = new DBPlaceTable(context).getPlaceByPlacePublicId(publicId);
                    DBRatingTable dbRatingTable = new DBRatingTable(context);
                    dbRatingTable.deleteRatesByPlaceId(place.getId());
                    for (int k = 0; k < rates.length(); k++) {
                        JSONObject rate = rates.getJSONObject(k);
                        // Missing fields fall back to user 0, value 0 and empty words.
                        dbRatingTable.addRate(new DBRate(rate.optInt("user_id"), place.getId(),
                                Util.convertToMilliseconds(rate.optString("c_date")),
                                (float) rate.optDouble("value", 0), rate.optString("description")));
                    }
                } catch (JSONException e) {
                    Log.d(TAG, "syncNewRate: " + e);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Log.d(TAG, "error occurred when reading the rates of place " + publicId + ": " + s);
            }
        });
    }
}
