/*
 * Hosts the news home page, a tab bar and pager with one TRSCarouselNewsFragment per selected
 * channel. onViewCreated starts the channel request and then builds an empty pager adapter. When
 * the request completes, the server's selected and unselected channels become ChannelManage's
 * defaults and a ChannelManage instance is obtained. setChannelView then reloads the user's
 * channel lists from it and rebuilds the tab fragments. The more-columns button opens a popup for
 * editing the selection; closing it saves the new lists through ChannelManage, rebuilds the tabs
 * and returns to the first tab.
 */
package com.calbedor.rmga.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.calbedor.rmga.MainActivity;
import com.calbedor.rmga.R;
import com.calbedor.rmga.activity.PersonCenterActivity;
import com.calbedor.rmga.activity.TRSXinWenSearchActivity;
import com.calbedor.rmga.adapter.NewsFragmentPagerAdapter;
import com.calbedor.rmga.app.AppApplication;
import com.calbedor.rmga.base.BaseFragment;
import com.calbedor.rmga.bean.ChannelBean;
import com.calbedor.rmga.bean.XinWenChannelItem;
import com.calbedor.rmga.dao.ChannelManage;
import com.calbedor.rmga.net.HttpMethods;
import com.calbedor.rmga.utils.NetUtil;
import com.calbedor.rmga.view.HomePopupWindowManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻模块
 *
 * 新闻首页 栏目Fragment
 */

public class TRSNewsFragment extends BaseFragment {

    /**
     * Returned by ButterKnife.bind; its unbind sets the view fields below back to null.
     */
    Unbinder unbinder;

    /**
     * Filled by TRSNewsFragment_ViewBinding and null again after onDestroyView.
     */
    TabLayout tabLayout;
    ViewPager viewPager;
    ImageButton ibSearch;
    ImageButton ibPersonalCenter;
    RelativeLayout tittleTop;
    RelativeLayout llMoreColumns;

    private ArrayList<XinWenChannelItem> userChannelList; // 已选择新闻频道列表
    private ArrayList<XinWenChannelItem> otherChannelList; // 未选择新闻频道列表
    NewsFragmentPagerAdapter mAdapter;
    private HomePopupWindowManager mPopupWindow;
    /**
     * The same list object the pager adapter receives in initView; initFragment clears and refills
     * it.
     */
    private ArrayList<Fragment> fragments= new ArrayList<Fragment>();
    private ChannelManage manage; // 新闻频道管理类
    /**
     * Screen height, handed to the channel popup.
     */
    private int height;
    /**
     * Subscription of the channel request, disposed in onDestroyView.
     */
    private Disposable disposable;

    /**
     * Rebuilt from each server response and passed to ChannelManage as the default selected and
     * unselected channels.
     */
    public List<XinWenChannelItem> defaultUserChannels_xw = new ArrayList<>();
    public List<XinWenChannelItem> defaultOtherChannels_xw = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts the channel request. Its callbacks are delivered on the main thread after this
        // method returns, so initView below has already created mAdapter when initFragment uses
        // it.
        initData();

        height = activity.getWindowManager().getDefaultDisplay().getHeight();

