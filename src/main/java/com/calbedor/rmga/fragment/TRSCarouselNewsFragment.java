/*
 * Shows one news channel as a pull-to-refresh list that loads more pages as it scrolls. The
 * channel's document URL comes from the fragment arguments. initData fetches the first page into
 * newsList and newsTopList, and onLoadMoreRequested builds numbered page URLs from the same URL
 * and appends each page to newsList. The adapter holds that same newsList instance, so every load
 * changes it in place and then notifies the adapter. Top items, when there are any, become an
 * auto-scrolling header view. Every request is added to one CompositeDisposable, which is disposed
 * in onDestroy.
 */
package com.calbedor.rmga.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbedor.rmga.R;
import com.calbedor.rmga.activity.TRSXinWenDetailsActivity;
import com.calbedor.rmga.adapter.NewsFragmentAdapter;
import com.calbedor.rmga.base.BaseNewsFragment;
import com.calbedor.rmga.bean.DocumentsBean;
import com.calbedor.rmga.bean.NewsListDatasBean;
import com.calbedor.rmga.bean.NewsTopDatasBean;
import com.calbedor.rmga.net.HttpMethods;
import com.calbedor.rmga.utils.LogUtil;
import com.calbedor.rmga.utils.NetUtil;
import com.calbedor.rmga.view.CustomLoadMoreView;
import com.calbedor.rmga.view.HeadlinesView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 新闻模块
 *
 * 新闻首页 栏目Fragment
 */

