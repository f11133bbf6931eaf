/*
 * Checks ads and billing on the chat screen: a free user sees an interstitial at start and a
 * banner after refresh, a premium user gets none, and purchases already owned switch the drawer,
 * stored flags and Firestore to pro. Before each test the static ad counters, billing singletons,
 * zzej state, Firestore data and the customMode preference are reset, and afterwards the default
 * purchase store is restored, since all of these are static and outlive a single test.
 */
package com.dralador.cargpt;

import static org.junit.Assert.*;

import android.view.Menu;
import android.view.View;
import app.billing.BillingHelper;
import app.billing.BillingManager;
import billingclient.*;
import com.dralador.cargpt.activities.MainActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.internal.client.zzej;
import com.google.firebase.firestore.FirebaseFirestore;
import java.time.Duration;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The backend is unreachable here, so the pro check gets no answer and the chat screen stays. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before public void up() {
        // Cleared again in down(), so the address does not carry into other test classes.
        System.setProperty("cargpt.backend", "http://127.0.0.1:1/");
        zzej.reset();
        BillingManager.instance = null;
        BillingHelper.instance = null;
        InterstitialAd.shownCount = 0;
        AdView.loadCount = 0;
        FirebaseFirestore.getInstance().clear();
        TestApp.pref("customMode", false);
    }

    @After public void down() { System.clearProperty("cargpt.backend"); BillingClientImpl.store = new BillingClientImpl.Store(); }

    /**
     * Advances the main looper's clock by s seconds, running every task that falls due in that
     * time.
     */
    static void later(int s) { ShadowLooper.idleMainLooper(s, java.util.concurrent.TimeUnit.SECONDS); }

    @Test public void freeUserGetsInterstitialAndBannerOnRefresh() {
        MainActivity a = TestApp.main();
        // The interstitial is shown during start-up, before any click.
        assertEquals(1, InterstitialAd.shownCount);
        a.findViewById(R.id.refresh).performClick();
        assertEquals(1, AdView.loadCount);
        // Right after refresh the cover view still shows; three seconds later it is gone and the
        // banner has been attached to a parent.
        assertEquals(View.VISIBLE, a.sideMenuController.coverView.getVisibility());
        later(3);
        assertEquals(View.GONE, a.sideMenuController.coverView.getVisibility());
        assertNotNull(BillingManager.getInstance().banner.getParent());
    }

    @Test public void premiumUserGetsNoAds() {
        TestApp.pref("isPremium", true);
        MainActivity a = TestApp.main();
        a.findViewById(R.id.refresh).performClick();
        later(4);
        assertEquals(0, InterstitialAd.shownCount + AdView.loadCount);
        // Neither flag of zzej.b() may be set, on top of the zero counters.
        assertFalse(zzej.b().d || zzej.b().c);
    }

    @Test public void purchasesAlreadyMadeShowProAndRemoveAds() {
        // Reports one owned purchase per product type, pro_yearly for "subs" and
        // sku_no_ads_talkgpt for any other type, both with token "t"; the Purchase constructor's
        // checked exception is rethrown unchecked because owned() declares none.
        BillingClientImpl.store = new BillingClientImpl.Store() {
            @Override public List<Purchase> owned(String type) {
                try {
                    return List.of(new Purchase("{\"productId\":\"" + (type.equals("subs") ? "pro_yearly" : "sku_no_ads_talkgpt") + "\",\"purchaseToken\":\"t\"}", ""));
                } catch (Exception e) { throw new RuntimeException(e); }
            }
        };
        MainActivity a = TestApp.main();
        Menu m = a.navigationView.getMenu();
        // Both entries are visible at first and hide only once the billing query has been
        // answered, four seconds later.
        assertTrue(m.findItem(R.id.nav_pro).isVisible() && m.findItem(R.id.nav_remove_ads).isVisible());
        later(4);
        assertFalse(m.findItem(R.id.nav_pro).isVisible() || m.findItem(R.id.nav_remove_ads).isVisible());
        assertTrue(m.findItem(R.id.nav_my_subs).isVisible());
        assertEquals(" " + a.getString(R.string.pro), ProTest.text(a, R.id.titleNavHeader));
        assertEquals("Ads removed", ShadowToast.getTextOfLatestToast());
        // Both the isProUser and isPremium preference files must hold true, and the purchase must
        // be written to GptSubs.
        assertTrue(a.getSharedPreferences("isProUser", 0).getBoolean("isProUser", false) && a.getSharedPreferences("isPremium", 0).getBoolean("isPremium", false));
        assertFalse(FirebaseFirestore.getInstance().collection("GptSubs").documents().isEmpty());
    }
}
