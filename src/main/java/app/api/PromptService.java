package app.api;

/**
 * The shared prompt service of the custom panel. ChatView.sendPrompt creates the instance on first
 * use; each prompt it sends goes out on its own PostJsonTask thread.
 */
public final class PromptService {
    public static PromptService instance;
}
