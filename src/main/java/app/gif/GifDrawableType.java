package app.gif;

/**
 * Marks a Glide request as one for an animated GIF (the resource type passed to {@code as(...)}).
 */
public final class GifDrawableType {
}
