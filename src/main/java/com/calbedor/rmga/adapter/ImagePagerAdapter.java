/*
 * Turns the headline list into one URL per item and keeps the parent's paging as it is, changing
 * only how a picture loads.
 */
package com.calbedor.rmga.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.calbedor.rmga.bean.NewsTopDatasBean;
import com.calbedor.rmga.glideutils.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The headline carousel's pages: each top item's first picture, filling the page.
 */
public class ImagePagerAdapter extends DetailsImageAdapter {

    public ImagePagerAdapter(Context context, List<NewsTopDatasBean> list) {
        super(context, firstPictures(list));
    }

    private static List<String> firstPictures(List<NewsTopDatasBean> list) {
        List<String> urls = new ArrayList<>();
        for (NewsTopDatasBean item : list) {
            // Each item needs at least one picture. An empty cimgs list throws here, in the
            // constructor.
            urls.add(item.getCimgs().get(0));
        }
        return urls;
    }

    @Override
    protected void showImage(Context context, String url, ImageView imageView) {
        // centerCrop fills the page and cuts off the edges, instead of the parent's fit.
        GlideImgManager.loadImage(context, url, imageView);
    }
}
