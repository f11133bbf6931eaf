package app.chatgpt;

import android.os.CountDownTimer;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks where the chat page is: the chat itself, the login page or the sign-up page, and tells the
 * registered listeners about each event. It also holds the timer that waits for the chat to be
 * ready (ChatTimerTask).
 */
public final class AuthStateManager {
    private static AuthStateManager instance;

    /** Listeners may remove themselves while being told. */
    public static final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();

    public CountDownTimer timer;

    /** The last event reported; null before the first. */
    public AuthEvent lastEvent;

    public enum AuthEvent {
        Chat, Login, SignUp
    }

    public static synchronized AuthStateManager getInstance() {
        if (instance == null) {
            instance = new AuthStateManager();
        }
        return instance;
    }

    /** Records the event and tells every registered listener. */
    public void onAuthEvent(AuthEvent event) {
        Log.d("PageEvents", "onAuthEvent: " + event);
        this.lastEvent = event;
        for (AuthStateListener listener : listeners) {
            listener.onChatStateChanged(event);
        }
    }
}
