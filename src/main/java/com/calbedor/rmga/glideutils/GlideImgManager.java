package com.calbedor.rmga.glideutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calbedor.rmga.R;

public class GlideImgManager {

    /**
     * A big picture, cropped to fill its view.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder).centerCrop().into(imageView);
    }

    /**
     * A picture shown as its view's scale type sets it.
     */
    public static void loadImage1(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder).into(imageView);
    }
}
