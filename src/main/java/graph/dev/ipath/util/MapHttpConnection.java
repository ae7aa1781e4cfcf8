/*
 * Reads a whole HTTP response body as UTF-8 text on the calling thread, which Android does not
 * allow to be the main thread.
 */
package graph.dev.ipath.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class MapHttpConnection {
    // the body of a GET of url; an error answer throws
    public String readUr(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line ends, so each line gets a newline back and a non-empty body
                // ends with one.
                body.append(line).append('\n');
            }
            reader.close();
            return body.toString();
        } finally {
            // Runs even when reading throws, so the connection is always released.
            connection.disconnect();
        }
    }
}
