package app.tasks;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds a partial wake lock, taken when the task is made. WebTaskRunnable's default kind runs a
 * runnable under it and releases the lock afterwards.
 */
public final class WakeLockTask {
    public final PowerManager.WakeLock lock;

    public WakeLockTask(Context context, String tag) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        this.lock.acquire();
    }
}
