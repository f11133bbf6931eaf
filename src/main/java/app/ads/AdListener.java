package app.ads;

/**
 * Told how an interstitial ended: closed by the user, or not shown at all.
 */
public interface AdListener {
    void onAdClosed();

    void onAdFailed();
}
