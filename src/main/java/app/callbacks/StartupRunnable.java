/*
 * Runs one of six setup actions chosen by kind, each casting target to its own type. Kind 0
 * restores the speech button's scale and then chains a RepeatRunnable. Kind 1 processes every
 * user's queued mutation batches when the migrations query flags it. Kind 2 creates three SQL
 * tables. Kind 3 marks m healthy when m.c() holds. Kind 4 builds the car connection screen and
 * connects. Any other kind shows the verify layout.
 */
package app.callbacks;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.car.CarConnectionUiCallback;
import app.context.ChatContext;

import carlib.Car;

import com.bumptech.glide.Glide;
import com.dralador.cargpt.R;
import com.google.android.apps.auto.sdk.CarActivity;
import com.oncar.storeaa.MainCarActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import ma.k1_2;

public final class StartupRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public StartupRunnable(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ChatView chatView = (ChatView) target;
                // withEndAction runs the RepeatRunnable only after the 300 ms scale-back has
                // finished.
                chatView.speechButton.animate().scaleX(1f).scaleY(1f).setDuration(300).withEndAction(new RepeatRunnable(chatView, 2));
                break;
            }
            case 1: {
                ma.b1_2 m = (ma.b1_2) target;
                Objects.requireNonNull(m);
                // The one-element array lets the row callback report back. It stays false unless
                // that callback sets it, and then nothing below runs.
                Boolean[] migrationDone = {false};
                m.a.h0("SELECT migration_name FROM data_migrations").d(new ma.a1(migrationDone));
                if (migrationDone[0]) {
                    HashSet<String> uidSet = new HashSet<>();
                    m.a.h0("SELECT DISTINCT uid FROM mutation_queues").d(new ma.p0_2(uidSet, 1));
                    ma.g1 asyncQueue = m.a.g;
                    for (String uid : uidSet) {
                        ja.f_2 user = new ja.f_2(uid);
                        ma.j_2 mutationQueue = m.a.p(user);

                        ma.z0_2 batches = new ma.z0_2(m.a, m.a.d, user, mutationQueue);

                        // Keys from all of one user's batches are merged into a set, so a key
                        // touched by several batches reaches g only once.
                        Set<na.k_2> keys = new HashSet<>();

                        for (oa.g_2 batch : (ArrayList<oa.g_2>) (ArrayList) batches.j())
                            keys.addAll(batch.b());

                        ma.n0_2 overlayCache = new ma.n0_2(m.a, m.a.d, user);
                        new ma.l(asyncQueue, batches, overlayCache, m.a.p(user)).g(keys);
                    }
                    // The BUILD_OVERLAYS row is deleted only after the loop has finished for every
                    // uid, so an exception part way leaves it in place.
                    m.a.f0("DELETE FROM data_migrations WHERE migration_name = ?", new Object[]{"BUILD_OVERLAYS"});
                }
                break;
            }
            case 2: {
                k1_2 m = (k1_2) target;
                // The primary keys fix three rules: one queue row per uid, one mutations row per
                // (uid, batch_id), and a path listed at most once per user and batch in
                // document_mutations.
                m.a_5.execSQL("CREATE TABLE mutation_queues (uid TEXT PRIMARY KEY, last_acknowledged_batch_id INTEGER, last_stream_token BLOB)");
                m.a_5.execSQL("CREATE TABLE mutations (uid TEXT, batch_id INTEGER, mutations BLOB, PRIMARY KEY (uid, batch_id))");
                m.a_5.execSQL("CREATE TABLE document_mutations (uid TEXT, path TEXT, batch_id INTEGER, PRIMARY KEY (uid, path, batch_id))");
                break;
            }
            case 3: {
                qa.a_2 m = (qa.a_2) target;
                // Only a true m.c() changes the state; otherwise m.i keeps its current value.
                if (m.c())
                    m.i = qa.a0_2.Healthy;
                break;
            }
            case 4: {
                MainCarActivity activity = (MainCarActivity) target;
                activity.setContentView(R.layout.activity_main_car);
                // The connected layout starts hidden, so the screen first shows the disconnected
                // image loaded below.
                activity.connectedLayout = activity.findViewById(R.id.lnrOnConnected);
                activity.connectedLayout.setVisibility(View.GONE);
                activity.appIconView = activity.findViewById(R.id.appIcon);
                activity.appNameView = activity.findViewById(R.id.appName);
                activity.launcherIconView = activity.findViewById(R.id.imgLauncher);
                activity.titleView = activity.findViewById(com.inmobi.ads.R.id.title);
                activity.secondTitleView = activity.findViewById(R.id.title2);
                activity.subtitleView = activity.findViewById(R.id.subtitle);
                activity.carInfoView = activity.findViewById(R.id.carInfo);
                activity.carImageView = activity.findViewById(R.id.img);
                Drawable icon = activity.getApplicationInfo().loadIcon(activity.getPackageManager());
                String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
                // Every "{appName}" placeholder in the second title's layout text is replaced with
                // the app's label.
                activity.secondTitleView.setText(activity.secondTitleView.getText().toString().replace("{appName}", appName));
                Glide.with(activity.getApplicationContext()).load(R.drawable.aa_disconnected).into(activity.carImageView);
                activity.launcherIconView.setImageDrawable(icon);
                activity.appNameView.setText(appName);
                activity.appIconView.setImageDrawable(icon);
                CarConnectionUiCallback callback = new CarConnectionUiCallback(activity);
                Car car = null;
                try {
                    // Only IllegalArgumentException is caught; any other exception from the
                    // constructor escapes run().
                    car = new Car(activity, callback);
                } catch (IllegalArgumentException e) {
                    Log.w("CAR.SUPPORT.LIB.CAR", "Car failed to be created", e);
                }
                // Without car support there is no car to connect, and the screen stays disconnected.
                if (car != null)
                    car.connect();
                // The toast is shown whether or not the car was created and connected.
                Toast.makeText(activity.getApplicationContext(), "Pro user verified", Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                ChatContext chatContext = (ChatContext) target;
                CarActivity carActivity = chatContext.carActivity;
                // A non-null car activity takes precedence over the activity. When both are null,
                // nothing is shown.
                if (carActivity != null) {
                    carActivity.setContentView(R.layout.verify_app);
                    break;
                }
                Activity activity = chatContext.activity;
                if (activity != null)
                    activity.setContentView(R.layout.verify_app);
                break;
            }
        }
    }
}
