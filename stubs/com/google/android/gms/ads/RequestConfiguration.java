/* Stand-in for Mobile Ads: RequestConfiguration, the ad request settings (all unspecified). */
package com.google.android.gms.ads;

public final class RequestConfiguration {

    /** Tag for child-directed treatment; -1 is unspecified. */
    public final int a;
    /** Tag for users under the age of consent; -1 is unspecified. */
    public final int b;

    public RequestConfiguration(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent) {
        this.a = tagForChildDirectedTreatment;
        this.b = tagForUnderAgeOfConsent;
    }
}
