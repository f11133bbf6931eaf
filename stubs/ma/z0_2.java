// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package ma;

import java.util.ArrayList;
import java.util.List;

public class z0_2 {
    public z0_2(b1_2.Persistence persistence, Object serializer, ja.f_2 user, j_2 indexManager) {
    }

    public List<oa.g_2> j() {
        return new ArrayList<>();
    }
}
