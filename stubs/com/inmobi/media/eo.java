/* Stand-in for InMobi internals: eo, the visibility tracker and its callback. */
package com.inmobi.media;

import java.util.List;

public class eo {

    /** Told which views became visible and which invisible. */
    public interface c_2 {
        void onVisibilityChanged(List<?> visible, List<?> invisible);
    }
}
