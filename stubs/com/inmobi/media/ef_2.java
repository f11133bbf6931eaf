/* Stand-in for InMobi internals: ef_2, the visibility owner that receives tracker reports. */
package com.inmobi.media;

import java.util.ArrayList;
import java.util.List;

public class ef_2 {

    public final List<Object> visible = new ArrayList<>();
    public final List<Object> invisible = new ArrayList<>();

    public static void a(ef_2 owner, List<?> visibleViews, List<?> invisibleViews) {
        owner.visible.clear();
        owner.visible.addAll(visibleViews);
        owner.invisible.clear();
        owner.invisible.addAll(invisibleViews);
    }
}
