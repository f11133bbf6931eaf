package app.util;

import com.google.android.gms.tasks.Task;

/**
 * Maps a finished task to a result.
 */
public interface ResultHandler {
    Object then(Task task);
}
