/*
 * These tests cover the translation paths of the chat screen, each run against a local
 * BackendServer whose recorded requests let them check what the app asked for. The first test
 * translates the custom panel's reply in place. The second keeps the reply unchanged when the
 * request cannot connect. The third shows a web-chat reply in the translate bar, then speaks,
 * shares and closes it. The fourth translates a spoken prompt to English before it is sent and
 * saved. The setup clears shared singletons and Firestore and stores the same preferences before
 * each test.
 */
package com.dralador.cargpt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import app.callbacks.ChatView;
import app.callbacks.CustomMainPanel;
import app.chatgpt.SpeechPlayer;
import app.config.ApiConfig;
import backend.BackendServer;
import com.dralador.cargpt.activities.MainActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    /**
     * Started on port 0 (any free port) in up and stopped in down; asked reads its request log.
     */
    BackendServer server;

    @Before public void up() throws Exception {
        // The cached panel and the Firestore data are cleared so that neither a panel nor a saved
        // prompt from an earlier test is seen here.
        server = BackendServer.startForApp(0); CustomMainPanel.instance = null; FirebaseFirestore.getInstance().clear();
        // The SpeechPlayer singleton is cleared through reflection rather than by assigning the
        // field, as is done for CustomMainPanel.instance.
        java.lang.reflect.Field f = SpeechPlayer.class.getDeclaredField("instance"); f.setAccessible(true); f.set(null, null);
        // Each value lands in the preferences file named after its key; translateLang "de" is the
        // target that the "[de]" prefixes and the "to":"de" body below expect.
        TestApp.pref("isAppVerified", true); TestApp.pref("isProUser", true); TestApp.pref("translateLang", "de");
    }
    @After public void down() { server.stop(); }

    /**
     * This is a plain substring match, so the fragment must follow the body's exact JSON spelling,
     * for example no space after a colon.
     */
    boolean asked(String path, String part) {
        return server.requests().stream().anyMatch(r -> r.path.equals(path) && r.body.contains(part));
    }

    @Test public void panelReplyIsReplacedByItsTranslation() {
        MainActivity a = TestApp.main();
        TextView content = a.findViewById(R.id.contentCustom);
        content.setText("Good day. See you.");
        a.findViewById(R.id.btnTranslate1).performClick();
        // The translation finishes off the main thread, so waitFor keeps idling the looper until
        // the panel reports textReady.
        TestApp.waitFor(() -> CustomMainPanel.getInstance().textReady);
        // The two sentences come back as two lines, each ending in "\n"; the second keeps the
        // space that followed the first full stop, giving " [de] See you.".
        assertEquals("[de] Good day.\n [de] See you.\n", content.getText().toString());
        // Panel text goes out with "from":"auto", unlike the spoken prompt, which names its speech
        // language.
        assertTrue(asked("translate", "\"from\":\"auto\",\"to\":\"de\""));
    }

    @Test public void failedTranslationLeavesTheReply() {
        MainActivity a = TestApp.main();
        TextView content = a.findViewById(R.id.contentCustom);
        content.setText("Good day.");
        // With the server stopped before the click, the request cannot connect, which drives the
        // failure branch.
        server.stop();
        a.findViewById(R.id.btnTranslate1).performClick();
        // The only completion signal checked is a log entry under TranslateTask; after it, the
        // text is unchanged and textReady stays false.
        TestApp.waitFor(() -> !ShadowLog.getLogsForTag("TranslateTask").isEmpty());
        assertEquals("Good day.", content.getText().toString());
        assertFalse(CustomMainPanel.getInstance().textReady);
    }

    @Test public void webReplyShowsInTheTranslateBar() {
        // customMode false opens the web chat instead of the panel; German availability is
        // registered so that the translated text can be spoken.
        TestApp.pref("customMode", false);
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMAN);
        MainActivity a = TestApp.main();
        ChatView c = ChatView.instance;
        a.findViewById(R.id.btnTranslate).performClick();
        assertEquals(ApiConfig.getInstance().translateScript, shadowOf(c.webView).getLastEvaluatedJavascript());
        ((ChatView.JsBridge) shadowOf(c.webView).getJavascriptInterface("Android")).onResult("<p>Good day.</p>");
        // The page's answer is simulated by calling the bridge's onResult with HTML; the bar
        // appears only after that work reaches the main thread.
        TestApp.waitFor(() -> c.translateLayout.getVisibility() == View.VISIBLE);
        assertEquals("German", ((TextView) a.findViewById(R.id.txtLangTranslated)).getText().toString());
        // The paragraph "<p>Good day.</p>" becomes the line "Good day.\n" before it is translated.
        assertEquals("[de] Good day.\n", ((TextView) a.findViewById(R.id.txtTitle)).getText().toString());
        a.findViewById(R.id.btnSpeakAloudTranslated).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test completes the engine's startup itself with SUCCESS, then idles so the queued
        // speech is handed to it.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        TestApp.idle();
        assertEquals(Arrays.asList("[de] Good day.\n"), shadowOf(tts).getSpokenTextList());
        a.findViewById(R.id.btnShareTranslated).performClick();
        // Sharing starts a chooser, so the real share intent is read from its EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("[de] Good day.\n", share.getStringExtra(Intent.EXTRA_TEXT));
        a.findViewById(R.id.btnClose).performClick();
        TestApp.waitFor(() -> c.translateLayout.getVisibility() == View.GONE);
    }

    @Test public void spokenPromptIsTranslatedToEnglishAndSent() {
        // RECORD_AUDIO is granted so the mic button starts recognition instead of opening the
        // permission screen.
        shadowOf((Application) TestApp.context()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestApp.pref("speechLang", "de"); TestApp.pref("translateToEnglish", true);
        MainActivity a = TestApp.main();
        a.findViewById(R.id.btnCustomMic).performClick();
        Bundle b = new Bundle();
        b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("Wie geht es.")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(b);
        // The recognised text goes from "de" to "en" before sending; "\\n" in the Java literal
        // matches the escaped newline inside the JSON body.
        TestApp.waitFor(() -> asked("cargpt/sendPrompt", "\"text\":\"[en] Wie geht es.\\n\""));
        assertTrue(asked("translate", "\"from\":\"de\",\"to\":\"en\""));
        TestApp.idle();
        // Firestore was cleared in up, so the first document in TalkGPTPrompts is the prompt saved
        // by this test.
        Map<String, Object> saved = FirebaseFirestore.getInstance().collection("TalkGPTPrompts").documents().values().iterator().next();
        assertEquals("[en] Wie geht es.\n", saved.get("translatedText"));
    }
}
