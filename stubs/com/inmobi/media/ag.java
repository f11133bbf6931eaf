/* Stand-in for InMobi internals: ag, which takes in ad data chunks. */
package com.inmobi.media;

import java.util.ArrayList;
import java.util.List;

public class ag {

    public final List<hq> chunks = new ArrayList<>();

    public static void j(ag owner, hq chunk) {
        owner.chunks.add(chunk);
    }
}
