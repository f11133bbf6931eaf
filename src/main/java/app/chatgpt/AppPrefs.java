package app.chatgpt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.dralador.cargpt.activities.ProActivity;
import com.dralador.cargpt.model.History;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Preference helpers. Each key lives in the SharedPreferences file of the same name, so
 * {@code ctx.getSharedPreferences(key, Context.MODE_PRIVATE).getX(key, ...)} reads what these helpers
 * write.
 */
public final class AppPrefs {
    /** The companion app that pro features on the car screen send the user to. */
    public static final String COMPANION_PACKAGE = "com.dralador.companion";
    public static final String NOTIFICATION_CHANNEL = "app_messages";
    /** The date (yyyy-MM-dd) that the stored totalDailyUsage counts for. */
    public static final String DAILY_USAGE_DATE = "totalDailyUsageDate";

    private AppPrefs() {
    }

    private static SharedPreferences prefs(Context context, String key) {
        return context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context, key).getBoolean(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context, key).getString(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context, key).getInt(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context, key).edit().putBoolean(key, value).apply();
    }

    /** Same as putBoolean. */
    public static void saveBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context, key).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context, key).edit().putInt(key, value).apply();
    }

    /** Pro: a pro subscription (isPro) or a yes from the pro check (isProUser). */
    public static boolean isPro(Context context) {
        return getBoolean(context, "isPro", false) || getBoolean(context, "isProUser", false);
    }

    /** No ads: the no-ads purchase (isPremium) or a pro subscription. */
    public static boolean isPremium(Context context) {
        return getBoolean(context, "isPremium", false) || isPro(context);
    }

    /** True the first time it is asked on this install; remembered as asked from then on. */
    public static boolean isNewUser(Context context) {
        boolean isNew = getBoolean(context, "isNewUser", true);
        if (isNew) {
            putBoolean(context, "isNewUser", false);
        }
        return isNew;
    }

    /** Opens the pro plans screen. */
    public static void openPro(Context context) {
        Intent intent = new Intent(context, ProActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A random id made on first use and stored (deviceId), the same from then on. */
    public static synchronized String getDeviceId(Context context) {
        String id = getString(context, "deviceId", null);
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs(context, "deviceId").edit().putString("deviceId", id).commit();
        }
        return id;
    }

    /**
     * The number of prompts sent today (totalDailyUsage). The counter belongs to the date stored
     * beside it; on a new day it starts again at 0.
     */
    public static int getDailyUsage(Context context) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (!today.equals(getString(context, DAILY_USAGE_DATE, ""))) {
            putString(context, DAILY_USAGE_DATE, today);
            putInt(context, "totalDailyUsage", 0);
            return 0;
        }
        return getInt(context, "totalDailyUsage", 0);
    }

    /** The upper-case country code of the SIM, else of the network, else of the default locale. */
    public static String getCountryCode(Context context) {
        String code = null;
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                code = telephony.getSimCountryIso();
                if (code == null || code.isEmpty()) {
                    code = telephony.getNetworkCountryIso();
                }
            }
        } catch (Exception e) {
            code = null;
        }
        if (code == null || code.isEmpty()) {
            code = Locale.getDefault().getCountry();
        }
        return code.toUpperCase(Locale.US);
    }

    /** The saved exchanges (history, a JSON list); an empty list when none or unreadable. */
    public static List<History> getHistory(Context context) {
        String json = getString(context, "history", null);
        if (json != null && !json.isEmpty()) {
            try {
                List<History> list = new Gson().fromJson(json, new TypeToken<List<History>>() {
                }.getType());
                if (list != null) {
                    return new ArrayList<>(list);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    /** Hands the text on through the system share chooser. */
    public static void shareText(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** A dialog with the title and message on an activity; a toast of the message elsewhere. */
    public static void showAlert(Context context, String title, String message) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** A notification on the phone with the title and message; tapping it opens the pro screen. */
    public static void showNotification(Context context, String title, String message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, "Messages",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, ProActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, NOTIFICATION_CHANNEL)
                : new Notification.Builder(context);
        Notification notification = builder
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
        try {
            manager.notify(title.hashCode(), notification);
        } catch (SecurityException e) {
            // notifications not permitted: nothing is shown
            e.printStackTrace();
        }
    }

    /** Whether the companion app is installed on this device. */
    public static boolean isAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(COMPANION_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Same as isAppInstalled. */
    public static boolean isSuperGptInstalled(Context context) {
        return isAppInstalled(context);
    }

    /** Opens the companion app's store listing; nothing opens when no app handles store links. */
    public static void openSuperGptInStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + COMPANION_PACKAGE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
