// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package qa;

import java.util.Collections;
import java.util.Set;

public final class g_2 {
    public static final Set<String> d = Collections.emptySet();
}
