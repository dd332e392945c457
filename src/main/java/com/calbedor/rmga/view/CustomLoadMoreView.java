/*
 * Tells the list library which layout to inflate for the load-more footer, and which view inside
 * that layout stands for each state.
 */
package com.calbedor.rmga.view;

import com.calbedor.rmga.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The news lists' footer: loading, failed (a tap retries) and end.
 */
public class CustomLoadMoreView extends LoadMoreView {

    /**
     * Each of the three view ids below must exist inside this layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
