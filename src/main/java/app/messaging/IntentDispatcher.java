package app.messaging;

import android.content.Intent;

/**
 * Delivers messaging intents to the service.
 */
public final class IntentDispatcher {
    private IntentDispatcher() {
    }

    /** An intent being processed; finish() marks its delivery as done. */
    public static final class PendingDelivery {
        public final Intent intent;
        private boolean finished;

        public PendingDelivery(Intent intent) {
            this.intent = intent;
        }

        public synchronized void finish() {
            finished = true;
        }
    }
}
