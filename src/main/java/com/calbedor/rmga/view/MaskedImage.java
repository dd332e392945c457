/*
 * Draws the normal picture into an offscreen layer, then draws the subclass's mask over it with
 * DST_IN, which keeps the picture's pixels only where the mask has alpha. The mask is built on the
 * first draw and dropped when the size changes, so createMask runs again at the new size.
 */
package com.calbedor.rmga.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture shows only where the mask of createMask is opaque.
 */
public abstract class MaskedImage extends ImageView {
    private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap mask;

    public MaskedImage(Context context) {
        super(context);
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract Bitmap createMask();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clearing the mask here makes the next draw build one that matches the new size.
        mask = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing before layout gives the view a size, so no mask is built at zero size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (mask == null) {
            mask = createMask();
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }
        // The layer keeps the blend apart. Without it, DST_IN would also cut away whatever is
        // already drawn behind the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        // Drawn at 0,0 without scaling, so the mask should match the view's size.
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        canvas.restoreToCount(layer);
    }
}
