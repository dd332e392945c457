package com.calbedor.rmga.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.calbedor.rmga.adapter.InfinitePagerAdapter;

/**
 * A pager over an InfinitePagerAdapter. It starts far from page 0 on the adapter's first page, so
 * it can be swiped either way; the "super" item is the position among the endless pages.
 */
public class InfiniteViewPager extends ViewPager {

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(InfinitePagerAdapter adapter) {
        super.setAdapter(adapter);
        super.setCurrentItem(adapter.getRealCount() * 1000, false);
    }

    public int getSuperCurrentItem() {
        return super.getCurrentItem();
    }

    public void setSuperCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
