/*
 * Downloads a URL to a fixed file in the app's external files directory, then launches the system
 * package installer on it, using the AsyncTask lifecycle. onPreExecute runs on the UI thread: it
 * takes a partial wake lock and shows a progress dialog. doInBackground then streams the body in 4
 * KB chunks and publishes percentages, which onProgressUpdate draws. onPostExecute releases the
 * lock, hides the dialog, and either toasts the error or starts an install intent. The background
 * result is null on success and an error message otherwise, which is how onPostExecute tells the
 * two cases apart.
 */
package app.callbacks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dralador.cargpt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ApkDownloadTask
        extends AsyncTask {

    /**
     * Acquired in onPreExecute and released in onPostExecute, so it is held while the download
     * runs.
     */
    public PowerManager.WakeLock wakeLock;
    public Activity activity;
    /**
     * Overwritten on each download because the output stream is opened without append; the install
     * intent reads this same file.
     */
    public File apkFile;
    public ProgressDialog progressDialog;

    public ApkDownloadTask(Activity activity) {
        this.activity = activity;
        // If getExternalFilesDir returns null, the File constructor treats the name as a path
        // relative to the working directory.
        apkFile = new File(activity.getExternalFilesDir("app"), "miriaa.apk");
        progressDialog = new ProgressDialog(this.activity);
        progressDialog.setMessage(activity.getResources().getString(R.string.download_app1));
        // Starts indeterminate because the total length is only known once the first progress
        // value arrives.
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so the back key cannot dismiss it, and the cancel listener only fires if
        // code calls cancel() on the dialog.
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                // cancel(true) interrupts the worker and makes isCancelled() true, which the read
                // loop checks on every chunk.
                ApkDownloadTask.this.cancel(true);
            }
        });

        Log.i("DownloadTask", "Constructor done");
    }

    @Override
    public final Object doInBackground(Object[] params) {

        // Only the first URL is used, so execute must be given at least one string.
        String[] urls = (String[]) params;
        int fileLength;
        InputStream input = null;
        FileOutputStream output = null;
        String errorString = null;
        HttpURLConnection connection = null;
        byte[] data;
        long total;
        int count;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.connect();
            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                errorString = "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
                return errorString;
            } else {
                Log.i("DownloadTask", "Response " + connection.getResponseCode());
            }

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            fileLength = connection.getContentLength();

            // download the file
            input = connection.getInputStream();
            output = new FileOutputStream(apkFile, false);
            data = new byte[4096];
            total = 0;
            // read returns -1 at end of stream; cancellation is checked before each write, so a
            // cancelled download leaves a partial file behind.
            while ((count = input.read(data)) != -1) {
                // allow canceling
                if (isCancelled()) {
                    Log.i("DownloadTask", "Cancelled");
                    input.close();
                    return null;
                }
                total += count;
                // publishing the progress, only if total length is known
                if (fileLength > 0)
                    publishProgress(new Integer[]{(int) (total * 100 / fileLength)});
                output.write(data, 0, count);

            }
        } catch (Exception e) {

            // Any exception becomes the returned error string, including a malformed URL or an I/O
            // failure mid-stream.
            errorString = e.toString();

        } finally {

            // The finally block closes the streams and the connection on every path, including the
            // early returns for a bad status and for cancellation.
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (IOException ignored) {

            }

            if (connection != null) connection.disconnect();
        }
        return errorString;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // take CPU lock to prevent CPU from going off if the user
        // presses the power button during download
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // PARTIAL_WAKE_LOCK keeps the CPU running while the screen may turn off; the lock is
        // tagged with the class name.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        wakeLock.acquire();
        progressDialog.show();
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        // These values come only from publishProgress, which is called only when the content
        // length is positive.
        Integer[] progress = (Integer[]) values;
        super.onProgressUpdate(progress);

        // if we get here, length is known, now set indeterminate to false
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(progress[0]);
    }

    @Override
    public final void onPostExecute(Object result) {
        String error = (String) result;
        Log.i("DownloadTask", "Work Done! PostExecute");

        // Released before the result is examined, so the lock is let go on both the error path and
        // the success path.
        wakeLock.release();
        progressDialog.dismiss();
        if (error != null)
            Toast.makeText(activity, "Download error: " + error, Toast.LENGTH_LONG).show();
        else {
            // Intent for a file to open
            Intent intent;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                Uri uri = FileProvider.getPathStrategy(activity.getApplicationContext(), "com.dralador.cargpt.fileProvider")
                        .getUriForFile(apkFile);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndTypeAndNormalize(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // To avoid unknown sources error
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);

            // To skip the app store page that shows
            intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, "com.android.vending");

            activity.startActivity(intent);
        }
    }
}
