/* Stand-in for Play services Tasks: Continuation, which maps a finished task to a new result. */
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {

    TContinuationResult then(Task<TResult> task) throws Exception;
}
