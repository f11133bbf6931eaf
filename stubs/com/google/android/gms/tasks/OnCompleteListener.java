/* Stand-in for Play services Tasks: OnCompleteListener, called once a task succeeds or fails. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    /** The completion callback; the merged code names it c (onComplete in the library). */
    void c(Task<TResult> task);
}
