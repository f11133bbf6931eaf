package app.chatgpt;

/** Receives a reply in chunks while it streams, then its end. */
public interface StreamCallback {
    void appendText(String text);

    void complete();
}
