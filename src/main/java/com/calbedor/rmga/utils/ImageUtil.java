package com.calbedor.rmga.utils;

import android.view.View;
import android.view.ViewGroup;

public class ImageUtil {

    /**
     * Sizes the view to the screen's width and the height that keeps width : height.
     */
    public static void suitDisplay(View view, int width, int height) {
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth * height / width;
        view.setLayoutParams(params);
    }
}
