/* Stand-in for Mobile Ads: AdRequest, a request for one ad (nothing to target here). */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
