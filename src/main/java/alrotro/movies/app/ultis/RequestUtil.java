/*
 * Each Get starts its own thread and returns at once, so callers must move any view work to the UI
 * thread.
 */
package alrotro.movies.app.ultis;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET on a background thread. The callback runs on that thread: onSuccess with the body for a
 * 2xx answer, onFail for anything else.
 */
public class RequestUtil {

    public void Get(final String url, final CallbackRequest callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        int status = connection.getResponseCode();
                        // Integer division keeps the hundreds digit: 404 gives 4 and fails, 204
                        // gives 2 and succeeds with an empty body.
                        if (status / 100 != 2) {
                            callback.onFail();
                            return;
                        }
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                        // The body is always decoded as UTF-8, whatever charset the response
                        // names.
                        body = out.toString("UTF-8");
                    } finally {
                        // Runs on every path out of the inner try, including the early return
                        // after onFail.
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    callback.onFail();
                    return;
                }
                // Called outside the try so an exception thrown by the callback is not caught and
                // reported as a second outcome through onFail.
                callback.onSuccess(body);
            }
        }).start();
    }

    public interface CallbackRequest {
        void onSuccess(String results);

        void onFail();
    }
}
