/*
 * Walks through a first run: the launch gate's branches, intro and language choice, sign-in, the
 * microphone permission, drawer entries, billing state, voice settings and a double back press to
 * exit. Before each test a local BackendServer is started, the user signed out and Firestore
 * cleared; afterwards the server is stopped and the default purchase store restored, since the
 * store is static.
 */
package com.dralador.cargpt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.*;

import androidx.drawerlayout.widget.DrawerLayout;
import com.dralador.cargpt.activities.*;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;
import app.callbacks.ChatView;
import app.chatgpt.AppPrefs;
import backend.BackendServer;
import billingclient.*;

/** Launch gate, intro and languages, sign-in, mic permission, drawer and settings, back to exit. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    BackendServer server;

    @Before public void up() throws Exception {
        server = BackendServer.startForApp(0);
        FirebaseAuth.getInstance().signOut();
        FirebaseFirestore.getInstance().clear();
    }
    @After public void down() { server.stop(); BillingClientImpl.store = new BillingClientImpl.Store(); }

    /**
     * Advances the main looper's clock by ms milliseconds, running every task that falls due.
     */
    static void later(int ms) { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }
    /**
     * Class name of the next activity this one started; Robolectric consumes each start it
     * returns, so two calls in a row read two starts in order.
     */
    static String next(Activity a) { return shadowOf(a).getNextStartedActivity().getComponent().getClassName(); }
    /**
     * A boolean preference, false when unset.
     */
    static boolean pref(String k) { return AppPrefs.getBoolean(TestApp.context(), k, false); }
    /** Chat screen of a cached verified pro user (the backend's licence check refuses everyone else). */
    static MainActivity chat() { TestApp.pref("isAppVerified", true); TestApp.pref("isProUser", true); return TestApp.main(); }

    @Test public void signedInUserGetsChatVersionAndCarDialog() {
        MainActivity a = chat();
        // Opening the chat writes a user document under the device id and sets isUserSaved.
        assertNotNull(FirebaseFirestore.getInstance().collection("GptUsers").document(AppPrefs.getDeviceId(a)).data());
        assertTrue(pref("isUserSaved"));
        // The chat's ChatView is the side menu controller, and the custom panel is shown.
        assertSame(ChatView.instance, a.sideMenuController);
        assertTrue(a.findViewById(R.id.layoutCustomMain).isShown());
        // The version text shows after one second and the car dialog after three in all; its hide
        // box stores hideAADialog.
        later(1000);
        assertEquals("v1.1", ((TextView) a.findViewById(R.id.appVersion)).getText().toString());
        later(2000);
        ShadowDialog.getLatestDialog().findViewById(R.id.cbxHideAADialog).performClick();
        assertTrue(pref("hideAADialog"));
    }

    @Test public void gateBranches() {
        TestApp.pref("introCompleted", true);
        // A link extra makes the gate open that link and finish instead of showing the chat.
        Activity a = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("link", "https://example.org/a")).setup().get();
        assertEquals("https://example.org/a", shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(a.isFinishing());
        // With openProAA set, the gate starts the login screen then the pro screen and clears the
        // flag.
        TestApp.pref("openProAA", true);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next(a));
        assertEquals(ProActivity.class.getName(), next(a));
        assertFalse(pref("openProAA"));
    }

    @Test public void carDialogShowsAtMostFourTimes() {
        // Starting from three shows, this chat start shows the dialog a fourth time and the next
        // start shows none.
        TestApp.pref("totalShownAADialog", 3);
        chat();
        later(3000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Clears Robolectric's record of dialogs, so a null latest dialog afterwards means the
        // second start showed none.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        later(3000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test public void introThenLanguagesStoredAndReadBack() {
        // Continue on the intro stores introCompleted, and the intent it starts builds the
        // language screen.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.btnIntroContinue).performClick();
        assertTrue(pref("introCompleted"));
        LanguageActivity l = Robolectric.buildActivity(LanguageActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        ((Spinner) l.findViewById(R.id.spinnerSpeechLanguage)).setSelection(l.indexOf("fr"));
        ((Spinner) l.findViewById(R.id.spinnerTranslateLanguage)).setSelection(l.indexOf("de"));
        // The switch and load-more button are clicked before continue; each choice is then read
        // back from preferences.
        l.findViewById(R.id.switchAutoTranslate).performClick();
        l.findViewById(R.id.btnLoadMoreLanguages).performClick();
        TestApp.idle();
        l.findViewById(R.id.btnLanguageContinue).performClick();
        assertEquals(MainActivity.class.getName(), next(l));
        assertEquals("fr", AppPrefs.getString(l, "speechLang", ""));
        assertEquals("de", AppPrefs.getString(l, "translateLang", ""));
        assertTrue(pref("autoTranslate") && pref("loadMoreLanguages"));
        // Opened from settings, the screen selects the stored speech language, lists over 100
        // languages once load-more was stored, stores the translate-to-English switch at once and,
        // on continue, finishes without starting anything.
        l = Robolectric.buildActivity(LanguageActivity.class, new Intent().putExtra("fromSettings", true)).setup().get();
        assertEquals("fr", ((Locale) ((Spinner) l.findViewById(R.id.spinnerSpeechLanguage)).getSelectedItem()).getLanguage());
        assertTrue(l.languages.size() > 100);
        l.findViewById(R.id.switchTranslateToEnglish).performClick();
        assertTrue(pref("translateToEnglish"));
        l.findViewById(R.id.btnLanguageContinue).performClick();
        assertTrue(l.isFinishing());
        assertNull(shadowOf(l).getNextStartedActivity());
    }

    @Test public void signInMakesTheUserCurrentAndOpensChat() {
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Sign-in starts an activity for result with request code 9001; an OK result signs the
        // user in and opens the chat.
        l.findViewById(R.id.btnSignIn).performClick();
        ShadowActivity.IntentForResult r = shadowOf(l).getNextStartedActivityForResult();
        assertEquals(9001, r.requestCode);
        shadowOf(l).receiveResult(r.intent, Activity.RESULT_OK, r.intent);
        assertEquals("driver@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals(MainActivity.class.getName(), next(l));
    }

    @Test public void cancelledSignInStaysSignedOut() {
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        l.findViewById(R.id.btnSignIn).performClick();
        // A cancelled result with no data leaves no current user and keeps the screen open.
        shadowOf(l).receiveResult(shadowOf(l).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(l.isFinishing());
    }

    @Test public void micPermissionAskedAndClosesOnAnswer() {
        PermissionActivity p = Robolectric.buildActivity(PermissionActivity.class, new Intent().putExtra("openMicPermission", true)).setup().get();
        ShadowActivity.PermissionsRequest req = shadowOf(p).getLastRequestedPermission();
        // Only RECORD_AUDIO is requested; the screen stays until the answer, and a denied answer
        // (-1) closes it as well.
        assertArrayEquals(new String[]{"android.permission.RECORD_AUDIO"}, req.requestedPermissions);
        assertFalse(p.isFinishing());
        p.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{-1});
        assertTrue(p.isFinishing());
    }

    /**
     * Opens the drawer, clicks the first row showing title, checks that the drawer closed, and
     * returns the screen the click started.
     */
    static String open(MainActivity a, String title) {
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        ArrayList<View> rows = new ArrayList<>();
        a.navigationView.findViewsWithText(rows, title, View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        assertFalse(drawer.isDrawerOpen(drawer.findDrawerWithGravity(Gravity.START)));
        return next(a);
    }

    @Test public void drawerEntriesOpenTheirScreens() {
        MainActivity a = chat();
        assertEquals(VoiceSettingsActivity.class.getName(), open(a, "Voice settings"));
        assertEquals(UpdateAppActivity.class.getName(), open(a, "Update the app"));
        assertEquals(com.oncar.storeaa.MainCarActivity.class.getName(), open(a, "Car status"));
        assertEquals(ProActivity.class.getName(), open(a, "Upgrade to Pro"));
        // The drawer menu holds six items in all.
        assertEquals(6, a.navigationView.getMenu().size());
    }

    @Test public void billingCheckShowsProStateOnlyForOwnedPlan() throws Exception {
        Menu menu = chat().navigationView.getMenu();
        // With the default store owning nothing, after the billing check the pro entry stays and
        // my-subscriptions stays hidden.
        later(3500);
        assertTrue(menu.findItem(R.id.nav_pro).isVisible() && !menu.findItem(R.id.nav_my_subs).isVisible());
        // An acknowledged pro_yearly subscription with purchaseState 0, returned only for "subs";
        // a new chat screen then hides pro and remove-ads and shows my-subscriptions.
        Purchase plan = new Purchase("{\"productId\":\"pro_yearly\",\"purchaseToken\":\"t\",\"purchaseState\":0,\"acknowledged\":true}", "");
        BillingClientImpl.store = new BillingClientImpl.Store() {
            @Override public List<Purchase> owned(String type) { return type.equals("subs") ? List.of(plan) : List.of(); }
        };
        menu = Robolectric.buildActivity(MainActivity.class).setup().get().navigationView.getMenu();
        later(3500);
        assertFalse(menu.findItem(R.id.nav_pro).isVisible() || menu.findItem(R.id.nav_remove_ads).isVisible());
        assertTrue(menu.findItem(R.id.nav_my_subs).isVisible());
    }

    @Test public void voiceSettingsStoreAutoReadAloud() {
        chat();
        VoiceSettingsActivity v = Robolectric.buildActivity(VoiceSettingsActivity.class).setup().get();
        // The switch stores its change at once, before apply; apply then drops the chat's auto
        // reader and closes the screen.
        v.findViewById(R.id.switchAutoReadAloud).performClick();
        assertFalse(AppPrefs.getBoolean(v, "auto_read_aloud", true));
        v.findViewById(R.id.btnApplyVoiceSettings).performClick();
        assertNull(ChatView.instance.autoReader);
        assertTrue(v.isFinishing());
    }

    @Test public void backTwiceWithinThreeSecondsExits() {
        // The first press only shows the hint; a press three seconds later is too late and counts
        // as a new first press, so the one 2.9 seconds after it exits.
        MainActivity a = chat();
        a.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        later(3000);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        later(2900);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
