/*
 * Searches news through a remote search URL and shows the results in a pull-to-refresh list that
 * loads further pages on scroll. The keyboard's search action or a pull resets page to 1 and calls
 * doSearch, which replaces newsList with the first page of results. Reaching the end of the list
 * calls onLoadMoreRequested, which appends the next page for the last searched word and advances
 * page. Both requests run on an IO thread and deliver to the main thread, where newsList changes
 * and the adapter redraws. Tapping a row opens TRSXinWenDetailsActivity with that row's fields.
 */
package com.calbedor.rmga.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbedor.rmga.R;
import com.calbedor.rmga.adapter.NewsFragmentAdapter;
import com.calbedor.rmga.base.BaseActivity;
import com.calbedor.rmga.bean.DocumentsBean;
import com.calbedor.rmga.bean.NewsListDatasBean;
import com.calbedor.rmga.net.HttpMethods;
import com.calbedor.rmga.utils.NetUtil;
import com.calbedor.rmga.view.CustomLoadMoreView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TRSXinWenSearchActivity extends BaseActivity implements TextView.OnEditorActionListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Page of the results shown last; doSearch asks for this page and load-more for the one after.
     * For example, after a search (page 1) and two loads that returned rows, page is 3.
     */
    private int page = 1;
    private Unbinder unbinder;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.cet_search)
    EditText cetSearch;
    @BindView(R.id.rv_recycler)
    RecyclerView rvRecycler;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private String searchUrl;
    /**
     * Word of the last doSearch, kept so later pages stay on that word.
     */
    private String searchWord;
    /**
     * Runs the delayed refresh and spinner-stop tasks posted by onRefresh and doSearch.
     */
    final Handler handler = new Handler();
    /**
     * Handed to the adapter when it is built; the result handlers change this list and then call
     * notifyDataSetChanged, and row clicks index into it by position.
     */
    private List<NewsListDatasBean> newsList = new ArrayList<>();
    private NewsFragmentAdapter myAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must follow setContentView so the ids exist, and precede initView, which uses
        // the bound views.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        cetSearch.setInputType(InputType.TYPE_CLASS_TEXT);//设置输入框为文本格式
        cetSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//改变右下角按钮内容（继续、发送、完成等）
        cetSearch.setSingleLine();//设置单行显示
        cetSearch.setOnEditorActionListener(this);
        // 刷新监听。
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(63, 81, 181));
        rvRecycler.setLayoutManager(new LinearLayoutManager(this));
        myAdapter = new NewsFragmentAdapter(newsList);
        // Reaching the end of rvRecycler then calls onLoadMoreRequested on this activity.
        myAdapter.setOnLoadMoreListener(this, rvRecycler);
        myAdapter.setLoadMoreView(new CustomLoadMoreView());
        rvRecycler.setAdapter(myAdapter);
        rvRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("itemType", newsList.get(position).getItemType());
                // Type 6 is what the result handlers give rows whose cname is "视频"; only those
                // rows pass the first image and the video URL, so their getCimgs needs at least
                // one entry.
                if (6 == newsList.get(position).getItemType()) {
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

    private void doSearch() {
        // Read once per search and kept in searchWord for later pages.
        searchWord = cetSearch.getText().toString();

        // Uri.encode percent-encodes the word, so a space becomes %20 and cannot split the query.
        searchUrl = "http://sousuo.news.example/was5/web/search?channelid=266175&searchword=" + Uri.encode(searchWord) + "&page=" + page;
        Observable<DocumentsBean> observable = HttpMethods.getInstance().info.getDocuments(searchUrl);
        // The request runs on an IO thread; callbacks run on the main thread, where views and
        // newsList can be touched.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DocumentsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(final DocumentsBean recData) {
                        // A new search replaces the results, so the list is cleared first; an
                        // empty result leaves it empty and only shows a toast.
                        if (null != newsList)
                            newsList.clear();
                        if (null != recData.getList_datas() && recData.getList_datas().isEmpty()) {
                            ToastUtils.showShort("暂无数据");
                        } else {
                            newsList.addAll(recData.getTypeList(recData.getList_datas()));
                            // Only this response's rows are in the list now, so just those whose
                            // cname is "视频" become type 6.
                            for (int i = 0; i < newsList.size(); i++) {
                                if (newsList.get(i).getCname().equals("视频"))
                                    newsList.get(i).setItemType(6);
                            }
                        }
                    }

                    // onComplete does not follow an error, so nothing is redrawn; onNext did not
                    // run either, so newsList is unchanged. The toast shows only when there is no
                    // network.
                    @Override
                    public void onError(Throwable e) {
                        Log.i("345", "onError: " + e.toString());
                        if (!NetUtil.isNetworkConnected(activity)) {
                            Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The spinner stops half a second later, while the list redraws at once.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeLayout.setRefreshing(false);
                            }
                        }, 500);
                        myAdapter.notifyDataSetChanged();
                    }
                });

    }

    @Override
    public void onRefresh() {
        // Load-more is turned off so no page request starts during the one-second wait.
        page = 1;
        myAdapter.setEnableLoadMore(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Searches what the box holds now; the spinner stops right after the request
                // starts, not when it finishes.
                doSearch();
                swipeLayout.setRefreshing(false);
                myAdapter.setEnableLoadMore(true);
            }
        }, 1000);

    }

    @Override
    public void onLoadMoreRequested() {
        // The next page is of the word last searched, not of what the box holds now. page only
        // advances on a non-empty result, so after an empty or failed request the same page is
        // asked for again.
        searchUrl = "http://sousuo.news.example/was5/web/search?channelid=266175&searchword=" + Uri.encode(searchWord) + "&page=" + (page + 1);
        Observable<DocumentsBean> observable = HttpMethods.getInstance().info.getDocuments(searchUrl);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DocumentsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(final DocumentsBean recData) {
                        // An empty page ends paging through loadMoreEnd, and page stays where it
                        // is.
                        if (null != recData.getList_datas() && recData.getList_datas().isEmpty()) {
                            ToastUtils.showShort("没有更多数据");
                            myAdapter.loadMoreEnd(false);
                        } else {
                            newsList.addAll(recData.getTypeList(recData.getList_datas()));
                            for (NewsListDatasBean item : recData.getList_datas()) {
                                if (item.getCname().equals("视频"))
                                    item.setItemType(6);
                            }
                            myAdapter.loadMoreComplete();
                            page++;
                        }
                    }

                    // With no network the load is marked failed through loadMoreFail; any other
                    // error ends paging through loadMoreEnd, as an empty page does.
                    @Override
                    public void onError(Throwable e) {
                        Log.i("345", "onError: " + e.toString());
                        if (!NetUtil.isNetworkConnected(activity)) {
                            Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
                            myAdapter.loadMoreFail();
                        } else {
                            myAdapter.loadMoreEnd(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        myAdapter.notifyDataSetChanged();
                    }
                });


    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions are ignored. A new search turns load-more back on, since an earlier empty
        // or failed page may have ended it.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(this);
            page = 1;
            myAdapter.setEnableLoadMore(true);
            doSearch();
        }
        return false;//系统继续默认处理
    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        KeyboardUtils.hideSoftInput(this);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Delayed refreshes and spinner stops are dropped, as they read the bound views.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }
}
