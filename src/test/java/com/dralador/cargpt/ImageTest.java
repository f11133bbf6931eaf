/*
 * Robolectric tests of the image generator panel and the share and copy buttons on the main chat
 * screen. Each test starts a BackendServer, drives views of a MainActivity from TestApp.main() by
 * id, and then checks visibility, toasts, started intents, the saved image count and the requests
 * the server recorded. Preferences are set through TestApp before the activity is built, so the
 * activity reads them when it starts.
 */
package com.dralador.cargpt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.*;

import app.callbacks.CustomMainPanel;
import app.chat.ImageGeneratorPanel;
import backend.BackendServer;
import com.dralador.cargpt.activities.MainActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ImageTest {
    BackendServer server;
    MainActivity a;

    @Before public void up() throws Exception {
        // Clearing the static panel instances means panels kept from an earlier test's activity
        // are not reused for this test's activity.
        server = BackendServer.startForApp(0); CustomMainPanel.instance = null; ImageGeneratorPanel.instance = null;
    }
    @After public void down() { server.stop(); }

    /** Free user, backend down: verification gets no answer, the chat stays. */
    void freeOffline() {
        // Nothing normally listens on loopback port 1, so every backend call is refused.
        System.setProperty("cargpt.backend", "http://127.0.0.1:1/");
        a = TestApp.main();
    }

    View v(int id) { return a.findViewById(id); }
    void text(int id, String s) { ((TextView) v(id)).setText(s); }
    /**
     * Reads the int "imageCount" from the preferences file of the same name, in private mode, with
     * 0 as the default.
     */
    int count() { return a.getSharedPreferences("imageCount", 0).getInt("imageCount", 0); }

    @Test public void imageMadeByTheBackendShowsAndIsShared() throws Exception {
        TestApp.pref("isAppVerified", true); TestApp.pref("isProUser", true);
        a = TestApp.main();
        text(R.id.contentCustom, "A red car");
        // The button is clicked twice, yet the assertion below expects exactly one generateImage
        // request.
        v(R.id.btnGenerateImage).performClick();
        v(R.id.btnGenerateImage).performClick();
        assertEquals(View.VISIBLE, v(R.id.layoutGenerateImage).getVisibility());
        TestApp.waitFor(() -> v(R.id.progressBarImg).getVisibility() == View.GONE);
        // The path of the first request that starts with "images/" is the image the app
        // downloaded.
        String url = server.requests().stream().filter(r -> r.path.startsWith("images/")).findFirst().get().path;
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("cargpt/generateImage")).count());
        int colour = ((BitmapDrawable) ((ImageView) v(R.id.generatedImage)).getDrawable()).getBitmap().getPixel(5, 5);
        // "images/" is 7 characters long, so characters 7 to 12 are the six hex digits in the
        // path. getPixel returns ARGB, so for an opaque pixel toHexString gives 8 digits starting
        // with "ff", and substring(2) keeps rrggbb. For example, "images/ff0000…" is compared with
        // 0xffff0000, which becomes "ffff0000" and then "ff0000".
        assertEquals(url.substring(7, 13), Integer.toHexString(colour).substring(2));
        assertEquals(1, count());
        v(R.id.shareBar).performClick();
        // The started activity is a chooser, and the real share intent is its EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertEquals("A red car", share.getStringExtra(Intent.EXTRA_TEXT));
        java.io.File downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
        // The directory must be emptied first, because File.delete removes only an empty
        // directory.
        for (java.io.File saved : downloads.listFiles()) saved.delete();
        assertTrue(downloads.delete()); // storage that takes no file, even for root
        // With the downloads path pointing at /proc/self, the image cannot be saved, and the share
        // below falls back to plain text.
        java.nio.file.Files.createSymbolicLink(downloads.toPath(), java.nio.file.Paths.get("/proc/self"));
        v(R.id.shareBar).performClick();
        share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\nA red car"));
        v(R.id.close_image).performClick();
        assertEquals(View.GONE, v(R.id.layoutGenerateImage).getVisibility());
    }

    @Test public void emptyTextLimitAndFailure() {
        freeOffline();
        v(R.id.btnGenerateImage).performClick();
        assertEquals("Ask something to generate image", ShadowToast.getTextOfLatestToast());
        assertNotEquals(View.VISIBLE, v(R.id.layoutGenerateImage).getVisibility());
        text(R.id.contentCustom, "A red car");
        // With a count of 3 the free limit is reached, and the pro panel appears instead of a
        // request. With 2, a request is still allowed.
        TestApp.pref("imageCount", 3);
        v(R.id.btnGenerateImage).performClick();
        assertEquals(View.VISIBLE, v(R.id.pro_layout_aa).getVisibility());
        v(R.id.btnGetProAA).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(a.getString(R.string.install_supergpt), ((TextView) v(R.id.txtErrorProAA)).getText().toString());
        TestApp.pref("imageCount", 2);
        v(R.id.btnGenerateImage).performClick();
        TestApp.waitFor(() -> "Error generating image".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, v(R.id.progressBarImg).getVisibility());
        // A failed generation leaves the count unchanged.
        assertEquals(2, count());
        System.setProperty("cargpt.backend", server.baseUrl());
        v(R.id.btnGenerateImage).performClick();
        // After the backend address points at the running server, the next click succeeds and
        // raises the count from 2 to 3.
        TestApp.waitFor(() -> count() == 3);
    }

    @Test public void shareAndCopyTheReply() {
        freeOffline();
        ClipboardManager clip = a.getSystemService(ClipboardManager.class);
        // With empty title and content, neither button starts a share or sets the clipboard.
        v(R.id.shareBar).performClick();
        v(R.id.copyBar).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(clip.hasPrimaryClip());
        text(R.id.titleCustom, "Weather");
        text(R.id.contentCustom, "Sunny tomorrow.");
        v(R.id.shareBar).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share text joins title and content with a blank line, while copy takes the content
        // alone.
        assertEquals("Weather\n\nSunny tomorrow.", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        v(R.id.copyBar).performClick();
        assertEquals("Sunny tomorrow.", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
