package app.messaging;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Notification delegation setting. DeferredTaskRunnable kind 5 skips its work once the flag
 * proxy_notification_initialized is set, which happens here.
 */
public final class ProxyNotifications {
    private ProxyNotifications() {
    }

    public static void setEnabled(Context context, boolean enabled, TaskCompletionSource completion) {
        context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).edit()
                .putBoolean("proxy_notification_initialized", true)
                .putBoolean("proxy_notification_enabled", enabled)
                .apply();
    }
}
