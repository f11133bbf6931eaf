/*
 * One test follows the app through three stages. First a launch while the backend is unreachable.
 * Then, once the server is up, a spoken prompt that is answered. Then a second launch. Along the
 * way it reads FirebaseFirestore documents for the user, the subscription and the prompt, the
 * FirebaseAnalytics event names and the saved history.
 */
package com.dralador.cargpt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import app.chatgpt.AppPrefs;
import backend.BackendServer;
import billingclient.BillingClientImpl;
import billingclient.Purchase;
import com.dralador.cargpt.model.History;
import com.dralador.cargpt.activities.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** User, open counter, purchase and prompt records in the Firestore stand-in; history of a spoken prompt. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    BackendServer server;

    @After
    public void down() {
        // The server is started only partway through the test, so it is null if the test failed
        // before that point.
        if (server != null) server.stop();
        System.clearProperty("cargpt.backend");
        BillingClientImpl.store = new BillingClientImpl.Store();
    }

    static Map<String, Object> doc(String c, String id) {
        return FirebaseFirestore.getInstance().collection(c).document(id).data();
    }

    @Test
    public void recordsReachTheStore() throws Exception {
        // The static store and event list are cleared so that entries from earlier tests do not
        // count.
        FirebaseFirestore.getInstance().clear();
        FirebaseAnalytics.events.clear();
        BillingClientImpl.store = new BillingClientImpl.Store() {
            @Override
            public List<Purchase> owned(String type) {
                try {
                    return type.equals(BillingClientImpl.SUBS) ? List.of(new Purchase("{\"orderId\":\"o1\",\"productId\":\"pro_monthly\",\"purchaseToken\":\"t1\"}", "s")) : List.of();
                } catch (Exception e) {
                    // The checked exception from Purchase's constructor is rethrown unchecked, so
                    // the override needs no throws clause.
                    throw new AssertionError(e);
                }
            }
        };
        // 4 saved opens plus this launch should give totalOpen 5.
        TestApp.pref("totalOpen", 4);
        System.setProperty("cargpt.backend", "http://127.0.0.1:9/"); // backend down at start: the pro check gets no answer
        MainActivity a = TestApp.main();
        String id = AppPrefs.getDeviceId(a);
        Map<String, Object> user = doc("GptUsers", id);
        assertEquals(5, user.get("totalOpen"));
        assertTrue(user.get("lastDateActive") instanceof Date);
        assertEquals(id, user.get("deviceId"));
        assertTrue(AppPrefs.getBoolean(a, "isUserSaved", false));
        assertTrue(FirebaseAnalytics.eventNames().contains("app_open"));
        // Advancing the main looper 4 seconds runs the delayed work that writes the subscription
        // record from the owned purchase.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("o1", doc("GptSubs", id).get("orderId"));

        // The server is started only after the failed pro check has logged under the ProManager
        // tag.
        TestApp.waitFor(() -> !ShadowLog.getLogsForTag("ProManager").isEmpty());
        server = BackendServer.startForApp(0);
        // Without RECORD_AUDIO granted, the mic click would not reach the speech recognizer.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        a.findViewById(R.id.btnCustomMic).performClick();
        Bundle said = new Bundle();
        said.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("what is 2 + 3")));
        // Delivers the recognized phrase as if speech had ended.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(said);
        TestApp.waitFor(() -> !AppPrefs.getHistory(a).isEmpty());
        History h = AppPrefs.getHistory(a).get(0);
        assertEquals("what is 2 + 3", h.prompt);
        assertTrue(h.response.contains("5"));
        // Only one prompt is expected, so the first document in the collection is taken.
        Map<String, Object> prompt = FirebaseFirestore.getInstance().collection("TalkGPTPrompts").documents().values().iterator().next();
        assertEquals("what is 2 + 3", prompt.get("text"));
        assertEquals(id, prompt.get("deviceId"));

        TestApp.main();
        // The second launch raises totalOpen from 5 to 6 and keeps the createDate written on the
        // first launch.
        assertEquals(6, doc("GptUsers", id).get("totalOpen"));
        assertEquals(user.get("createDate"), doc("GptUsers", id).get("createDate"));
    }
}
