package graph.dev.ipath.util;

import android.os.AsyncTask;
import android.util.Log;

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
        new ParserTask().execute(result);
    }
}
