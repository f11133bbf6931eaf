package app.chatgpt;

/** Receives a text result: a reply read from the chat page, a summary or a translation. */
public interface SummaryCallback {
    void onResult(String text);
}
