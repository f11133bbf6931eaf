package app.chatgpt;

/** Told about each auth event of the chat page (see AuthStateManager). */
public interface AuthStateListener {
    void onChatStateChanged(AuthStateManager.AuthEvent event);
}
