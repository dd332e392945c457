/*
 * Makes a new ImageView for each URL when the pager asks for that page, scales the picture to fit,
 * and removes the view when the page is dropped. The view itself is the page key, which
 * isViewFromObject compares by identity. showImage is the one hook a subclass overrides to load a
 * picture differently.
 */
package com.calbedor.rmga.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbedor.rmga.glideutils.GlideImgManager;

import java.util.List;

/**
 * The picture viewer's pages: one whole picture each.
 */
public class DetailsImageAdapter extends PagerAdapter {
    private Context context;
    private List<String> urls;

    public DetailsImageAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is made for each page and never reused.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        showImage(context, urls.get(position), imageView);
        container.addView(imageView);
        return imageView;
    }

    /**
     * Loads without a crop, so FIT_CENTER decides how the picture fits.
     */
    protected void showImage(Context context, String url, ImageView imageView) {
        GlideImgManager.loadImage1(context, url, imageView);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