public class TRSCarouselNewsFragment extends BaseNewsFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Channel document URL from the arguments; it is also the template for load-more page URLs.
     */
    private String url;
    /**
     * Delay in milliseconds before a refresh or load-more request starts.
     */
    private int delayMillis = 1000;
    private NewsFragmentAdapter myAdapter;
    RecyclerView rvRecycler;
    SwipeRefreshLayout swipeLayout;
    protected View view;
    private HeadlinesView headView;
    private boolean isErr;
    /**
     * Passed as the gone flag of loadMoreEnd; it stays false in this class.
     */
    private boolean mLoadMoreEndGone = false;
    private int lastSize; // 加载更多前的列表条数
    private int nowSize; // 加载更多后的列表条数
    /**
     * Next page number for load more: it starts at 1, goes up after each page that adds items and
     * is reset by onRefresh.
     */
    private int count = 1;
    /**
     * Both lists are only cleared and refilled, never reassigned: newsList is the adapter's own
     * data and newsTopList feeds the header view.
     */
    private List<NewsTopDatasBean> newsTopList = new ArrayList<>();
    private List<NewsListDatasBean> newsList = new ArrayList<>();
    /**
     * Only used to stop the refresh spinner after the first load completes or fails.
     */
    final Handler handler = new Handler();

    @Override
    public View getLayoutInflater(LayoutInflater inflater) {
        // Kept in the view field so initView can find its children.
        view = inflater.inflate(R.layout.fragment_tab_news_carousel, null);
        return view;
    }

    @Override
    public void initView() {

        // Needs arguments with a "url" entry, as TRSNewsFragment.initFragment sets; without
        // arguments getArguments() returns null and this line throws.
        url = getArguments().getString("url");

        rvRecycler = view.findViewById(R.id.rv_recycler);

        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(0x3F, 0x51, 0xB5));
        // Posted rather than called directly, so the spinner is switched on after the current
        // setup pass; onComplete and onError switch it off again.
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
            }
        });

        rvRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    public void initData() {
        // Fetches the first page on an IO thread and handles the result on the main thread, where
        // the lists and the adapter are touched.
        HttpMethods.getInstance().info
                .getDocuments(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DocumentsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(DocumentsBean data) {
                        // Cleared in place because the adapter keeps this same list object, so a
                        // refresh replaces the old items instead of adding to them.
                        if (newsList != null) {
                            newsList.clear();
                        }

                        if (newsTopList != null) {
                            newsTopList.clear();
                        }
                        newsTopList.addAll(data.getTop_datas());
                        // The server flag decides whether the first page is reordered with
                        // NewsListDatasBeanComparator or kept in server order.
                        if (data.isRe_sort()) {
                            newsList.addAll(data.getTypeList(data.getList_datas()));
                            newsList.sort(new NewsListDatasBeanComparator());
                        } else {
                            newsList.addAll(data.getTypeList(data.getList_datas()));
                        }

                        LogUtil.i("678", newsList.toString());

                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.i("345", "onError: " + e.toString());
                        // Stopped after the posted start, as in onComplete.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                swipeLayout.setRefreshing(false);
                            }
                        }, 500);

                        if (!NetUtil.isNetworkConnected(getContext())) {
                            Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                        handler.postDelayed(new Runnable() {
                            public void run() {
                                swipeLayout.setRefreshing(false);
                            }
                        }, 500);

                        // Builds a new HeadlinesView from the top items on each successful load.
                        // Either way myAdapter must already exist, so initAdapter has to run
                        // before this callback.
                        if (newsTopList != null && newsTopList.size() > 0) {
                            headView = new HeadlinesView(activity);
                            headView.initData(newsTopList);
                            myAdapter.setHeaderView(headView);
                            headView.startAutoScroll();
                            myAdapter.notifyDataSetChanged();
                        } else {
                            myAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    @Override
    public void initAdapter() {
        // Load more is attached to rvRecycler, so initView must already have found it.
        myAdapter = new NewsFragmentAdapter(newsList);
        myAdapter.setOnLoadMoreListener(this, rvRecycler);
        myAdapter.setLoadMoreView(new CustomLoadMoreView());
        rvRecycler.setAdapter(myAdapter);

        // Opens the detail screen with the clicked item's type, url, docid and share link;
        // position indexes newsList directly.
        rvRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("itemType", newsList.get(position).getItemType());
                // 6 为视频新闻
                if (6 == newsList.get(position).getItemType()) {
                    // For video items the first cover image is also passed, so getCimgs must hold
                    // at least one entry for them.
                    bundle.putString("imgUrl", newsList.get(position).getCimgs().get(0));
                    bundle.putString("videoUrl", newsList.get(position).getVideourl());
                }
                bundle.putString("url", newsList.get(position).getUrl());
                bundle.putString("docId", newsList.get(position).getDocid());
                bundle.putString("shareLink", newsList.get(position).getSharelink());
                ActivityUtils.startActivity(bundle, activity, TRSXinWenDetailsActivity.class);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets paging to the first page and blocks load more while the refresh is pending.
        count = 1;
        myAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // initData only starts the request; the flags below are reset at once, and the
                // lists are replaced later when onNext arrives.
                initData();
                isErr = false;
                swipeLayout.setRefreshing(false);
                myAdapter.setEnableLoadMore(true);
            }

        }, delayMillis);
    }


    @Override
    public void onLoadMoreRequested() {
        // Replaces every "documents" in the channel URL with next_ plus the page number, so with
        // count 2 a documents segment becomes next_2. A URL without "documents" is requested
        // unchanged.
        final String countUrl = url.replace("documents", "next_"+ count);
        // List size before the page is added; it is compared with nowSize to detect an empty page.
        lastSize = newsList.size();
        Log.i("999", "countUrl:" + countUrl + " , lastSize:" + lastSize);
        // Pull-to-refresh is disabled while a page loads and enabled again in onError or
        // onComplete.
        swipeLayout.setEnabled(false);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                HttpMethods.getInstance().info
                        .getDocuments(countUrl)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<DocumentsBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                addDisposable(d);
                            }

                            @Override
                            public void onNext(DocumentsBean data) {
                                // Unlike the first page, an appended page always triggers a sort,
                                // and the whole list, old and new items together, is re-sorted.
                                newsList.addAll(data.getTypeList(data.getList_datas()));
                                newsList.sort(new NewsListDatasBeanComparator());
                                nowSize = newsList.size();
                                // An empty page leaves count unchanged and ends paging.
                                if (nowSize > lastSize) {
                                    // Example: lastSize 20 and a page of 10 items give nowSize 30,
                                    // so count moves on and the next request asks for the
                                    // following page.
                                    count ++;
                                    myAdapter.loadMoreComplete();
                                } else {
                                    myAdapter.loadMoreEnd(mLoadMoreEndGone);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failure while online ends paging as if there were no more
                                // pages; a failure while offline marks the load as failed instead.
                                if (NetUtil.isNetworkConnected(activity)) {
                                    myAdapter.loadMoreEnd(mLoadMoreEndGone);
                                } else {
                                    myAdapter.loadMoreFail();
                                }
                                swipeLayout.setEnabled(true);
                            }

                            @Override
                            public void onComplete() {
                                myAdapter.notifyDataSetChanged();
                                swipeLayout.setEnabled(true);
                            }
                        });
            }

        }, delayMillis);
    }

    /**
     * Creates the container on first use, so the first-page request and every load-more request
     * are tracked and cancelled together by dispose.
     */
    public void addDisposable(Disposable d) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(d);
    }

    /**
     * 取消所有请求
     */
    public void dispose() {
        // A disposed CompositeDisposable also disposes anything added to it later, so requests
        // started after this are cancelled at once.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    private CompositeDisposable compositeDisposable;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so their callbacks do not update the list or swipeLayout after
        // the fragment is destroyed.
        dispose();
    }

    /**
     * Orders items newest update date first, with one exception. An item whose title contains the
     * fixed keyword goes ahead of one whose title lacks it, unless the other item is more than
     * 172800000 ms (48 hours) newer. Example: a keyword item updated 10 hours before a plain item
     * sorts first; one updated 50 hours before sorts after it.
     */
    private static class NewsListDatasBeanComparator implements Comparator<NewsListDatasBean> {

        @Override
        public int compare(NewsListDatasBean o1, NewsListDatasBean o2) {

            try {
                // Dates must match yyyy-MM-dd HH:mm:ss, and a new formatter is created for each
                // comparison.
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date time1 = sdf.parse(o1.getUpdatedate());
                Date time2 = sdf.parse(o2.getUpdatedate());
                if (o1.getTitle().contains("习近平") & (!o2.getTitle().contains("习近平"))) {
                    // The difference is in milliseconds; above 48 hours the other item is far
                    // newer, so o1 goes after it.
                    if ((time2.getTime() - time1.getTime()) > 172800000L) {
                        return 1;
                    }
                    return -1;
                }

                // Mirror of the case above, with the roles of o1 and o2 swapped.
                if ((!o1.getTitle().contains("习近平")) & o2.getTitle().contains("习近平")) {
                    if ((time1.getTime() - time2.getTime()) > 172800000L) {
                        return -1;
                    }
                    return 1;
                }

                // Both titles or neither title contain the keyword, so the items are ordered
                // newest first by date.
                return time2.compareTo(time1);

            } catch (ParseException e) {

                e.printStackTrace();

            }

            // Reached only when a date fails to parse: docids are then compared as strings in
            // descending order, so "9" sorts ahead of "10".
            return o2.getDocid().compareTo(o1.getDocid());

        }

    }
}
