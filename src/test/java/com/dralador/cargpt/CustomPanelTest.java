/*
 * Checks the custom chat panel end to end against a local BackendServer: typed prompts are sent,
 * shown and spoken, empty input is skipped, a daily limit of two prompts ends in the pro dialog
 * until the next day, and backend errors and timeouts appear in the panel. Every test starts the
 * activity with the backend at a port where nothing answers and waits for ProManager to log, so
 * the pro check is over; tests that need answers then start their own server, which down() stops.
 */
package com.dralador.cargpt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import app.callbacks.CustomMainPanel;
import app.chatgpt.AppPrefs;
import app.chatgpt.SpeechPlayer;
import backend.BackendServer;
import com.dralador.cargpt.activities.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The app starts with the backend down (the pro check gets no answer, so no verify screen
 * replaces the chat); the backend stand-in comes up after. */
@RunWith(RobolectricTestRunner.class)
public class CustomPanelTest {
    BackendServer server;
    MainActivity a;
    CustomMainPanel p;

    @Before
    public void up() throws Exception {
        // Clears the panel and speech player singletons, the latter through its private field, so
        // each test gets instances bound to its own activity.
        CustomMainPanel.instance = null;
        FirebaseAnalytics.events.clear();
        Field player = SpeechPlayer.class.getDeclaredField("instance");
        player.setAccessible(true);
        player.set(null, null);
        System.setProperty("cargpt.backend", "http://127.0.0.1:9/");
        a = TestApp.main();
        TestApp.waitFor(() -> !ShadowLog.getLogsForTag("ProManager").isEmpty());
        p = CustomMainPanel.getInstance();
    }

    @After
    public void down() {
        if (server != null) server.stop();
        System.clearProperty("cargpt.backend");
    }

    /**
     * Types into the panel's input and presses send, as a user would.
     */
    void send(String text) {
        p.inputField.setText(text);
        a.findViewById(R.id.btnSendText).performClick();
    }

    String content() {
        return p.contentView.getText().toString();
    }

    /**
     * Counts only requests to the prompt endpoint, since the app calls others as well.
     */
    long prompts() {
        return server.requests().stream().filter(r -> r.path.equals("cargpt/sendPrompt")).count();
    }

    @Test
    public void promptIsAnsweredShownAndSpoken() throws Exception {
        server = BackendServer.startForApp(0);
        send("What is 12 * 7");
        // On send the input is cleared and the prompt becomes the title at once, before any reply.
        assertEquals("", p.inputField.getText().toString());
        assertEquals("What is 12 * 7", p.titleView.getText().toString());
        // Two main-looper tasks must run before the typing dots show; they hide again once a reply
        // containing 84 arrives, and the footer shows.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, p.dotsIcon.getVisibility());
        TestApp.waitFor(() -> content().contains("84"));
        assertEquals(View.GONE, p.dotsIcon.getVisibility());
        assertEquals(View.VISIBLE, p.footerView.getVisibility());
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("cargpt/sendPrompt") && r.body.contains("\"text\":\"What is 12 * 7\"")));
        // Nothing is spoken yet; the speech is checked only after two seconds pass and the engine
        // reports successful start-up with US English available, and then the whole content is
        // what was spoken.
        assertFalse(FirebaseAnalytics.eventNames().contains("speak_aloud"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        TestApp.idle();
        assertEquals(content(), shadowOf(tts).getLastSpokenText());
        assertTrue(AppPrefs.getHistory(a).isEmpty()); // typed, not a recognised prompt
        p.generateImageButton.setVisibility(View.GONE); // as after a generated image
        // A search action from the keyboard sends the input too, and the image button is visible
        // again once its reply has been shown.
        p.inputField.setText("weather tomorrow in Berlin");
        p.inputField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitFor(() -> content().contains("berlin"));
        TestApp.idle();
        assertEquals(View.VISIBLE, p.generateImageButton.getVisibility());
    }

    @Test
    public void emptyInputIgnoredAndDailyLimit() throws Exception {
        server = BackendServer.startForApp(0);
        // Empty text is not sent and does not count towards the day's usage.
        send("");
        assertEquals(0, AppPrefs.getDailyUsage(a));
        send("one");
        TestApp.waitFor(() -> content().length() > 0);
        // Waiting for two prompts at the server before the third makes sure both are counted when
        // the limit is checked.
        send("two");
        TestApp.waitFor(() -> prompts() == 2);
        // The third prompt of the day is not sent; the pro dialog opens in the panel with the dots
        // hidden, cancel closes it, a second try shows it again, and OK opens a market: link, so
        // the server still holds two prompts.
        send("three");
        TestApp.idle();
        ViewGroup panel = a.findViewById(R.id.layoutCustomMain);
        assertEquals(View.GONE, p.dotsIcon.getVisibility());
        panel.findViewById(R.id.cancel_button_pro_dialog).performClick();
        assertNull(panel.findViewById(R.id.ok_button_pro_dialog));
        send("three");
        TestApp.idle();
        panel.findViewById(R.id.ok_button_pro_dialog).performClick();
        assertNull(panel.findViewById(R.id.ok_button_pro_dialog));
        assertTrue(shadowOf(a.getApplication()).getNextStartedActivity().getDataString().startsWith("market:"));
        assertEquals(2, prompts());
        // Setting the stored usage date to yesterday (now minus 86400000 ms, one day, in
        // yyyy-MM-dd) restarts the count, so the next prompt reaches the server as the third.
        TestApp.pref("totalDailyUsageDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L)));
        send("next day");
        TestApp.waitFor(() -> prompts() == 3);
    }

    @Test
    public void backendFailuresShowInThePanel() throws Exception {
        // With nothing answering at the backend port, the panel shows "error".
        send("hello");
        TestApp.waitFor(() -> content().equals("error"));
        // A loopback socket that never accepts or answers keeps the request open until it times
        // out, so the panel shows "timeout"; try-with-resources closes it afterwards.
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            System.setProperty("cargpt.backend", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            send("hello again");
            TestApp.waitFor(() -> content().equals("timeout"));
        }
        // Three seconds later the dots are gone and nothing has been spoken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, p.dotsIcon.getVisibility());
        assertFalse(FirebaseAnalytics.eventNames().contains("speak_aloud"));
    }
}
