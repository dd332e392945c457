/*
 * Drives the search screen, reached from the main screen's search button. A word is typed,
 * submitted with the keyboard's search action, and the result list is read back as docid:itemType
 * strings. PAGES is every row across all pages in display order, and PAGE1 is the first page's
 * five rows. The first test pages to the end and sees the end toast and footer. It then checks
 * that a keyboard search and a pull refresh each restart from page one, opens an article, and
 * checks the soft keyboard is hidden after leaving. The second test checks a word without matches.
 */
package com.calbedor.rmga;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.rmga.activity.TRSXinWenDetailsActivity;
import com.calbedor.rmga.activity.TRSXinWenSearchActivity;
import com.calbedor.rmga.bean.NewsListDatasBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {
    static final List<String> PAGES = Arrays.asList("bd002:3", "bd004:5", "kj001:3", "sp001:6", "yw001:1",
            "yw002:4", "yw004:5", "yw005:1", "yw006:3", "yw008:6");
    static final List<String> PAGE1 = PAGES.subList(0, 5);

    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // getData is the adapter's data list alone, so the header and load-more footer rows never
        // appear here.
        for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            rows.add(((NewsListDatasBean) row).getDocid() + ":" + ((NewsListDatasBean) row).getItemType());
        }
        return rows;
    }

    /** The search screen, reached by the home title bar's button, after searching the word. */
    static Activity search(String word) {
        Activity main = ArticleTest.main();
        main.findViewById(R.id.ib_search).performClick();
        Activity search = AppDriver.follow(main);
        assertEquals(TRSXinWenSearchActivity.class, search.getClass());
        EditText edit = (EditText) search.findViewById(R.id.cet_search);
        edit.setText(word);
        // Stands in for pressing the keyboard's search key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    static void toEnd(RecyclerView list, List<String> expected) {
        // Scrolling to the last adapter position brings the load-more footer into view. Binding it
        // in the ready state asks for the next page, and waitFor polls until every expected row
        // has arrived.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.waitFor(expected.toString(), () -> rows(list).equals(expected));
    }

    /** Waits for utilcode's toast, which shows the text in a view of its own. */
    static void toast(String text) {
        // The toast's text is read from android.R.id.message inside its own view.
        AppDriver.waitFor(text, () -> ShadowToast.getLatestToast() != null && text.equals(((TextView)
                ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString()));
    }

    @Test
    public void searchPagesToTheEndRefreshesAndOpensArticle() throws Exception {
        Activity search = search("城市");
        RecyclerView list = (RecyclerView) search.findViewById(R.id.rv_recycler);
        AppDriver.waitFor("page 1", () -> rows(list).equals(PAGE1));
        AppDriver.run(100);
        assertTrue(AppDriver.screenTexts().contains("城市夜市开放首周客流平稳"));
        toEnd(list, PAGES);
        // Scrolling to the footer again once every row is in asks for another page; the reply is
        // the no-more-data toast and the end view.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        toast("没有更多数据");
        AppDriver.run(100);
        assertTrue(search.findViewById(R.id.load_more_load_end_view).isShown());
        assertEquals(PAGES, rows(list));
        // A new search from the keyboard pages again, and its next page is of the searched word,
        // not of a word typed since.
        EditText edit = (EditText) search.findViewById(R.id.cet_search);
        // The search is submitted before the text changes. The second page that follows must still
        // match PAGES, the word that was searched, although the box now holds a word that matches
        // nothing.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        edit.setText("火星");
        AppDriver.waitFor("page 1 of the new search", () -> rows(list).equals(PAGE1));
        toEnd(list, PAGES);

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) search.findViewById(R.id.swipeLayout);
        // setRefreshing(true) does not notify the refresh listener, so the private listener field
        // is read to start a refresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The box is set back to the word whose pages PAGES lists before the pull.
        edit.setText("城市");
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppDriver.run(1000);
        AppDriver.waitFor("page 1 again", () -> rows(list).equals(PAGE1));
        AppDriver.run(500);
        // After page one has come back, the spinner must be off.
        assertFalse(swipe.isRefreshing());
        toEnd(list, PAGES);

        // The first row's article must open with that row's title on its page.
        ArticleTest.tap(list, 0);
        Activity details = AppDriver.follow(search);
        assertEquals(TRSXinWenDetailsActivity.class, details.getClass());
        assertTrue(ArticleTest.page(details).contains("城市夜市开放首周客流平稳"));

        InputMethodManager keyboard = search.getSystemService(InputMethodManager.class);
        // The keyboard is shown so that leaving the screen has to hide it.
        keyboard.showSoftInput(search.findViewById(R.id.cet_search), 0);
        // Leaving within a pull's delay.
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        search.findViewById(R.id.ib_back).performClick();
        AppDriver.waitFor("the search to close", search::isFinishing);
        AppDriver.follow(search);
        // A second past the close lets any work delayed by the last pull run before the keyboard
        // is checked.
        AppDriver.run(1000);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void wordWithoutMatchShowsNoData() {
        Activity search = search("火星");
        toast("暂无数据");
        RecyclerView list = (RecyclerView) search.findViewById(R.id.rv_recycler);
        assertTrue(rows(list).isEmpty());
        // With no data, the adapter counts no footer and no header, so the count is 0.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
