/* Stand-in for AndroidX AppCompat's DrawerArrowDrawable: three bars (the "hamburger") that turn into a
   back arrow as the progress goes from 0 to 1. */
package androidx.appcompat.graphics.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawerArrowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private float progress;

    public DrawerArrowDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        this.size = Math.round(24 * density);
        // The colour is fixed to opaque white here, while the AndroidX drawable takes its colour,
        // bar sizes and spin from the theme's drawer arrow style.
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setStrokeCap(Paint.Cap.SQUARE);
    }

    /** 0 is the hamburger, 1 the arrow. */
    public void setProgress(float progress) {
        float p = Math.max(0F, Math.min(1F, progress));
        if (p != this.progress) {
            this.progress = p;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width() * 0.75F;
        float left = b.left + (b.width() - w) / 2F;
        float cy = b.exactCenterY();
        float gap = b.height() / 4F;
        // The middle bar shortens a little; the outer bars swing in to meet its left end as the arrow head.
        float midLeft = left + progress * w * 0.1F;
        canvas.drawLine(midLeft, cy, left + w, cy, paint);
        float headX = midLeft;
        float tailX = left + w * (1F - progress * 0.5F);
        float topY = cy - gap + progress * (gap - w * 0.35F);
        float bottomY = cy + gap - progress * (gap - w * 0.35F);
        canvas.drawLine(left + progress * (headX - left), cy - gap * (1F - progress), tailX, topY, paint);
        canvas.drawLine(left + progress * (headX - left), cy + gap * (1F - progress), tailX, bottomY, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        if (alpha != paint.getAlpha()) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }
}
