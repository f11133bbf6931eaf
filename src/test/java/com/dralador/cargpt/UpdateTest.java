/*
 * These tests drive UpdateAppActivity against a local BackendServer. They cover a download that
 * ends in the package installer, a download started by an extra that fails with a 404, and the
 * stored flags and navigation behind the skip button. Each test opens the activity with a single
 * boolean extra set to true, and that extra decides which buttons show and where skipping leads.
 */
package com.dralador.cargpt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import backend.BackendServer;
import com.dralador.cargpt.activities.MainActivity;
import com.dralador.cargpt.activities.UpdateAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    BackendServer server;

    /**
     * Port 0 lets the server pick any free port; the first recorded request shows which download
     * path the app used.
     */
    @Before public void start() throws Exception { server = BackendServer.startForApp(0); }
    @After public void stop() { server.stop(); }

    /**
     * The named extra is set to true; a name the activity does not look for, such as "other",
     * gives the path taken without fromIntro.
     */
    UpdateAppActivity open(String extra) {
        return Robolectric.buildActivity(UpdateAppActivity.class,
                new Intent(TestApp.context(), UpdateAppActivity.class).putExtra(extra, true)).setup().get();
    }

    @Test
    public void continueDownloadsTheApkAndOpensTheInstaller() {
        UpdateAppActivity a = open("fromIntro");
        // When the activity is opened from the intro, the update is shown as required and the skip
        // button is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.txt_update_required).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_skip).getVisibility());
        a.findViewById(R.id.btn_continue).performClick();
        // Right after the click, Robolectric's latest dialog and wake lock are the ones the
        // download took, and both must be active while it runs.
        Dialog progress = ShadowDialog.getLatestDialog();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(progress.isShowing() && lock.isHeld());
        // The download runs on another thread, so the test waits until an activity start has been
        // queued.
        TestApp.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The installer receives the APK through the FileProvider content URI for the app_files
        // path, and the file under getExternalFilesDir("app") must be non-empty.
        assertEquals("content://com.dralador.cargpt.fileProvider/app_files/miriaa.apk", install.getDataString());
        assertTrue(new File(a.getExternalFilesDir("app"), "miriaa.apk").length() > 0);
        assertEquals("downloads/app.apk", server.requests().get(0).path);
        // Once the installer is started, the progress dialog is dismissed and the wake lock is
        // released.
        assertFalse(progress.isShowing() || lock.isHeld());
    }

    @Test
    public void startDownloadExtraStartsAtOnceAndAFailureToasts() {
        // The cargpt.update.url property points the download at a path the server answers with
        // 404, which the toast text reports.
        System.setProperty("cargpt.update.url", server.baseUrl() + "missing");
        UpdateAppActivity a = open("startDownload");
        // The startDownload extra starts the download with no click, so the test only waits for
        // the toast.
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Download error: Server returned HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals("missing", server.requests().get(0).path);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void skipStoresTheFlagsAndFromTheIntroOpensTheChat() {
        // Without fromIntro, skipping finishes the activity without opening anything, yet it still
        // sets both flags, each in its own preferences file.
        UpdateAppActivity a = open("other");
        a.findViewById(R.id.btn_skip).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        for (String key : new String[] {"isSkipAAInstaller", "isCompleteIntro"})
            assertTrue(a.getSharedPreferences(key, 0).getBoolean(key, false));
        // With fromIntro, skipping instead opens MainActivity carrying fromIntro=true and shows a
        // toast that points to the app menu.
        UpdateAppActivity b = open("fromIntro");
        b.findViewById(R.id.btn_skip).performClick();
        Intent chat = shadowOf(b).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getBooleanExtra("fromIntro", false));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Update CarGPT from app menu"));
    }
}
