/*
 * Shows a headline carousel: a ViewPager wrapped in an InfinitePagerAdapter pages through news
 * beans, with a title line and a row of dots that mark the current item. The view stays gone until
 * initData gets a non-empty list. initData then sets the adapter, builds the dots, shows the view
 * and creates the Handler that drives auto scroll. autoScrollTask moves the pager forward and
 * posts itself again through startAutoScroll, and touches pause it on down and resume it on up or
 * cancel. The page listener turns each pager position into a list index with modulo, then updates
 * the title and dots.
 */
package com.calbedor.rmga.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.rmga.R;
import com.calbedor.rmga.adapter.ImagePagerAdapter;
import com.calbedor.rmga.adapter.InfinitePagerAdapter;
import com.calbedor.rmga.bean.NewsTopDatasBean;
import com.calbedor.rmga.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class HeadlinesView extends FrameLayout {
    private Context mContext;
    private TextView titleTv;
    private InfiniteViewPager mViewPager;
    private LinearLayout mLinearLayout;

    private List<View> viewList;
    private LayoutInflater inflater;
    private List<NewsTopDatasBean> list;
    private LinearLayout ll_point;
    private PagerAdapter wrappedAdapter;
    private AutoScrollViewPager mIndexTextViewPager;

    private Handler mHandler;
    /**
     * Delay in ms between automatic page moves; a new value applies from the next post.
     */
    private int autoScrollDelay = 4000;
    private boolean isAutoScroll = true;
    /**
     * True while startAutoScroll has a post pending, so repeated calls do not queue the task
     * twice.
     */
    private boolean isScrolling = false;

    /**
     * Moves one page forward every autoScrollDelay ms and then reposts itself. It clears
     * isScrolling first, even when auto scroll is off, so that startAutoScroll is not blocked by
     * its own guard.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            isScrolling = false;
            if (isAutoScroll && mViewPager != null) {
                // The next position is the pager's super position plus one, reset to 0 if it
                // reaches Integer.MAX_VALUE.
                int currentItem = mViewPager.getSuperCurrentItem() + 1;
                if (Integer.MAX_VALUE == currentItem) {
                    currentItem = 0;
                }
                mViewPager.setSuperCurrentItem(currentItem);
                // The dot index is the position modulo the list size, e.g. position 7 with 3
                // headlines lights dot 1.
                ll_point.getChildAt(currentItem % list.size()).setEnabled(true);
                startAutoScroll();
            }
        }
    };

    public HeadlinesView(Context context) {
        super(context);
        init(context);
    }

    public HeadlinesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadlinesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void initData(List<NewsTopDatasBean> list) {
        // A null or empty list is ignored, and the view stays hidden.
        if (list == null || list.isEmpty()) {
            return;
        }
        this.list = list;
        wrappedAdapter = new InfinitePagerAdapter(new ImagePagerAdapter(getContext(), list));
        mViewPager.setAdapter(wrappedAdapter);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        titleTv.setText(list.get(0).getTitle());
        initPoints(list);
        ll_point.getChildAt(0).setEnabled(true);
        setVisibility(View.VISIBLE);

        // The Handler is created only here, so startAutoScroll and stopAutoScroll do nothing
        // before the first non-empty initData.
        mHandler = new Handler();
        startAutoScroll();
    }

    public void startAutoScroll() {
        if (mHandler != null && !isScrolling) {
            isScrolling = true;
            mHandler.postDelayed(autoScrollTask, autoScrollDelay);
        }
    }

    /**
     * Clears the pending flag as well as the post, so a later startAutoScroll can post again.
     */
    public void stopAutoScroll() {
        if (mHandler != null) {
            isScrolling = false;
            mHandler.removeCallbacks(autoScrollTask);
        }
    }

    /**
     * When this is false, a pending task still runs once but neither moves the page nor posts
     * again, which ends the loop.
     */
    public void setAutoScroll(boolean autoScroll) {
        this.isAutoScroll = autoScroll;
    }

    public void setAutoScrollDelay(int milliseconds) {
        this.autoScrollDelay = milliseconds;
    }
    /**
     * Inflates the layout straight into this FrameLayout and hides the view until data arrives.
     */
    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.headlines_view, this);
        viewList = new ArrayList<View>();
        findViews();
        setVisibility(View.GONE);
    }

    private void findViews() {
        mViewPager = findViewById(R.id.headlines_view_vp);
        ImageUtil.suitDisplay(mViewPager, 16, 9);
        titleTv = findViewById(R.id.headlines_view_title_tv);
        ll_point = findViewById(R.id.ll_point_group);
        mLinearLayout = findViewById(R.id.linear_index_text_show_hide);
        mIndexTextViewPager = findViewById(R.id.preview_text_index_show);
        startAutoScroll();
    }

    /**
     * 添加轮播的小点
     * @param list
     */
    private void initPoints(List<NewsTopDatasBean> list) {
        // Dots of an earlier list are removed first.
        ll_point.removeAllViews();
        // One dot per headline, and initData enables dot 0 after this loop.
        for(int i = 0; i < list.size(); i++){
            View point = new View(mContext);
            point.setBackgroundResource(R.drawable.point_bg);
            //小点默认为未选中状态
            point.setEnabled(false);
            // Sizes and the margin below are in pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(18, 18);
            //如果不是第一个 则设置小点距离左边边距
            if (i != 0) {
                params.leftMargin = 15;
            }
            point.setLayoutParams(params);
            ll_point.addView(point);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches anywhere in the carousel, including its children, pause auto scroll on down and
        // restart it on up or cancel. The event is then passed on in every case.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        public MyOnPageChangeListener() {
            super();
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {

            // Positions can exceed the list size, so they are reduced modulo it, e.g. position 10
            // with 4 headlines shows title 2 and enables only dot 2.
            titleTv.setText(list.get(i % list.size()).getTitle());
            //只启用当前页对应的小点
            for (int j = 0; j < list.size(); j++) {
                if (j == i % list.size()) {
                    ll_point.getChildAt(j).setEnabled(true);
                }else {
                    ll_point.getChildAt(j).setEnabled(false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

}
