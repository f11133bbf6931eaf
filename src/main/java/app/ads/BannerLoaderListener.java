package app.ads;

/**
 * Told when the banner has loaded, and when it shows on the screen.
 */
public interface BannerLoaderListener {
    void onBannerLoaded();

    void onBannerShow();
}
