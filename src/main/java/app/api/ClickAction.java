package app.api;

/**
 * A click target that ClickDispatcher runs for every kind above 4.
 */
public interface ClickAction {
    void perform();
}
