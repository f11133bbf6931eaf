/* Stand-in for Play services Tasks: OnCompleteListener, called once a task succeeds or fails. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
