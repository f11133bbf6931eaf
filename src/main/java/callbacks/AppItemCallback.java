package callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dralador.cargpt.activities.UpdateAppActivity;

import app.car.AppItem;

/**
 * Receives this app's entry from the backend (ChatView.setup). When the backend requires an update
 * to a newer version than the installed one, the update screen opens in its "update required" form.
 */
public final class AppItemCallback {
    public final Context context;

    public AppItemCallback(Context context) {
        this.context = context;
    }

    public final void onSuccess(AppItem appItem) {
        if (appItem == null || !appItem.updateRequired) {
            return;
        }
        long installed;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            installed = info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (appItem.versionCode > installed) {
            Intent intent = new Intent(context, UpdateAppActivity.class);
            intent.putExtra("fromIntro", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public final void onFailure() {
        Log.w("AppItemCallback", "The app entry could not be fetched");
    }
}
