package app.overlay;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

/**
 * A service that can host the chat screen over other apps. The chat view it shows, if any, is its
 * root view; ChatContext looks views up in it.
 */
public class OverlayService extends Service {
    public View rootView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Looks a view up in the shown chat view; null while nothing is shown. */
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
