/*
 * Takes ad events for the main screen. A closed ad only checks that the held activity is not null
 * and throws NullPointerException if it is, and a failed ad is ignored.
 */
package app.ui.handlers;

import com.dralador.cargpt.activities.MainActivity;

import java.util.Objects;

import app.ads.AdListener;

public final class MainActivityAdListener implements AdListener {
    public final MainActivity activity;

    public MainActivityAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAdClosed() {
        Objects.requireNonNull(this.activity);
    }

    @Override
    public final void onAdFailed() {
    }
}
