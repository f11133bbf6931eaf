/* Stand-in for Glide's GifDrawable: the resource type that marks a request for an animated GIF
   (the type passed to as(...)). */
package com.bumptech.glide.load.resource.gif;

public final class GifDrawable {
}
