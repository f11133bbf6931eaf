/* Stand-in for Mobile Ads internals: one ads configuration flag with its value. */
package adsconfig;

public final class AdsFlag {

    private final Object value;

    public AdsFlag(Object value) {
        this.value = value;
    }

    /** The flag's value. */
    public Object e() {
        return value;
    }
}
