/*
 * Exercises the news lists inside each tab's fragment: the layout chosen for each row type, the
 * header carousel, the intents a tapped row starts, and paging, refreshing and failing fetches.
 * loaded() waits until a fragment's list holds an exact number of rows, and the other helpers read
 * rows, texts and dots from it. Expectations are read from the same JSON files the local portal
 * serves. Tabs are switched by selecting them in the TabLayout, and network failure is made by
 * stopping the portal and clearing the active network.
 */
package com.calbedor.rmga;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.rmga.bean.DocumentsBean;
import com.calbedor.rmga.bean.NewsListDatasBean;
import com.calbedor.rmga.utils.StringUtil;
import com.calbedor.rmga.view.HeadlinesView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 2000 dp tall screen lays out every row of a page at once, so findViewHolderForAdapterPosition
 * finds them without scrolling.
 */
@Config(qualifiers = "h2000dp")
public class NewsListTest extends AppTestBase {

    private static DocumentsBean feed() throws Exception {
        // The first channel's list file, read directly for expected titles, dates, sources and the
        // carousel items.
        return new Gson().fromJson(new FileReader("stubs/portal/data/app/xw/yw/documents.json"), DocumentsBean.class);
    }

    private static android.support.v4.app.Fragment page(Activity main, int index) {
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getItem(index);
    }

    private static View find(Activity main, int index, int id) {
        // Fails with a NullPointerException while the fragment has no view yet.
        return page(main, index).getView().findViewById(id);
    }

