/*
 * Static helper: open(context, extras) passes a request on to the companion store app (update,
 * login), the way ReadMoreClickListener opens it for pro.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

public final class StoreAppLauncher {

    private StoreAppLauncher() {
    }

    /**
     * Opens the companion store app with the extras; when it is not installed, a toast and its
     * store listing instead. Failures (no app for the listing either) are only printed.
     */
    public static void open(Context context, Bundle extras) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.oncar.miristore");
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(extras);
                context.startActivity(intent);
                return;
            }
            Toast.makeText(context, "Store app not found", Toast.LENGTH_SHORT).show();
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=com.oncar.miristore"));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
