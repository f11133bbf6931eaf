/*
 * Runs one of seven deferred jobs, picked by the kind passed in with its target object, and each
 * branch casts the target to the type it needs, so a mismatched pair fails with
 * ClassCastException. The jobs are a limited connect dialog on the main screen, a call on a time
 * picker object, starting a held thread, creating two database tables, setting up Firebase
 * Messaging notification delegation, and logging and finishing an intent delivery that took too
 * long.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.dralador.cargpt.R;
import com.dralador.cargpt.activities.MainActivity;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Objects;

import app.chatgpt.AppPrefs;
import app.chatgpt.HideAdCheckListener;
import app.chatgpt.InstallDialogManager;
import app.chatgpt.MainActionClickListener;
import app.firestore.SchemaUpgrader;
import app.firestore.ThreadStarter;
import app.messaging.IntentDispatcher;
import app.messaging.ProxyNotifications;
import app.sync.Registrar;

public final class DeferredTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MainActivity activity = (MainActivity) this.target;
                // The activity and the InstallDialogManager instance are checked for null outside
                // the try block, so a null here throws NullPointerException instead of being
                // printed.
                Objects.requireNonNull(activity);
                Objects.requireNonNull(InstallDialogManager.getInstance());
                try {
                    int showCount = activity.getSharedPreferences("totalShownAADialog", Context.MODE_PRIVATE).getInt("totalShownAADialog", 0);
                    // Stored counts 0 through 3 pass the check, so a count of 4 or more skips the
                    // dialog. The count is raised by one before the dialog is built.
                    if (showCount <= 3) {
                        AppPrefs.putInt(activity, "totalShownAADialog", showCount + 1);
                        Dialog dialog = new Dialog(activity, R.style.BaseDialog);
                        dialog.requestWindowFeature(1);
                        dialog.setContentView(R.layout.connect_to_aa_dialog);
                        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        dialog.findViewById(R.id.ok_button).setOnClickListener(new MainActionClickListener(dialog, 0));
                        ((CheckBox) dialog.findViewById(R.id.cbxHideAADialog)).setOnCheckedChangeListener(new HideAdCheckListener(activity));
                        dialog.setCancelable(true);
                        // The window's current attributes are copied, set to full width and
                        // content height, and applied after show().
                        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
                        attributes.copyFrom(dialog.getWindow().getAttributes());
                        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        dialog.show();
                        dialog.getWindow().setAttributes(attributes);
                        return;
                    }
                    return;
                } catch (Exception exc) {
                    exc.printStackTrace();
                    return;
                }
            case 1:
                ((com.google.android.material.timepicker.c_2) this.target).s();
                return;
            case 2:
                ((ThreadStarter) this.target).thread.start();
                return;
            case 3:
                SchemaUpgrader upgrader = (SchemaUpgrader) this.target;
                // CREATE TABLE without IF NOT EXISTS fails if either table already exists, so this
                // step must run only once per database.
                upgrader.db.execSQL("CREATE TABLE bundles (bundle_id TEXT PRIMARY KEY, create_time_seconds INTEGER, create_time_nanos INTEGER, schema_version INTEGER, total_documents INTEGER, total_bytes INTEGER)");
                upgrader.db.execSQL("CREATE TABLE named_queries (name TEXT PRIMARY KEY, read_time_seconds INTEGER, read_time_nanos INTEGER, bundled_query_proto BLOB)");
                return;
            case 4:
                Registrar registrar = (Registrar) this.target;
                registrar.refresh(false);
                return;
            case 5:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                Context context = firebaseMessaging.d;
                // The application context is used when there is one, and the stored context
                // otherwise.
                Context appContext = context.getApplicationContext();
                if (appContext == null) {
                    appContext = context;
                }
                boolean supported = false;
                // Once proxy_notification_initialized is true in the com.google.firebase.messaging
                // preferences, the branch returns at once.
                if (appContext.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).getBoolean("proxy_notification_initialized", false)) {
                    return;
                }
                // delegationEnabled stays true when the package manager, application info or
                // metadata is missing, or when the lookup throws NameNotFoundException. Only the
                // firebase_messaging_notification_delegation_enabled metadata key can make it
                // false.
                boolean delegationEnabled;
                try {
                    Context packageContext = context.getApplicationContext();
                    PackageManager packageManager = packageContext.getPackageManager();
                    if (packageManager == null) {
                        delegationEnabled = true;
                    } else {
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageContext.getPackageName(), PackageManager.GET_META_DATA);
                        if (applicationInfo == null) {
                            delegationEnabled = true;
                        } else {
                            BaseBundle metaData = applicationInfo.metaData;
                            delegationEnabled = true;
                            if (metaData != null) {
                                if (metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                    delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                }
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    delegationEnabled = true;
                }
                // supported becomes true only from API 29 (Q) on. On older versions the branch
                // returns without calling ProxyNotifications.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    supported = true;
                }
                if (!supported) {
                    Tasks.forResult(null);
                    return;
                }
                // The original context is passed here, not appContext, together with a new
                // TaskCompletionSource.
                ProxyNotifications.setEnabled(context, delegationEnabled, new TaskCompletionSource<>());
                return;
            default:
                // In the default branch, a warning names the intent's action before finish() is
                // called on the delivery, as the message says, to release its WakeLock.
                IntentDispatcher.PendingDelivery delivery = (IntentDispatcher.PendingDelivery) this.target;
                Objects.requireNonNull(delivery);
                StringBuilder sb = new StringBuilder();
                sb.append("Service took too long to process intent: ");
                sb.append(delivery.intent.getAction());
                sb.append(" Releasing WakeLock.");
                Log.w("FirebaseMessaging", sb.toString());
                delivery.finish();
                return;
        }
    }
}
