package app.chatgpt;

/**
 * Holds the Ask panel's callback while ShareActivity searches the web, so the search result can
 * be handed back to the panel that asked. Each send replaces the callback.
 */
public final class WebSearchService {
    public static WebSearchService instance;

    /** The panel waiting for a search result; null when nothing waits. */
    public Callback callback;

    /** What waits for a search result (the Ask panel's TranslateCallback). */
    public interface Callback {
    }
}
