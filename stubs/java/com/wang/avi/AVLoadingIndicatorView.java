// Stand-in for AVLoadingIndicatorView (com.wang.avi), written for this project: a View with a loading animation of its own.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three dots that grow and shrink one after another. Each frame asks for the next one, so the
 * animation runs only while the view is drawn: it stops when hidden or detached and resumes
 * when shown again.
 */
public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size / 3, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f);
        float left = (getWidth() - 6 * radius) / 2;
        double phase = SystemClock.uptimeMillis() / 750.0;
        for (int i = 0; i < 3; i++) {
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin((phase - i / 3.0) * Math.PI));
            canvas.drawCircle(left + radius * (2 * i + 1), getHeight() / 2f, radius * scale, paint);
        }
        postInvalidateOnAnimation();
    }
}
