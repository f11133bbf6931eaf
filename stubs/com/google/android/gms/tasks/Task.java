/* Stand-in for Play services Tasks: Task, a result that arrives later; listeners run on the main looper. */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Completed once through TaskCompletionSource. Each listener runs once, on the main looper as in
 * the library, whether it was added before or after completion.
 */
public class Task<TResult> {

    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    /** Sets the outcome once; returns false when the task was already complete. */
    final boolean complete(TResult value, Exception error) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable runnable : toRun) {
            post(runnable);
        }
        return true;
    }

    private void whenComplete(Runnable runnable) {
        synchronized (lock) {
            if (!complete) {
                pending.add(runnable);
                return;
            }
        }
        post(runnable);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /** The result; throws when the task failed or has not completed. */
    public TResult getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    /** The failure, or null while pending or after success. */
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        whenComplete(() -> {
            if (isSuccessful()) {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        whenComplete(() -> {
            Exception error = getException();
            if (error != null) {
                listener.onFailure(error);
            }
        });
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }

    /** A task with the continuation's answer to this one, computed on the main looper. */
    public <R> Task<R> continueWith(Continuation<TResult, R> continuation) {
        TaskCompletionSource<R> source = new TaskCompletionSource<>();
        whenComplete(() -> {
            try {
                source.setResult(continuation.then(this));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
