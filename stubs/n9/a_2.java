// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package n9;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public p9.a_2 b;
    public q9.b_2 c = new q9.c_2();
    public final List<q9.a_2> d = new ArrayList<>();
}
