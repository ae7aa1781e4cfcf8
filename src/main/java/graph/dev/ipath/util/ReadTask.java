/*
 * Downloads the URL passed as the first argument on the background thread, then starts a
 * ParserTask with the response on the UI thread. Any download failure becomes an empty string,
 * which shows a toast instead of parsing.
 */
package graph.dev.ipath.util;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import graph.dev.ipath.MapboxApplication;

public class ReadTask extends AsyncTask<String, Void, String> {
    @Override
    protected String doInBackground(String... url) {
        String response;
        try {
            MapHttpConnection http = new MapHttpConnection();
            response = http.readUr(url[0]);
        } catch (Exception e) {
            Log.d("Background Task", e.toString());
            response = "";
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // An empty string covers both a thrown exception and a genuinely empty response.
        if (result.isEmpty()) {
            Toast.makeText(MapboxApplication.getContext(), "Could not load the route", Toast.LENGTH_SHORT).show();
            return;
        }
        new ParserTask().execute(result);
    }
}
