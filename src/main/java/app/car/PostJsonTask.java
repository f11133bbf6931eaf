/*
 * Runnable that POSTs a JSON string to a path under a base URL (system property cargpt.backend,
 * default the fixed HTTPS one), collects the reply
 * body into the supplied StringBuilder and reports it through the callback. Any exception is
 * reported as "timeout" or "error" in place of the body. ApiClient.postRequest creates one per
 * request and runs it on its own thread, so the callback is invoked on that background thread.
 */
package app.car;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import callbacks.ResponseCallback;

public final class PostJsonTask implements Runnable {
    public final ApiClient client;
    public final String path;
    public final String body;
    public final StringBuilder response;
    public final ResponseCallback callback;

    public PostJsonTask(ApiClient client, String path, String body, StringBuilder response, ResponseCallback callback) {
        this.client = client;
        this.path = path;
        this.body = body;
        this.response = response;
        this.callback = callback;
    }

    public final void run() {
        HttpURLConnection httpURLConnection = null;
        try {
            // The path is appended to the base URL as given, so a leading slash would produce a
            // double slash in the URL.
            httpURLConnection = (HttpURLConnection) new URL(System.getProperty("cargpt.backend", "https://service.example:8443/") + this.path).openConnection();
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setRequestProperty("Accept", "application/json");
            httpURLConnection.setRequestMethod("POST");
            // Only the read timeout is set, at 5000 ms; the connect timeout keeps its default.
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.connect();
            OutputStream outputStream = httpURLConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            bufferedWriter.write(this.body);
            bufferedWriter.close();
            outputStream.close();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), StandardCharsets.UTF_8));
            // readLine strips line breaks, so a multi-line reply reaches the callback as one
            // joined string.
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                this.response.append(line);
            }
            bufferedReader.close();
            // With a null callback the body is left only in the caller's StringBuilder.
            if (this.callback != null) {
                this.callback.onResponse(this.response.toString(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The failure kind is chosen from the message text: a message containing "timeout" or
            // "timed out" gives "timeout", and any other message, or none, gives "error"; the
            // exception is passed along in both cases.
            if (this.callback != null && e.getMessage() != null && (e.getMessage().contains("timeout") || e.getMessage().contains("timed out"))) {
                this.callback.onResponse("timeout", e);
            } else if (this.callback != null) {
                this.callback.onResponse("error", e);
            }
        } finally {
            // Closes the socket and its streams on every path, errors included.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
}
