package app.billing;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The ad network's initialisation listener (MainActivity registers it, or calls
 * onInitializationComplete() when the network is already initialised): the ad side is connected and
 * the callback told.
 */
public final class ConfigListener implements OnInitializationCompleteListener {
    public final ConfigCallback callback;

    public ConfigListener(ConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onInitializationComplete() {
        ConfigManager.getInstance().initialized = true;
        BillingManager.getInstance().startConnection();
        callback.onInitialized();
    }
}
