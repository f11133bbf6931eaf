package app.events;

/**
 * An event handed to Dispatcher.Handlers.
 */
public final class Event {
}
