/*
 * These tests cover voice input through the speech panel and SpeechRecognizer, and read-aloud
 * through TextToSpeech, a link-based audio fallback played through MediaPlayer, and streamed
 * web-chat text. A local BackendServer answers the prompts. Each test opens the chat screen with
 * open, acts through small helpers such as click, say and ask, and moves the main looper forward
 * by fixed amounts with later, so states like the speak and stop button swap are checked at known
 * moments. up clears the static singletons so that no recogniser, player or TextToSpeech engine
 * carries over from another test.
 */
package com.dralador.cargpt;

import static com.dralador.cargpt.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.*;
import android.speech.SpeechRecognizer;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.TextView;

import app.callbacks.ChatView;
import app.chatgpt.AudioPlaybackManager;
import app.chatgpt.SpeechPlayer;
import app.speech.SpeechManager;
import backend.BackendServer;
import com.dralador.cargpt.activities.*;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.*;

/** Voice input (speech panel, recogniser) and read aloud (TextToSpeech, link fallback, streamed text). */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    /**
     * Its URL reaches the app only in open, after the licence check has finished; sent reads its
     * request log.
     */
    BackendServer server;
    MainActivity a;
    /**
     * Every MediaPlayer data source in preparation order, filled by the media info provider; the
     * link fallback test counts and parses these URLs.
     */
    List<String> played = new ArrayList<>();

    @Before
    public void up() throws Exception {
        server = BackendServer.start(0);
        ShadowChoreographer.setPaused(true); // the mic pulses while listening: time moves only in later()
        // SpeechPlayer's singleton is cleared through ReflectionHelpers, while the other
        // singletons are plain static fields set to null.
        ReflectionHelpers.setStaticField(SpeechPlayer.class, "instance", null);
        SpeechManager.instance = null;
        AudioPlaybackManager.player = null;
        FirebaseFirestore.getInstance().clear();
        // Only Locale.US is available by default; a test that reads German adds Locale.GERMAN
        // itself, and leaving it out drives the link fallback.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        // Each source is given a 1000 ms duration and no preparation delay, so every clip ends
        // after one second of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(d -> {
            // The data source's dataSource field holds the URL string that the player was given.
            played.add(ReflectionHelpers.getField(d, "dataSource"));
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    @After
    public void down() {
        server.stop();
    }

    /** The chat screen: the licence check gets no answer (nothing listens), then the app talks to the stand-in. */
    void open(boolean mic) {
        if (mic) shadowOf((Application) context()).grantPermissions("android.permission.RECORD_AUDIO");
        // A request to port 9 on localhost fails at once; the ProManager log marks the end of the
        // licence check.
        System.setProperty("cargpt.backend", "http://127.0.0.1:9/");
        a = main();
        waitFor(() -> !ShadowLog.getLogsForTag("ProManager").isEmpty());
        // Only after that log is the test server's URL set, so later requests, such as the
        // prompts, reach it.
        System.setProperty("cargpt.backend", server.baseUrl());
    }

    View v(int id) {
        return a.findViewById(id);
    }

    void click(int id) {
        // After each click, 50 ms of looper time pass so that work the click posted has run before
        // the next assertion.
        v(id).performClick();
        later(50);
    }

    String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    void later(int ms) {
        // This runs the main-looper tasks that fall due within ms of looper time, without waiting
        // in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    Bundle heard(String... texts) {
        Bundle b = new Bundle();
        b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(texts)));
        return b;
    }

    /**
     * Opens the mic panel and delivers the results to the newest recogniser; the shadow is
     * returned so callers can check that it was destroyed.
     */
    ShadowSpeechRecognizer say(String... texts) {
        click(R.id.btnCustomMic);
        ShadowSpeechRecognizer r = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        r.triggerOnResults(heard(texts));
        return r;
    }

    void replied(String s) {
        // Waits until the panel's reply text contains s.
        waitFor(() -> text(R.id.contentCustom).contains(s));
    }

    List<String> sent() {
        // Returns the bodies of the sendPrompt requests in the order they arrived; the licence
        // request never reaches this server.
        return server.requests().stream().filter(r -> r.path.equals("cargpt/sendPrompt")).map(r -> r.body).toList();
    }

    ShadowTextToSpeech tts() {
        ShadowTextToSpeech t = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // 0 is TextToSpeech.SUCCESS; completing the engine's startup lets queued speech reach it,
        // and the 50 ms idle delivers it.
        t.getOnInitListener().onInit(0);
        later(50);
        return t;
    }

    void ask(String q, String reply) {
        ((TextView) v(R.id.edtTextMain)).setText(q);
        click(R.id.btnSendText);
        // The question typed into edtTextMain is sent with the send button.
        replied(reply);
        later(2500); // the reply is read aloud (queued until the engine is up)
    }

    @Test
    public void micWithoutPermissionSpeaksNoticeAndOpensPermissionScreen() {
        open(false);
        click(R.id.btnCustomMic);
        assertEquals(PermissionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Without the permission, the permission screen opens, the notice is spoken, and no
        // recogniser is ever created.
        assertTrue(tts().getLastSpokenText().contains("grant permission to use microphone"));
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    @Test
    public void recognisedSpeechIsShownSentSavedAndPanelCloses() {
        pref("speechLang", "de");
        open(true);
        click(R.id.btnCustomMic);
        assertEquals(View.VISIBLE, v(R.id.layoutSpeech).getVisibility());
        ShadowSpeechRecognizer r = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // The speechLang preference is passed to the recogniser as its language extra.
        assertEquals("de", r.getLastRecognizerIntent().getStringExtra("android.speech.extra.LANGUAGE"));
        r.triggerOnReadyForSpeech(new Bundle());
        r.triggerOnPartialResults(heard("wie viel"));
        // Partial results show in the panel before the final result arrives.
        assertEquals("wie viel", text(R.id.txtSpeech));
        // The first alternative is empty, but "2 + 3" is still sent and answered, so the empty
        // entry does not block the send.
        r.triggerOnResults(heard("", "2 + 3"));
        replied("2 + 3 = 5");
        waitFor(() -> v(R.id.layoutSpeech).getVisibility() == View.GONE);
        // Firestore was cleared in up, so this is the saved prompt, carrying the spoken text and
        // the speech language.
        Map<String, Object> p = FirebaseFirestore.getInstance().collection("TalkGPTPrompts").documents().values().iterator().next();
        assertEquals("2 + 3", p.get("text"));
        assertEquals("de", p.get("language"));
        // translateToEnglish is turned on halfway, so the second sent body, at index 1, carries
        // the "[en]" translation.
        pref("translateToEnglish", true);
        say("4 * 5");
        replied("4 * 5 = 20");
        assertTrue(sent().get(1).contains("\"text\":\"[en] 4 * 5"));
    }

    @Test
    public void editSendEmptyResultCloseAndChangeLanguage() {
        open(true);
        say("hallo");
        click(R.id.editBtn);
        TextView edit = (TextView) v(R.id.edtSpeech);
        assertEquals("hallo", edit.getText().toString());
        // 2.5 s pass with no request, which shows that editing holds back the automatic send.
        later(2500); // nothing is sent while editing
        assertTrue(sent().isEmpty());
        edit.setText("6 * 7");
        click(R.id.btnSend);
        replied("6 * 7 = 42");
        // An empty result sends nothing, so the count stays at the one prompt sent from the edit
        // box.
        ShadowSpeechRecognizer r = say("");
        later(2500);
        assertEquals(1, sent().size());
        click(R.id.btnCloseSpeech);
        waitFor(() -> v(R.id.layoutSpeech).getVisibility() == View.GONE);
        // Closing the panel destroys the recogniser returned by say.
        assertTrue(r.isDestroyed());
        click(R.id.btnCustomMic);
        click(R.id.txtChangeSpeechLanguage);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
        // The language link opens LanguageActivity with fromSettings set.
        assertTrue(next.getBooleanExtra("fromSettings", false));
    }

    @Test
    public void speakButtonReadsReplyInSpeechLanguageAndSecondTapStops() {
        pref("speechLang", "de");
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMAN);
        open(false);
        ask("2 + 3", "= 5");
        ShadowTextToSpeech t = tts();
        later(400);
        // the engine holds each text until the test ends it
        UtteranceProgressListener engine = t.getUtteranceProgressListener();
        // Collects the utterance ids that the engine would have reported as finished.
        List<String> speaking = new ArrayList<>();
        // Starts are forwarded to the app's own listener while completions are only recorded, so
        // speech stays in progress until engine.onDone is called.
        ShadowTextToSpeech.getLastTextToSpeechInstance().setOnUtteranceProgressListener(new UtteranceProgressListener() {
            public void onStart(String id) { engine.onStart(id); }
            public void onDone(String id) { speaking.add(id); }
            public void onError(String id) { }
        });
        click(R.id.btnSpeakAloudCustom);
        // The same reply appears twice: once read after it arrived (queued in ask) and once for
        // the button, both ending in a full stop.
        assertEquals(List.of("2 + 3 = 5.", "2 + 3 = 5."), t.getSpokenTextList());
        assertEquals("de", t.getCurrentLanguage().getLanguage());
        later(50); // the engine's start reaches the main thread
        later(400);
        assertEquals(View.VISIBLE, v(R.id.btnStopSpeakCustom).getVisibility());
        assertEquals(View.GONE, v(R.id.btnSpeakAloudCustom).getVisibility());
        // Finishing the first utterance swaps the buttons back once 400 ms have passed.
        engine.onDone(speaking.get(0));
        later(400);
        assertEquals(View.VISIBLE, v(R.id.btnSpeakAloudCustom).getVisibility());
        v(R.id.btnSpeakAloudCustom).performClick();
        // The first tap speaks again and the second stops the engine, leaving SpeechPlayer not
        // playing.
        v(R.id.btnSpeakAloudCustom).performClick();
        assertTrue(t.isStopped());
        assertFalse(SpeechPlayer.getInstance().isPlaying());
    }

    @Test
    public void unspeakableLanguagePlaysLinksInChunksAndStopEndsThem() {
        // German is not registered as available here, so reading falls back to audio links with
        // tl=de.
        pref("speechLang", "de");
        open(false);
        // The long question produces a reply long enough to be split into two clips.
        ask("Donaudampfschifffahrtsgesellschaftskapitaensmuetze Haftpflichtversicherungsgesellschaftsvertreterin Rindfleischetikettierungsueberwachungsaufgabe?", "key point");
        tts();
        String reply = text(R.id.contentCustom);
        click(R.id.btnSpeakAloudCustom);
        later(400);
        assertEquals(View.VISIBLE, v(R.id.btnStopSpeakCustom).getVisibility());
        assertEquals(View.GONE, v(R.id.btnSpeakAloudCustom).getVisibility());
        // The player is cleared once the last clip ends, each clip lasting 1000 ms of looper time.
        waitFor(() -> AudioPlaybackManager.player == null);
        later(400);
        assertEquals(View.VISIBLE, v(R.id.btnSpeakAloudCustom).getVisibility());
        assertEquals(2, played.size());
        String all = "";
        for (String url : played) {
            Uri u = Uri.parse(url);
            assertEquals("de", u.getQueryParameter("tl"));
            all += u.getQueryParameter("q");
            // Each q holds at most 200 characters, and the q values joined in order rebuild the
            // whole reply.
            assertTrue(u.getQueryParameter("q").length() <= 200);
        }
        assertEquals(reply, all);
        click(R.id.btnSpeakAloudCustom);
        later(400);
        // The stop tap comes 400 ms into the second run, so only its first clip is prepared, which
        // takes played from 2 to 3.
        click(R.id.btnStopSpeakCustom);
        later(3000);
        assertEquals(3, played.size());
        assertEquals(View.VISIBLE, v(R.id.btnSpeakAloudCustom).getVisibility());
    }

    @Test
    public void streamedTextIsReadAloudAndHeldWhileMuted() {
        // customMode false opens the web chat, whose page streams partial results through the
        // bridge.
        pref("customMode", false);
        pref("speechLang", "de");
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMAN);
        open(false);
        ChatView.JsBridge page = (ChatView.JsBridge) shadowOf(ChatView.instance.webView).getJavascriptInterface("Android");
        page.onPartialResult("Hallo. ");
        ShadowTextToSpeech t = tts();
        assertEquals("Hallo. ", t.getLastSpokenText());
        assertEquals("de", t.getCurrentLanguage().getLanguage());
        AudioManager am = a.getSystemService(AudioManager.class);
        // With the music stream muted, new text is held rather than spoken.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        page.onPartialResult("Wie geht's? ");
        later(50);
        assertEquals(1, t.getSpokenTextList().size());
        // Once the volume is restored, the held "Wie geht's? " is joined with "Gut." and spoken as
        // one text.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        page.onPartialResult("Gut.");
        later(50);
        assertEquals("Wie geht's? Gut.", t.getLastSpokenText());
    }
}
