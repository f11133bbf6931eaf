// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package ma;

import java.util.Set;

public class l {
    public l(g1 queue, z0_2 mutations, n0_2 overlays, j_2 indexManager) {
    }

    public void g(Set<na.k_2> keys) {
    }
}
