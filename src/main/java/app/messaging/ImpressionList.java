package app.messaging;

/**
 * The campaign impressions already recorded.
 */
public final class ImpressionList {
}
