/*
 * Pushes locally stored places, ratings and favorites, plus the current user's points, rank,
 * shipping address and real name, to a REST backend. It uses asynchronous HTTP POST and PATCH
 * requests. Place and favorite uploads write the server's reply back into the local database
 * tables, while the rating and user updates only log the outcome. The user methods read their
 * values and the user id from the private "MyShared" preferences, so those values must already be
 * saved there. Methods that use the activity or the spinner need an instance built with the
 * Activity constructor.
 */
package graph.dev.ipath.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import graph.dev.ipath.database.DBFavoriteTable;
import graph.dev.ipath.database.DBPlaceTable;
import graph.dev.ipath.model.DBFavorite;
import graph.dev.ipath.model.DBPlace;
import graph.dev.ipath.model.DBRate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncTask {
    /**
     * Supplies the context for database helpers and toasts in the callbacks; only the Activity
     * constructor sets it.
     */
    private Activity activity;
    private static final String TAG = SyncTask.class.getSimpleName();
    /**
     * Reassigned by each user update method to the "MyShared" preferences of the context it is
     * given.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Spinner shown while a favorite uploads; only the Activity constructor builds it, so
     * uploadFavorite needs that constructor.
     */
    private KProgressHUD kpHUD;

    public SyncTask() {}

    /**
     * Keeps the activity and prepares, without showing it, a cancellable indeterminate spinner
     * that dims the screen by half.
     */
    public SyncTask(Activity activity) {
        this.activity = activity;
        kpHUD = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f);
    }

    /**
     * Posts a new place and, on success, stores the id the server assigned into the local row. The
     * id argument is sent as user_id, not as a place id.
     */
    public void uploadPlace(final DBPlace dbPlace, int id) {

        final DBPlaceTable dbPlaceTable = new DBPlaceTable(activity);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        RequestParams requestParams = new RequestParams();
        // Appending "" turns each value into a string, so a null field is sent as the text "null"
        // rather than left out.
        requestParams.put("place_name", dbPlace.getPlace_name() + "");
        requestParams.put("latitude", dbPlace.getPlace_latitude() + "");
        requestParams.put("longitude", dbPlace.getPlace_longitude() + "");
        requestParams.put("phone", dbPlace.getPhone() + "");
        requestParams.put("address", dbPlace.getAddress() + "");
        requestParams.put("email", dbPlace.getEmail() + "");
        requestParams.put("deleted", dbPlace.getDeleted() + "");
        requestParams.put("web", dbPlace.getWeb() + "");
        requestParams.put("wifi", dbPlace.getWifi() + "");
        requestParams.put("gym", dbPlace.getGym() + "");
        requestParams.put("user_id", id + "");
        requestParams.put("category_id", dbPlace.getCategory_id() + "");
        requestParams.put("v-machine", dbPlace.getV_machine() + "");
        requestParams.put("country", dbPlace.getCountry() + "");
        // Formats in the device's default time zone with no zone marker, unlike the UTC format
        // used for favorites and the later user updates.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Both update and creation dates are set to the moment of upload.
        requestParams.put("u_date", simpleDateFormat.format(new Date()));
        requestParams.put("c_date", simpleDateFormat.format(new Date()));

        // The library calls onSuccess for 2xx replies; any other status or a network error goes to
        // onFailure and shows the fail toast.
        asyncHttpClient.post("http://api.mapworks.example/api/api/web/v1/places", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // This local id shadows the method's user id parameter and holds the
                    // server-assigned id written back below.
                    int id = jsonObject.getInt("id");

                    // Re-reads the row by its local id, then hands it with the server id to
                    // updatePlace.
                    DBPlace t_place = dbPlaceTable.getPlace(dbPlace.getId());
                    dbPlaceTable.updatePlace(t_place, id);
                    Toast.makeText(activity.getApplicationContext(), "success", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(activity.getApplicationContext(), "fail", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Toast.makeText(activity.getApplicationContext(), "fail", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts a rating with deleted fixed to "0"; both outcomes are only logged, so nothing local
     * records whether the upload succeeded.
     */
    public void uploadPlaceRate(DBRate dbRate) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", "" + dbRate.getUser_id());
        requestParams.put("place_id", dbRate.getPlace_id());
        requestParams.put("c_date", dbRate.getC_date() + "");
        requestParams.put("value", dbRate.getValue() + "");
        requestParams.put("description", dbRate.getDescription() + "");
        requestParams.put("deleted", "0");

        asyncHttpClient.post("http://api.mapworks.example/api/api/web/v1/rates", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.d(TAG, "onSuccess uploadPlaceRate: " + s);
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Log.d(TAG, "onFailure uploadPlaceRate: " + s + " " + i + " " +
                        throwable.getLocalizedMessage());

            }
        });

    }

    /**
     * Posts a favorite for the given user and place and, on success, sets the local row's new_f to
     * 0.
     */
    public void uploadFavorite(final DBFavorite dbFavorite, int user_id, int place_id) {

        // Show user we are working in the background
        activity.runOnUiThread(new Runnable() {
            public void run() {
                kpHUD.show();
            }
        });

        // The spinner is posted to the UI thread because this method may run off it, and both
        // callbacks dismiss it, so it never stays up after a reply.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", user_id);
        requestParams.put("place_id", place_id);
        requestParams.put("country", dbFavorite.getCountry());

        // UTC timestamp with a literal Z, e.g. 14:00 local on a device at UTC+2 is sent as 12:00Z.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        requestParams.put("c_date", simpleDateFormat.format(new Date()));
        asyncHttpClient.post("http://api.mapworks.example/api/api/web/v1/favorites", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                kpHUD.dismiss();
                try {
                    // The reply's content is not read, but a reply that is not a JSON object jumps
                    // to the fail toast and the local flag stays as it was.
                    JSONObject jsonObject = new JSONObject(s);

                    DBFavoriteTable dbFavoriteTable = new DBFavoriteTable(activity);
                    // Looks the row up by the local id of the favorite passed in and updates that
                    // stored copy.
                    DBFavorite tPlace = dbFavoriteTable.getFavorite(dbFavorite.getId());
                    tPlace.setNew_f(0);
                    dbFavoriteTable.updateFavorite(tPlace);

                    Toast.makeText(activity.getApplicationContext(), "success", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    Toast.makeText(activity.getApplicationContext(), "fail", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                kpHUD.dismiss();
                Toast.makeText(activity.getApplicationContext(), "fail", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the edited fields of an existing place with PATCH, together with the given status and
     * an update time. Unlike uploadPlace it sends extra but no user, country or creation date.
     */
    public void updatePlace(int status, final DBPlace dbPlace) {
        final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        RequestParams requestParams = new RequestParams();
        requestParams.put("place_name", dbPlace.getPlace_name() + "");
        requestParams.put("latitude", dbPlace.getPlace_latitude() + "");
        requestParams.put("longitude", dbPlace.getPlace_longitude() + "");
        requestParams.put("phone", dbPlace.getPhone() + "");
        requestParams.put("address", dbPlace.getAddress() + "");
        requestParams.put("email", dbPlace.getEmail() + "");
        requestParams.put("deleted", dbPlace.getDeleted() + "");
        requestParams.put("web", dbPlace.getWeb() + "");
        requestParams.put("wifi", dbPlace.getWifi() + "");
        requestParams.put("gym", dbPlace.getGym() + "");
        requestParams.put("category_id", dbPlace.getCategory_id() + "");
        requestParams.put("v-machine", dbPlace.getV_machine() + "");
        requestParams.put("extra", dbPlace.getExtra() + "");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        requestParams.put("u_date", simpleDateFormat.format(new Date()));

        requestParams.put("status", status);

        Log.e("Mapworks", "http://api.mapworks.example/api/api/web/v1/places/" + dbPlace.getPublic_id());

        // The path uses the public id rather than the local id, so it reaches a server record only
        // once the place carries that id.
        asyncHttpClient.patch("http://api.mapworks.example/api/api/web/v1/places/" + dbPlace.getPublic_id() + "", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.e("Mapworks", asyncHttpClient.getHttpClient().toString());
                Log.d(TAG, "updatePlace: " + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Get public id
                    int id = jsonObject.getInt("id");

                } catch (JSONException e) {
                }

            }
            // Failures are only logged; the local row is not marked, so a failed update leaves no
            // trace beyond the log.
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Log.e(TAG, "error occurred when updating a place " + s + "  +h:" + throwable.getLocalizedMessage());
            }
        });
    }

    /**
     * Reports the stored lifetime and monthly points of the current user with the current local
     * time as last login; a missing key sends 0.
     */
    public void updateUserWithPoints(Context context) {
        // Each call reloads the preferences into the shared field, so the values sent are whatever
        // was last saved under these keys.
        sharedPreferences = context.getSharedPreferences("MyShared", Context.MODE_PRIVATE);

        RequestParams requestParams = new RequestParams();
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        int points = sharedPreferences.getInt("points", 0);
        int monthly_points = sharedPreferences.getInt("monthly_points", 0);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        requestParams.put("l_login", simpleDateFormat.format(new Date()));
        requestParams.put("points", points);
        requestParams.put("monthly_points", monthly_points);

        // With no saved "id" the request goes to user 0.
        int user_id = sharedPreferences.getInt("id", 0);
        asyncHttpClient.patch("http://api.mapworks.example/api/api/web/v1/users/" + user_id + "", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.d(TAG, "updateUserWithPoints: " + s);
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Log.d(TAG, "error occurred when updating users points: " + s);
            }
        });
    }

    /**
     * Sends the stored monthly rank, defaulting to 0, with the same local-time login stamp as the
     * points update; the reply is only logged.
     */
    public void updateUserMonthlyRank(Context context) {
        sharedPreferences = context.getSharedPreferences("MyShared", Context.MODE_PRIVATE);

        RequestParams requestParams = new RequestParams();
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        int rank = sharedPreferences.getInt("monthly_rank", 0);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        requestParams.put("l_login", simpleDateFormat.format(new Date()));
        requestParams.put("monthly_rank", rank);

        int user_id = sharedPreferences.getInt("id", 0);
        asyncHttpClient.patch("http://api.mapworks.example/api/api/web/v1/users/" + user_id + "", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.d(TAG, "updateUserMonthlyRank: " + s);
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Log.d(TAG, "error occurred when updating users monthly rank: " + s);
            }
        });

    }

    /**
     * Sends the stored shipping address, or an empty string when none is saved, with a UTC login
     * time rather than the local-time format used by the points and rank updates.
     */
    public void updateUserShippingAddress(Context context) {
        sharedPreferences = context.getSharedPreferences("MyShared", Context.MODE_PRIVATE);

        RequestParams requestParams = new RequestParams();
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        String address = sharedPreferences.getString("shipping_address", "");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        requestParams.put("l_login", simpleDateFormat.format(new Date()));
        requestParams.put("shipping_address", address);

        // As in the other user updates, a missing "id" sends the request to user 0.
        int user_id = sharedPreferences.getInt("id", 0);
        asyncHttpClient.patch("https://api.mapworks.example/api/api/web/v1/users/" + user_id + "", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.d(TAG, "updateUserShippingAddress: " + s);
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Log.d(TAG, "error occurred when updating users shipping address: " + s);
            }
        });
    }

    /**
     * Same request shape as the shipping address update but carries the stored real name, empty
     * when unset; the result is only logged.
     */
    public void updateUserRealName(Context context) {
        sharedPreferences = context.getSharedPreferences("MyShared", Context.MODE_PRIVATE);

        RequestParams requestParams = new RequestParams();
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        String user_real_name = sharedPreferences.getString("user_real_name", "");

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        requestParams.put("l_login", simpleDateFormat.format(new Date()));
        requestParams.put("user_real_name", user_real_name);

        int user_id = sharedPreferences.getInt("id", 0);
        asyncHttpClient.patch("https://api.mapworks.example/api/api/web/v1/users/" + user_id + "", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.d(TAG, "updateUserRealName: " + s);
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Log.d(TAG, "error occurred when updating users real name: " + s);
            }
        });
    }

}
