/*
 * Tests of the pro plan screen, its purchase flow, the demo video screen and the pro checks on the
 * car startup screen. setUp resets BillingHelper and installs a Store whose buy records the
 * product id and returns the test's purchase. tearDown puts the default Store back, so later tests
 * are not affected. The car tests sign in, open StartupActivity and wait for the verify row. They
 * then check its texts and the verifyProUser requests sent to the backend.
 */
package com.dralador.cargpt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import app.billing.BillingHelper;
import app.callbacks.ChatView;
import backend.BackendServer;
import billingclient.*;
import com.dralador.cargpt.activities.*;
import java.util.ArrayList;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProTest {
    BackendServer server;
    /**
     * Product ids passed to buy, in call order.
     */
    List<String> bought = new ArrayList<>();
    /**
     * The purchase returned by buy. It stays null unless a test sets it, and the screen then stays
     * open after buying.
     */
    Purchase paid;

    @Before public void up() throws Exception {
        server = BackendServer.startForApp(0);
        BillingHelper.instance = null;
        BillingClientImpl.store = new BillingClientImpl.Store() {
            @Override public Purchase buy(android.app.Activity a, ProductDetails p) { bought.add(p.getProductId()); return paid; }
        };
    }

    /**
     * The fake Store lives in a static field, so it must be replaced, or it would carry into later
     * tests.
     */
    @After public void down() { server.stop(); BillingClientImpl.store = new BillingClientImpl.Store(); }

    static String text(android.app.Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    @Test public void plansShowPricesAndUnpaidPurchaseStays() {
        ProActivity a = Robolectric.buildActivity(ProActivity.class).setup().get();
        TestApp.idle();
        // The per-month figures are the plan price divided by its months: 12.99 / 3 = 4.33 and
        // 39.99 / 12 = 3.3325, shown as 3.33.
        assertEquals("USD 4.99 USD 12.99 USD 39.99 USD 4.33/month USD 3.33/month", a.monthlyPriceText.getText() + " " + a.threeMonthsPriceText.getText()
                + " " + a.yearlyPriceText.getText() + " " + a.threeMonthsMonthlyText.getText() + " " + a.yearlyMonthlyText.getText());
        assertTrue(a.yearlyRadio.isChecked());
        assertEquals("Try 7 days for free", a.upgradeButton.getText().toString());
        // The button text follows the chosen plan: 7 free days for yearly, 3 for monthly and none
        // for three months.
        a.monthlyLayout.performClick();
        assertEquals("Try 3 days for free", a.upgradeButton.getText().toString());
        a.threeMonthsRadio.performClick();
        assertTrue(a.threeMonthsRadio.isChecked() && !a.monthlyRadio.isChecked());
        assertEquals("Upgrade now", a.upgradeButton.getText().toString());
        a.upgradeButton.performClick();
        TestApp.idle();
        assertEquals(List.of("pro_3_months"), bought);
        // buy returned null here, so the screen does not close.
        assertFalse(a.isFinishing());
        a.readMoreText.performClick();
        assertEquals(ReadMoreActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.closeButton.performClick();
        assertTrue(a.isFinishing());
    }

    @Test public void paidPurchaseClosesAndShareTitle() throws Exception {
        paid = new Purchase("{\"productId\":\"pro_yearly\",\"purchaseToken\":\"t\"}", "");
        // The fromShare extra swaps in the share-specific title.
        ProActivity a = Robolectric.buildActivity(ProActivity.class, new Intent().putExtra("fromShare", true)).setup().get();
        assertEquals(a.getString(R.string.pro_title_from_share), a.titleText.getText().toString());
        TestApp.idle();
        // The yearly plan is checked by default, so this buys pro_yearly. The returned purchase
        // closes the screen and stores isProUser.
        a.upgradeButton.performClick();
        TestApp.idle();
        assertTrue(a.isFinishing());
        assertTrue(a.getSharedPreferences("isProUser", 0).getBoolean("isProUser", false));
    }

    @Test public void readMorePlaysVideoInFrame() {
        ReadMoreActivity a = Robolectric.buildActivity(ReadMoreActivity.class).setup().get();
        a.findViewById(R.id.imgDemo1).performClick();
        assertEquals(View.VISIBLE, a.videoFrame.getVisibility());
        assertTrue(a.videoView.isPlaying());
        // Back closes the open video frame and stops playback, but does not finish the activity.
        a.onBackPressed();
        assertEquals(View.GONE, a.videoFrame.getVisibility());
        assertFalse(a.isFinishing() || a.videoView.isPlaying());
        a.findViewById(R.id.imgDemo2).performClick();
        assertTrue(a.videoView.isPlaying());
        a.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, a.videoFrame.getVisibility());
        a.findViewById(R.id.btnUpgradeNow).performClick();
        assertEquals(ProActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Signs in, opens the car startup screen and waits until its verify row is shown. The row must
     * exist before its visibility is read.
     */
    static android.app.Activity car() {
        TestApp.signedIn();
        android.app.Activity a = Robolectric.buildActivity(app.callbacks.StartupActivity.class).setup().get();
        TestApp.waitFor(() -> a.findViewById(R.id.lnr_verify) != null && a.findViewById(R.id.lnr_verify).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test public void unverifiedAppAsksBackendAndShowsRefusalOnTheCarScreen() {
        TestApp.pref("proUserId", "u1");
        TestApp.pref("proUserToken", "tok");
        android.app.Activity a = car();
        assertEquals(a.getString(R.string.app_not_verified) + a.getString(R.string.login_to_miri_store), text(a, R.id.title) + text(a, R.id.btn_verify));
        // The body of the first verifyProUser request carries the stored pro id, the token and the
        // signed-in account's email.
        String body = server.requests().stream().filter(r -> r.path.endsWith("verifyProUser")).findFirst().get().body;
        assertTrue(body, body.contains("\"proUserId\":\"u1\"") && body.contains("\"proUserToken\":\"tok\"") && body.contains("driver@example.com"));
        // A refused verification stores no isAppVerified key at all.
        assertFalse(a.getSharedPreferences("isAppVerified", 0).contains("isAppVerified"));
    }

    @Test public void verifiedNotProOnCarPhoneKeepsChatAndCachedPro() {
        TestApp.pref("isAppVerified", true);
        android.app.Activity a = car();
        assertEquals(a.getString(R.string.pro_not_verified) + a.getString(R.string.upgrade), text(a, R.id.title) + text(a, R.id.btn_verify));
        MainActivity phone = TestApp.main();
        TestApp.waitFor(() -> server.requests().stream().filter(r -> r.path.endsWith("verifyProUser")).count() >= 4);
        TestApp.idle();
        // The phone screen has no verify row, unlike the car screen.
        assertNull(phone.findViewById(R.id.lnr_verify));
        assertFalse(ChatView.instance.isProUser);
        TestApp.pref("isProUser", true);
        // The activity is only created, so ChatView takes isProUser from the cached preference
        // before any backend answer arrives.
        MainActivity cached = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(ChatView.instance.isProUser);
        // The backend check later writes false to the preference, but the ChatView flag read at
        // creation stays true.
        TestApp.waitFor(() -> !cached.getSharedPreferences("isProUser", 0).getBoolean("isProUser", true));
        assertTrue(ChatView.instance.isProUser);
    }
}
