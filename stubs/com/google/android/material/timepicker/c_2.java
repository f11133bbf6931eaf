/* Stand-in for a shrunk Material Components time-picker internal that only a merged library branch
   (DeferredTaskRunnable kind 1) names: plainest form. */
package com.google.android.material.timepicker;

public class c_2 {
    /** Runs the picker's deferred update; the stand-in has nothing to update. */
    public void s() {
    }
}
