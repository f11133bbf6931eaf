/* Stand-in for Glide's RequestBuilder: loads one image into an ImageView for real. A resource id is read
   through the context's resources; a URL is fetched on a background thread and decoded with BitmapFactory.
   The image is set on the main thread (Handler(Looper.getMainLooper())) and the request listener is told
   of success or failure. A later request for the same view wins over an earlier one still running. With
   the GIF option an animated image is decoded (ImageDecoder) and started when the platform can. */
package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.WeakHashMap;

public final class RequestBuilder {
    /** The latest request for each view. */
    private static final Map<ImageView, RequestBuilder> CURRENT = new WeakHashMap<>();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Integer resourceId;
    private String url;
    private boolean gif;
    private RequestListener<?> listener;

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.gif = options.gif;
        return this;
    }

    /** A drawable or raw image resource. */
    public RequestBuilder load(int resourceId) {
        this.resourceId = resourceId;
        this.url = null;
        return this;
    }

    /** An http(s) URL. */
    public RequestBuilder load(String url) {
        this.url = url;
        this.resourceId = null;
        return this;
    }

    /** The listener told when the load ends. */
    public RequestBuilder listener(RequestListener<?> listener) {
        this.listener = listener;
        return this;
    }

    /** Starts the load; the image shows in the view when it is ready. */
    public void into(ImageView view) {
        synchronized (CURRENT) {
            CURRENT.put(view, this);
        }
        if (resourceId != null) {
            int id = resourceId;
            Drawable drawable;
            try {
                drawable = decodeResource(id);
            } catch (Exception e) {
                deliver(view, null, new GlideException("Failed to load resource " + id, e));
                return;
            }
            deliver(view, drawable, null);
        } else if (url != null) {
            String from = url;
            Thread thread = new Thread(() -> {
                try {
                    deliver(view, decodeBytes(fetch(from), from), null);
                } catch (Exception e) {
                    deliver(view, null, new GlideException("Failed to load " + from, e));
                }
            }, "image-load");
            thread.setDaemon(true);
            thread.start();
        } else {
            deliver(view, null, new GlideException("Nothing to load", null));
        }
    }

    private Drawable decodeResource(int id) {
        Resources resources = context.getResources();
        if (gif) {
            Drawable animated = decodeAnimated(() -> ImageDecoder.createSource(resources, id));
            if (animated != null) {
                return animated;
            }
        }
        Drawable drawable = null;
        try {
            drawable = context.getDrawable(id);
        } catch (Resources.NotFoundException e) {
            // Not a drawable the resources can make: read the image file itself.
        }
        if (drawable == null) {
            try (InputStream in = resources.openRawResource(id)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    throw new IllegalStateException("Not an image: resource " + id);
                }
                drawable = new BitmapDrawable(resources, bitmap);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return drawable;
    }

    private Drawable decodeBytes(byte[] bytes, String from) {
        if (gif) {
            Drawable animated = decodeAnimated(() -> ImageDecoder.createSource(ByteBuffer.wrap(bytes)));
            if (animated != null) {
                return animated;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IllegalStateException("Not an image: " + from);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** An animated drawable, or null when the platform can't decode one (the still image is used then). */
    private static Drawable decodeAnimated(java.util.concurrent.Callable<ImageDecoder.Source> source) {
        try {
            return ImageDecoder.decodeDrawable(source.call());
        } catch (Throwable e) {
            return null;
        }
    }

    private static byte[] fetch(String from) throws java.io.IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(from).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new java.io.IOException("HTTP " + code + " for " + from);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }

    /** On the main thread: shows the image (unless a later request took the view) and tells the listener. */
    private void deliver(ImageView view, Drawable drawable, GlideException error) {
        Runnable show = () -> {
            synchronized (CURRENT) {
                if (CURRENT.get(view) != this) {
                    return;
                }
                CURRENT.remove(view);
            }
            if (error != null) {
                if (listener != null) {
                    listener.onLoadFailed(error);
                }
                return;
            }
            if (listener != null) {
                listener.onResourceReady(drawable);
            }
            view.setImageDrawable(drawable);
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            mainHandler.post(show);
        }
    }
}