        initView();
    }

    private void initView() {

        ibPersonalCenter.setVisibility(View.VISIBLE);

        // userChannelList is still null here; initFragment later pushes the loaded list and the
        // refilled fragments into the adapter.
        mAdapter = new NewsFragmentPagerAdapter(activity.getSupportFragmentManager(), fragments, userChannelList);
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    private void initData() {

        // Fetches the channel lists on an IO thread and handles them on the main thread.
        HttpMethods.getInstance().info
                .getChannels("http://news.example/app/xw/channels.json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChannelBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ChannelBean channelBean) {
                        // New lists for each response, so a later emission does not add to earlier
                        // results.
                        defaultUserChannels_xw = new ArrayList<>();
                        defaultOtherChannels_xw = new ArrayList<>();
                        List<ChannelBean.GdBean> gdList = channelBean.getGd();
                        for (int i = 0; i < gdList.size(); i++) {
                            XinWenChannelItem channelItem = new XinWenChannelItem();
                            channelItem.setCid(gdList.get(i).getCid());
                            channelItem.setName(gdList.get(i).getCname());
                            channelItem.setType(gdList.get(i).getType());
                            channelItem.setUrl(gdList.get(i).getDocuments());
                            // Ids and order numbers start at 1 in server order, and every selected
                            // channel is marked 1.
                            channelItem.setId(i + 1);
                            channelItem.setOrderId(i + 1);
                            channelItem.setSelected(1);
                            defaultUserChannels_xw.add(channelItem);
                        }
                        List<ChannelBean.MoreBean> moreList = channelBean.getMore();
                        for (int i = 0; i < moreList.size(); i++) {
                            XinWenChannelItem channelItem = new XinWenChannelItem();
                            channelItem.setCid(moreList.get(i).getCid());
                            channelItem.setName(moreList.get(i).getCname());
                            channelItem.setType(moreList.get(i).getType());
                            channelItem.setUrl(moreList.get(i).getDocuments());
                            // Unselected channels continue the numbering after the selected ones:
                            // with 3 gd entries and 2 more entries, the ids are 1 to 3, then 4 and
                            // 5.
                            channelItem.setId(i + 1 + gdList.size());
                            channelItem.setOrderId(i + 1 + gdList.size());
                            channelItem.setSelected(0);
                            defaultOtherChannels_xw.add(channelItem);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not run after an error, so manage stays null, no tabs
                        // are built and the more-columns button is ignored.
                        if (!NetUtil.isNetworkConnected(activity)) {
                            Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                        // manage is assigned only here. Every method that calls it depends on this
                        // callback having run; until then the more-columns button does nothing.
                        manage = ChannelManage.getManage(AppApplication.getApp().getSQLHelper());

                        // The static defaults in ChannelManage are replaced on every successful
                        // load, before setChannelView reads channels from manage.
                        ChannelManage.defaultChannels_xw.clear();
                        ChannelManage.setDefaultUserChannels_xw(defaultUserChannels_xw);
                        ChannelManage.setDefaultOtherChannels_xw(defaultOtherChannels_xw);

                        setChannelView();
                    }
                });
    }

    private void setChannelView() {
        // initColumnData must run first because initFragment builds one tab for each entry in
        // userChannelList.
        initColumnData();
        initFragment();
        setChannelList();
    }

    private void initColumnData() {
        // The old list is emptied in place before the field moves to the list that manage returns;
        // the cast throws ClassCastException unless getUserChannel returns an ArrayList.
        if (userChannelList != null) {
            userChannelList.clear();
        }
        userChannelList = (ArrayList<XinWenChannelItem>) manage.getUserChannel();
    }

    private void setChannelList() {
        if (otherChannelList != null) {
            otherChannelList.clear();
        }
        otherChannelList = (ArrayList<XinWenChannelItem>) manage.getOtherChannel();

    }

    private void initFragment() {
        fragments.clear();
        // One fragment per selected channel, each given its channel's url under the "url" key that
        // TRSCarouselNewsFragment.initView reads; 5 selected channels give 5 tabs.
        int count =userChannelList.size();
        for(int i = 0; i < count; i++){
            TRSCarouselNewsFragment tabNewsCarouselFragment = new TRSCarouselNewsFragment();
            Bundle data = new Bundle();
            data.putString("url", userChannelList.get(i).getUrl());
            tabNewsCarouselFragment.setArguments(data);
            fragments.add(tabNewsCarouselFragment);
        }

        mAdapter.setUserChannelList(userChannelList);
        mAdapter.setFragments(fragments);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposed before unbinding, so a late channel response cannot rebuild the tabs after the
        // view is gone.
        if (disposable != null) {
            disposable.dispose();
        }
        // Sets the bound view fields to null, so any later use of them fails.
        unbinder.unbind();
    }

    /**
     * The title bar's search, personal centre and more-columns buttons.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_search:
                ActivityUtils.startActivity(activity, TRSXinWenSearchActivity.class);
                break;
            case R.id.ib_personal_center:
                ActivityUtils.startActivity(activity, PersonCenterActivity.class, R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.ll_more_columns:
                if (manage == null) {
                    break;
                }
                MainActivity.tmpe = true;
                // Reloads both lists from manage so the popup starts from the saved selection.
                initColumnData();
                setChannelList();
                mPopupWindow = new HomePopupWindowManager(activity, height, userChannelList, otherChannelList, activity.getWindow());
                mPopupWindow.showPopupWindow(tittleTop);
                // On close, the edited lists are saved first and setChannelView then reads them
                // back from manage to rebuild the tabs, so saving must come before it.
                mPopupWindow.setOnPopupWindowDismissClickListener(new HomePopupWindowManager.onClosePopupWindowClickListener() {
                    @Override
                    public void onDismissClick(List<XinWenChannelItem> userChannelList, List<XinWenChannelItem> otherChannelList) {
                        saveChannel(userChannelList, otherChannelList);
                        setChannelView();
                        // The tabs have been rebuilt, so the tab bar and pager both go back to the
                        // first tab.
                        tabLayout.setScrollPosition(0, 0f, true);
                        viewPager.setCurrentItem(0);
                        mPopupWindow.exitStartAnim();
                    }
                });

                break;
            default:
                break;
        }

    }

    private void saveChannel(List<XinWenChannelItem> userChannelList, List<XinWenChannelItem> otherChannelList) {
        // Every stored channel is deleted before saving, so the two lists fully replace the
        // previous selection.
        manage.deleteAllChannel();
        manage.saveUserChannel(userChannelList);
        manage.saveOtherChannel(otherChannelList);
    }

    /**
     * 展开弹出栏，点击手机返回键关闭栏目弹出sPopWindow（手机点击返回键响应方法)
     *
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key code. On back with the popup open, the tabs are rebuilt from
        // manage's stored lists and the popup's exit animation runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击返回键
            // 判断是否展开了所有频道
            if (HomePopupWindowManager.isShow()) {

                // 调用关闭sPopupWindow方法，同步栏目页面
                setChannelView();

                // 调用关闭sPopupWindow方法动画
                mPopupWindow.exitStartAnim();
            }
            return true;
        }

        return true;
    }

    /**
     * Accessors for the popup made by the more-columns button; it is null until that button is
     * first used.
     */
    public HomePopupWindowManager getmPopupWindow() {
        return mPopupWindow;
    }

    public void setmPopupWindow(HomePopupWindowManager mPopupWindow) {
        this.mPopupWindow = mPopupWindow;
    }

}
