/*
 * Last stop for errors that can no longer reach an observer (it has terminated or rejected the
 * subscription). The error is printed and handed to the current thread's uncaught exception
 * handler (the thread group's default when none is set).
 */
package plugins;

public final class ErrorHooks {

    private ErrorHooks() {
    }

    public static void onError(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with null.");
        }
        error.printStackTrace();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        handler.uncaughtException(thread, error);
    }
}
