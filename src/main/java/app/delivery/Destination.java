package app.delivery;

/**
 * Where a batch of events goes.
 */
public final class Destination {
}