    /**
     * The docids of the adapter's data rows in order; the header and paging footer are not part of
     * the data.
     */
    private static List<String> docids(View list) {
        List<String> ids = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter) ((RecyclerView) list).getAdapter()).getData()) {
            ids.add(((NewsListDatasBean) row).getDocid());
        }
        return ids;
    }

    private static RecyclerView loaded(Activity main, int index, int rows) {
        // Waits for all three tabs, the fragment's view and exactly that many rows; a larger count
        // never matches, so it times out.
        AppDriver.waitFor("rows", () -> StartTest.tabs(main).size() == 3 && page(main, index).getView() != null
                && docids(find(main, index, R.id.rv_recycler)).size() == rows);
        // The extra 50 ms gives the new rows a layout pass before their views are read.
        AppDriver.run(50);
        return (RecyclerView) find(main, index, R.id.rv_recycler);
    }

    private static String text(View view, int id) {
        // Concatenating with "" turns the CharSequence into a String.
        return "" + ((TextView) view.findViewById(id)).getText();
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Gives the header's shown title and a digit per dot, 1 for the enabled one; "title 100" means
     * the first of three items is shown.
     */
    private static String carousel(RecyclerView list) {
        ViewGroup dots = (ViewGroup) row(list, 0).findViewById(R.id.ll_point_group);
        String shown = text(row(list, 0), R.id.headlines_view_title_tv) + " ";
        for (int i = 0; i < dots.getChildCount(); i++) {
            shown += dots.getChildAt(i).isEnabled() ? 1 : 0;
        }
        return shown;
    }

    /** Taps the row and gives the activity it opened and those extras. */
    private static List<Object> opened(RecyclerView list, int position, String... keys) {
        ArticleTest.tap(list, position);
        Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The short class name is relative to the package, so it starts with a dot; each requested
        // extra follows in the order of the keys.
        List<Object> opened = new ArrayList<>(Arrays.asList(in.getComponent().getShortClassName()));
        for (String key : keys) {
            opened.add(in.getExtras().get(key));
        }
        return opened;
    }

    @Test
    public void rowsInLayoutsCarouselAndTapOpensRow() throws Exception {
        Activity main = StartTest.later();
        RecyclerView list = loaded(main, 0, 5);
        DocumentsBean yw = feed();
        // View types of the first five rows; titles maps a view type to its title view, and its 0
        // entries are for types no row here has.
        int[] types = {1, 4, 3, 5, 1};
        int[] titles = {0, R.id.tv_item_text, 0, R.id.tv_item_pic_text, R.id.tv_item_pic_text, R.id.tv_item_big_pic_text};
        for (int i = 0; i < 5; i++) {
            NewsListDatasBean item = yw.getList_datas().get(i);
            View row = row(list, i + 1);
            assertEquals(types[i], list.getAdapter().getItemViewType(i + 1));
            // The expected title has its "<br>" removed, and the source line is empty when the
            // item has no source.
            assertEquals(Arrays.asList(item.getTitle().replace("<br>", ""), StringUtil.getDate(item.getUpdatedate()),
                    item.getSource().isEmpty() ? "" : "来源: " + item.getSource()),
                    Arrays.asList(text(row, titles[types[i]]), text(row, R.id.tv_updatedate), text(row, R.id.tv_source)));
            if (types[i] == 3 || types[i] == 4) {
                // The picture sits at the row's left edge only in the type 4 layout.
                assertEquals(types[i] == 4, row.findViewById(R.id.iv_pic_text_image).getLeft() == 0);
            }
        }
        String first = carousel(list);
        assertEquals(yw.getTop_datas().get(0).getTitle() + " 100", first);
        // The carousel keeps its first item for 3850 ms and has moved to the second by 4000 ms.
        AppDriver.run(3850);
        assertEquals(first, carousel(list));
        AppDriver.run(150);
        assertEquals(yw.getTop_datas().get(1).getTitle() + " 010", carousel(list));
        // A second list takes the place of the first one's dots.
        ((HeadlinesView) ((ViewGroup) row(list, 0)).getChildAt(0)).initData(yw.getTop_datas().subList(0, 2));
        // Two items give two dots, replacing the three from before.
        assertEquals(yw.getTop_datas().get(0).getTitle() + " 10", carousel(list));
        // Below the header, row 2 opens item 1.
        NewsListDatasBean item = yw.getList_datas().get(1);
        // Row 2 is item 1, whose view type 4 goes along as the itemType extra.
        assertEquals(Arrays.asList(".activity.TRSXinWenDetailsActivity", item.getUrl(), item.getDocid(),
                item.getSharelink(), 4), opened(list, 2, "url", "docId", "shareLink", "itemType"));

        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        NewsListDatasBean video = new Gson().fromJson(new FileReader("stubs/portal/data/app/xw/sp/documents.json"),
                DocumentsBean.class).getList_datas().get(0);
        // The video list has no header, so its first row is at position 0 and opens with itemType
        // 6, the first picture and the video address.
        assertEquals(Arrays.asList(".activity.TRSXinWenDetailsActivity", 6, video.getCimgs().get(0), video.getVideourl()),
                opened(loaded(main, 2, 3), 0, "itemType", "imgUrl", "videoUrl"));
        // The local channel's five rows come in this order.
        assertEquals(Arrays.asList("bd002", "bd004", "bd005", "bd001", "bd003"), docids(loaded(main, 1, 5)));
        // bd's next_1 is empty: paging ends.
        AppDriver.waitFor("bd's end", () -> find(main, 1, R.id.load_more_load_end_view).isShown());
    }

    @Test
    public void pagingToEndRefreshAndOffline() throws Exception {
        Activity main = StartTest.later();
        RecyclerView list = loaded(main, 0, 5);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) find(main, 0, R.id.swipeLayout);
        // While the next page is loading, pull-to-refresh is turned off.
        AppDriver.waitFor("paging to hold the pull", () -> !swipe.isEnabled());
        AppDriver.waitFor("next_1", () -> docids(list).size() == 8);
        // The next page adds three rows after the first five.
        assertEquals(Arrays.asList("yw006", "yw007", "yw008"), docids(list).subList(5, 8));
        AppDriver.waitFor("end", () -> list.findViewById(R.id.load_more_load_end_view).isShown());
        assertTrue(swipe.isEnabled());
        ((SwipeRefreshLayout.OnRefreshListener) page(main, 0)).onRefresh();
        AppDriver.waitFor("page 1", () -> docids(list).size() == 5);

        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With the portal down, the paging fetch started after the refresh fails and the footer
        // shows its failure view.
        AppDriver.stopPortal();
        AppDriver.waitFor("failed view", () -> list.findViewById(R.id.load_more_load_fail_view).isShown());
        // A first load offline: the toast.
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        AppDriver.waitFor("toast", () -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // 600 ms after the failed first load, the refresh spinner is checked to be stopped.
        AppDriver.run(600);
        assertFalse(((SwipeRefreshLayout) find(main, 2, R.id.swipeLayout)).isRefreshing());
    }
}
