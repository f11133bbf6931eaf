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

    public PostJsonTask(ApiClient apiClient, String str, String str2, StringBuilder sb, ResponseCallback responseCallback) {
        this.client = apiClient;
        this.path = str;
        this.body = str2;
        this.response = sb;
        this.callback = responseCallback;
    }

    public final void run() {
        String str = this.path;
        String str2 = this.body;
        StringBuilder sb = this.response;
        ResponseCallback responseCallback = this.callback;
        HttpURLConnection httpURLConnection = null;
        try {
            // The path is appended to the base URL as given, so a leading slash would produce a
            // double slash in the URL.
            httpURLConnection = (HttpURLConnection) new URL(System.getProperty("cargpt.backend", "https://service.example:8443/") + str).openConnection();
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setRequestProperty("Accept", "application/json");
            httpURLConnection.setRequestMethod("POST");
            // Only the read timeout is set, at 5000 ms; the connect timeout keeps its default.
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.connect();
            OutputStream outputStream = httpURLConnection.getOutputStream();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
            bufferedWriter.write(str2);
            bufferedWriter.close();
            outputStream.close();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), StandardCharsets.UTF_8));
            // readLine strips line breaks, so a multi-line reply reaches the callback as one
            // joined string.
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            bufferedReader.close();
            // With a null callback the body is left only in the caller's StringBuilder.
            if (responseCallback != null) {
                responseCallback.onResponse(sb.toString(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The failure kind is chosen from the message text: a message containing "timeout" or
            // "timed out" gives "timeout", and any other message, or none, gives "error"; the
            // exception is passed along in both cases.
            if (responseCallback != null && e.getMessage() != null && (e.getMessage().contains("timeout") || e.getMessage().contains("timed out"))) {
                responseCallback.onResponse("timeout", e);
            } else if (responseCallback != null) {
                responseCallback.onResponse("error", e);
            }
        } finally {
            // Closes the socket and its streams on every path, errors included.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
}
