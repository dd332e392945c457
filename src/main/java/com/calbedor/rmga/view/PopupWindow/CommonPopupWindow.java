/*
 * Copies the builder's view, size, level and animation into the popup, then ties the dimming to
 * the content view. When the view is attached, the host activity's window alpha becomes the level;
 * when it is detached, the alpha goes back to 1. The builder's context must be an Activity,
 * because its window is the one dimmed. A view must be set before create.
 */
package com.calbedor.rmga.view.PopupWindow;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built with a Builder; while it shows, the window behind it is dimmed to the
 * background level.
 */
public class CommonPopupWindow extends PopupWindow {
    private final Window window;
    private final float level;

    private CommonPopupWindow(Builder builder) {
        super(builder.view, builder.width, builder.height);
        // A context that is not an Activity makes this cast throw.
        window = ((Activity) builder.context).getWindow();
        level = builder.level;
        // 0 means no style was set, which keeps PopupWindow's default animation.
        if (builder.animationStyle != 0) {
            setAnimationStyle(builder.animationStyle);
        }
        // The alpha follows the view's attach and detach, so it is set and restored whichever call
        // shows or dismisses the popup.
        builder.view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                setWindowAlpha(level);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, content included.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int width;
        private int height;
        /**
         * With the default of 1, a popup with no level set leaves the window as it is.
         */
        private float level = 1f;
        private int animationStyle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Both sizes stay 0 unless this is called before create.
         */
        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The alpha of the window behind while the popup shows, 0 to 1.
         */
        public Builder setBackGroundLevel(float level) {
            this.level = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public CommonPopupWindow create() {
            return new CommonPopupWindow(this);
        }
    }
}
