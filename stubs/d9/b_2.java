// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package d9;

import java.util.Date;

public final class b_2 {
    public b_2(String experimentId, String variantId, String triggerEventName, Date startTime, long triggerTimeoutMillis, long timeToLiveMillis) {
    }
}
