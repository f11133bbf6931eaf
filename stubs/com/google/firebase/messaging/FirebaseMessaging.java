/* Stand-in for Firebase Messaging: the fields the merged messaging branches read. */
package com.google.firebase.messaging;

import android.content.Context;

public final class FirebaseMessaging {

    /** Whether token auto-init is on. */
    public static final class AutoInit {
        private final boolean enabled;

        AutoInit(boolean enabled) {
            this.enabled = enabled;
        }

        /** isEnabled. */
        public boolean b() {
            return enabled;
        }
    }

    /** The app context. */
    public final Context d;
    /** Token auto-init state. */
    public final AutoInit g;

    public FirebaseMessaging(Context context) {
        this.d = context;
        this.g = new AutoInit(true);
    }
}
