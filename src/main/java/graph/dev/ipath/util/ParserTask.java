/*
 * Parses a directions JSON body into routes of lat/lng maps off the main thread. Back on the main
 * thread, it turns the first route into LatLng points for FragmentMainMap.drawRoute.
 */
package graph.dev.ipath.util;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import graph.dev.ipath.fragment.FragmentMainMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
parses a directions answer off the main thread, then draws its first route on the map
*/
public class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
    @Override
    protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
        try {
            return new PathJSONParser().parse(new JSONObject(jsonData[0]));
        } catch (JSONException e) {
            Log.d("ParserTask", e.toString());
            // An unreadable body becomes an empty route list, so onPostExecute draws nothing.
            return new ArrayList<>();
        }
    }

    @Override
    protected void onPostExecute(List<List<HashMap<String, String>>> routes) {
        if (routes.isEmpty()) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        for (HashMap<String, String> point : routes.get(0)) {
            // Each point map must hold "lat" and "lng" as decimal text; parsing a missing one
            // throws.
            points.add(new LatLng(Double.parseDouble(point.get("lat")), Double.parseDouble(point.get("lng"))));
        }
        FragmentMainMap.drawRoute(points);
    }
}
