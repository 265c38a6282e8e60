// Stands in for the maker's private configuration-service client (not published): plain HTTP GETs against
// the service at the system property masterclient.url (default http://127.0.0.1:8080).
package masterclient;

import com.norlabex.cat.dog.player.activity.Initialize;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class ApiClient {
    private String applicationId;

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void getAppResponse(String code) {
        try {
            Initialize.SERVER_API = get("/config/" + URLEncoder.encode(code, "UTF-8") + "/control.php");
        } catch (IOException e) {
            Initialize.SERVER_API = null;
        }
    }

    public String getWeather(String lat, String lon) throws IOException {
        String body = get("/weather?lat=" + URLEncoder.encode(lat, "UTF-8") + "&lon=" + URLEncoder.encode(lon, "UTF-8"));
        if (body == null) throw new IOException("no weather");
        return body;
    }

    // Callers wait for the answer on the UI thread, so the request runs on its own thread and is joined.
    private String get(String path) throws IOException {
        FutureTask<String> task = new FutureTask<>(() -> {
            HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("masterclient.url", "http://127.0.0.1:8080") + path).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try {
                if (conn.getResponseCode() != 200) return null;
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                    return out.toString("UTF-8");
                }
            } finally {
                conn.disconnect();
            }
        });
        new Thread(task, "masterclient").start();
        try {
            return task.get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof IOException ? (IOException) e.getCause() : new IOException(e.getCause());
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }
}
