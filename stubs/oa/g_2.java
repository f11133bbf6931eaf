// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package oa;

import java.util.HashSet;
import java.util.Set;

public class g_2 {
    public Set<na.k_2> b() {
        return new HashSet<>();
    }
}
