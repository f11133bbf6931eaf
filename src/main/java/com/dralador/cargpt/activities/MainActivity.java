/*
 * The main chat screen, reached only after onCreate passes a chain of gates: the user record is
 * saved while the saved flag is off, first-run users go to the intro, a "link" extra opens in a
 * browser, a one-shot "openProAA" flag is consumed, and signed-out users are sent to login. Each
 * redirect calls finish and returns, so setContentView and everything after it is skipped. Past
 * the gates it builds ChatContext and ChatView, starts mobile ads setup for non-premium users
 * only, wires the toolbar drawer toggle field by field and schedules delayed UI tasks.
 * onBackPressed and onStop rely on sideMenuController being null whenever the layout was never
 * built.
 */
package com.dralador.cargpt.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.chatgpt.MainActionClickListener;
import app.chatgpt.FirestoreManager;
import app.chatgpt.AppPrefs;
import app.chatgpt.AuthStateManager;

import com.dralador.cargpt.R;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzec;
import com.google.android.gms.ads.internal.client.zzed;
import com.google.android.gms.ads.internal.client.zzej;
import com.google.android.gms.ads.internal.client.zzff;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzbku;
import com.google.android.gms.internal.ads.zzbvn;
import com.google.android.gms.internal.ads.zzcgk;
import com.google.android.gms.internal.ads.zzcgv;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.oncar.storeaa.MainCarActivity;

import app.callbacks.ChatView;
import app.callbacks.CustomMainPanel;
import app.callbacks.DispatchClickListener;
import app.callbacks.ActionRunnable;
import app.callbacks.ResetActionRunnable;
import app.callbacks.UiRunnable;
import app.callbacks.PanelActionClickListener;

import app.billing.BillingManager;
import app.billing.ConfigManager;
import app.billing.ConfigCallback;
import app.billing.ConfigListener;
import app.billing.PurchaseManager;

import app.context.ChatContext;

import app.ui.handlers.MainTaskCallback;
import app.ui.handlers.DeferredTaskRunnable;
import app.ui.handlers.ActivityClickListener;
import app.ui.handlers.PurchaseResultListener;

import java.util.ArrayList;
import java.util.Objects;

