// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package ra;

import java.security.SecureRandom;

public final class o_2 {
    public static final SecureRandom a = new SecureRandom();
}
