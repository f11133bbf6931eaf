package app.billing;

import app.ui.handlers.MainTaskCallback;

/**
 * Runs once the ad network is initialised: the main screen's callback then asks for its
 * interstitial.
 */
public final class ConfigCallback {
    public final MainTaskCallback callback;

    public ConfigCallback(MainTaskCallback callback) {
        this.callback = callback;
    }

    public final void onInitialized() {
        callback.onResult("initialized");
    }
}