import adsconfig.AdsFlag;
import adsinit.InitStatusListener;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Null until onCreate gets past every redirect, so a null value means the chat layout does not
     * exist.
     */
    public ChatView sideMenuController;
    /**
     * Gets a back reference to this activity before it is handed to ChatView.setup.
     */
    public ChatContext navigationState;
    public NavigationView navigationView;

    /**
     * Set by the first accepted back press; a second press while it is still true finishes the
     * activity.
     */
    public boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        // Back is ignored while the controller is null, so nothing is done before the layout is
        // built.
        if (sideMenuController == null) return;
        // The panel is hidden on every accepted press, including the one that exits.
        CustomMainPanel.getInstance().hidePanel();
        if (backPressedOnce) {
            finish();
            return;
        }
        backPressedOnce = true;
        Toast.makeText(this, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT).show();
        // The runnable posted here receives this activity 3000 ms after the first press; new
        // Handler() binds to the calling thread's looper, which is the main thread here.
        new Handler().postDelayed(new ResetActionRunnable(this, 1), 3000);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pre-flight checks (user save, intro, login)
        SharedPreferences userSavedPrefs = getSharedPreferences("isUserSaved", Context.MODE_PRIVATE);

        // Runs before the intro and login checks, so even a first-run or signed-out launch calls
        // saveUser while the flag is false; this activity only reads the flag.
        if (!userSavedPrefs.getBoolean("isUserSaved", false)) {
            FirestoreManager.getInstance().saveUser(this.getApplicationContext());
        }


        // Until "introCompleted" is true every launch is redirected to IntroActivity.
        if (!getSharedPreferences("introCompleted", Context.MODE_PRIVATE).getBoolean("introCompleted", false)) {
            startActivity(new Intent(this, IntroActivity.class));
            finish();
            return;
        }

        // A "link" extra turns the launch into a browser hop: the URL opens through ACTION_VIEW
        // and the chat screen is never shown.
        if (getIntent().hasExtra("link")) {
            String link = getIntent().getStringExtra("link");
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(browserIntent);
            finish();
            return;
        }

        // The flag is cleared before openPro is called, so it triggers at most once.
        if (getSharedPreferences("openProAA", Context.MODE_PRIVATE).getBoolean("openProAA", false)) {
            AppPrefs.saveBoolean(this, "openProAA", false);
            AppPrefs.openPro(this);
        }

        // 1.3 Auth Check
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        // The layout is inflated only after all redirects; ChatView.setup needs the drawer root
        // found here.
        setContentView(R.layout.activity_drawer);
        navigationState = new ChatContext();
        navigationState.activity = this;
        sideMenuController = new ChatView();
        sideMenuController.setup(this.navigationState, this.findViewById(R.id.drawer_layout), getIntent());

        // Mobile Ads initialization for non-premium users
        initAds:
        {
            // Premium users skip the whole labeled block. The listener chain is MainTaskCallback
            // wrapped in ConfigCallback wrapped in ConfigListener, and only the outer
            // ConfigListener is registered.
            if (!AppPrefs.isPremium(this)) {
                BillingManager billingManager = BillingManager.getInstance();
                MainTaskCallback mainTaskCallback = new MainTaskCallback(this);
                // These requireNonNull calls only assert that the singletons exist; their values
                // are not otherwise used.
                Objects.requireNonNull(billingManager);
                ConfigManager configManager = ConfigManager.getInstance();
                ConfigCallback configCallback = new ConfigCallback(mainTaskCallback);
                Objects.requireNonNull(configManager);
                ConfigListener initListener = new ConfigListener(configCallback);
                // Under lock a the shared manager picks one of three cases: if c is set the
                // listener is queued and the block ends; if d is set, a() is called and the
                // listener is told at once; otherwise c is set and the listener is queued before
                // setup continues. For example, a second create while the first setup is still
                // running only queues its listener.
                zzej settingManager = zzej.b();
                synchronized (settingManager.a) {
                    if (settingManager.c) {
                        settingManager.b.add(initListener);
                        // Breaking out of initAds skips the second synchronized block entirely.
                        break initAds;
                    }
                    if (settingManager.d) {
                        settingManager.a();
                        initListener.onInitializationComplete();
                        break initAds;
                    }
                    settingManager.c = true;
                    settingManager.b.add(initListener);
                }
                // Second phase under lock e. Any RemoteException from e(this), R3 or J4 is logged,
                // and the code still goes on to zzbjg.c and the thread choice below.
                synchronized (settingManager.e) {
                    try {
                        settingManager.e(this);
                        settingManager.f.R3(new InitStatusListener(settingManager));
                        settingManager.f.J4(new zzbvn());
                        RequestConfiguration requestConfiguration = settingManager.g;
                        // The request configuration is sent only when a or b is not -1; when both
                        // are -1 nothing is sent.
                        if (requestConfiguration.a != -1 || requestConfiguration.b != -1) {
                            try {
                                // A failure here has its own catch and message, so it does not
                                // reach the outer handler.
                                settingManager.f.X2(new zzff(requestConfiguration));
                            } catch (RemoteException e) {
                                zzcgv.e("Unable to set request configuration parcel.", e);
                            }
                        }
                    } catch (RemoteException e) {
                        zzcgv.h("MobileAdsSettingManager initialization failed", e);
                    }
                    // Called before the flags below are read.
                    zzbjg.c(this);
                    initThread:
                    {
                        // Thread choice: with flag a and s8 the work runs as zzec on executor a;
                        // otherwise, with flag b, it runs as zzed on executor b if s8 is set, or
                        // as d(this) on this thread. For example, a true but s8 false falls
                        // through to the b check.
                        if ((Boolean) zzbku.a.e()) {
                            AdsFlag flag = zzbjg.s8;
                            if ((Boolean) zzba.d.c.a(flag)) {
                                zzcgv.b("Initializing on bg thread");
                                zzcgk.a.execute(new zzec(settingManager, this, initListener));
                                break initThread;
                            }
                        }
                        if ((Boolean) zzbku.b.e()) {
                            AdsFlag flag = zzbjg.s8;
                            if ((Boolean) zzba.d.c.a(flag)) {
                                zzcgk.b.execute(new zzed(settingManager, this, initListener));
                            } else {
                                zzcgv.b("Initializing on calling thread");
                                // The calling thread here is the main thread inside onCreate,
                                // still holding lock e.
                                settingManager.d(this);
                            }
                        } else {
                            zzcgv.b("Initializing on calling thread");
                            settingManager.d(this);
                        }
                    }
                }
            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        this.navigationView = findViewById(R.id.nav_view);

        this.navigationView.setItemIconTintList(null);

        // The toggle is added to the drawer's listener list and its indicator is synced by hand in
        // the steps below.
        ActionBarDrawerToggle actionbarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar);
        // Register the toggle as a drawer listener and sync its indicator with the drawer state
        if (drawer.mListeners == null) {
            // The list stays null until a first listener is added, so it is created before the
            // add.
            drawer.mListeners = new ArrayList<>();
        }
        drawer.mListeners.add(actionbarDrawerToggle);
        DrawerLayout toggleDrawer = actionbarDrawerToggle.mDrawerLayout;
        View startDrawer = toggleDrawer.findDrawerWithGravity(Gravity.START);
        // DrawerArrowDrawable position 1 draws the open-state arrow and 0 the closed-state icon,
        // matching whether the start drawer is open.
        if (startDrawer != null ? toggleDrawer.isDrawerOpen(startDrawer) : false) {
            actionbarDrawerToggle.setPosition(1.0F);
        } else {
            actionbarDrawerToggle.setPosition(0.0F);
        }
        DrawerArrowDrawable slider = actionbarDrawerToggle.mSlider;
        DrawerLayout drawerLayout = actionbarDrawerToggle.mDrawerLayout;
        View drawerView = drawerLayout.findDrawerWithGravity(Gravity.START);
        // The close text is chosen when the drawer is open and the open text otherwise, so the
        // description names what a tap will do.
        int contentDescription = (drawerView != null ? drawerLayout.isDrawerOpen(drawerView) : false) ? actionbarDrawerToggle.mCloseDrawerContentDescRes : actionbarDrawerToggle.mOpenDrawerContentDescRes;
        // mWarnedForDisplayHomeAsUp limits this warning to one per toggle.
        if (!actionbarDrawerToggle.mWarnedForDisplayHomeAsUp && !actionbarDrawerToggle.mActivityImpl.isNavigationVisible()) {
            Log.w("ActionBarDrawerToggle",
                    "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            actionbarDrawerToggle.mWarnedForDisplayHomeAsUp = true;
        }
        actionbarDrawerToggle.mActivityImpl.setActionBarUpIndicator(slider, contentDescription);

        navigationView.setNavigationItemSelectedListener(this);

        // Delayed work after create: UiRunnable at 1000 ms, DeferredTaskRunnable at 3000 ms only
        // while "hideAADialog" is false, then ActionRunnable at 3500 ms.
        new Handler().postDelayed(new UiRunnable(this,2), 1000);

        // Each toolbar button gets its own listener class, all built with this activity and mode
        // 1.
        findViewById(R.id.refresh).setOnClickListener(new MainActionClickListener(this,1));
        findViewById(R.id.shareBar).setOnClickListener(new PanelActionClickListener(this,1));
        findViewById(R.id.copyBar).setOnClickListener(new DispatchClickListener(this,1));
        if (!getSharedPreferences("hideAADialog", Context.MODE_PRIVATE).getBoolean("hideAADialog", false)) {
            new Handler(Looper.getMainLooper()).postDelayed(new DeferredTaskRunnable(this, 0), 3000);
        }
        new Handler().postDelayed(new ActionRunnable(this,1), 3500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // These calls only assert the singletons exist. The only cleanup is cancelling the shared
        // AuthStateManager timer, if one is set.
        Objects.requireNonNull(BillingManager.getInstance());
        Objects.requireNonNull(ConfigManager.getInstance());
        CountDownTimer countDownTimer = AuthStateManager.getInstance().timer;
        if (countDownTimer != null) {
            // Cancelling stops the timer's remaining ticks once this screen is destroyed.
            countDownTimer.cancel();
        }

    }


    @Override
    public void onStop() {
        super.onStop();
        // Speech is stopped whenever the screen leaves the foreground; the check covers creates
        // that redirected before setup.
        if (this.sideMenuController != null) {
            this.sideMenuController.stopSpeaking();
        }
    }

    /**
     * Each drawer entry opens its screen or starts its purchase; the drawer then closes.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_pro) {
            startActivity(new Intent(this, ProActivity.class));
        } else if (id == R.id.nav_remove_ads) {
            // A bought no-ads product reaches PurchaseResultListener like the purchases found at start.
            PurchaseManager.getInstance().purchase(this, "sku_no_ads_talkgpt", new PurchaseResultListener(this));
        } else if (id == R.id.nav_my_subs) {
            // Opens the Play subscriptions page filtered by this app's package name.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions?package=" + getPackageName())));
        } else if (id == R.id.nav_voice_settings) {
            startActivity(new Intent(this, VoiceSettingsActivity.class));
        } else if (id == R.id.nav_update_app) {
            // The update entry reuses ActivityClickListener mode 2, with the navigation view as
            // the clicked view.
            new ActivityClickListener(this, 2).onClick(navigationView);
        } else if (id == R.id.nav_car_status) {
            startActivity(new Intent(this, MainCarActivity.class));
        }
        // The drawer closes for every item, including unmatched ids, and returning true marks the
        // item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

}
