/*
 * Exercises the article screen of a later start: rows of the first channel's list are tapped, and
 * the detail screen is checked against the JSON files the local portal serves from
 * stubs/portal/data. main() waits for the list, open() finds a row by docid and taps it through
 * tap(), follow() brings up the activity the tap asked for, and page() waits for the HTML handed
 * to the WebView. The portal is stopped and started between steps to make fetches fail and
 * succeed, so each stop must be followed by startPortal() before the next fetch is expected to
 * work.
 */
package com.calbedor.rmga;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calbedor.rmga.activity.TRSImageViewPagerActivity;
import com.calbedor.rmga.activity.TRSXinWenDetailsActivity;
import com.calbedor.rmga.bean.NewsDatasBean;
import com.calbedor.rmga.bean.NewsDetailsBean;
import com.calbedor.rmga.bean.NewsListDatasBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleTest extends AppTestBase {
    /**
     * Base address of the pictures that article bodies point at; the expected picture lists and
     * the viewer's list are built from it.
     */
    static final String IMG = "http://www.news-portal.example/app/img/";

    /**
     * Returns the main screen once its recycler exists and its adapter holds more than five items,
     * so the first page of rows is in place before any row is tapped.
     */
    static Activity main() {
        final Activity main = StartTest.later();
        AppDriver.waitFor("the rows", () -> main.findViewById(R.id.rv_recycler) != null
                && ((RecyclerView) main.findViewById(R.id.rv_recycler)).getAdapter().getItemCount() > 5);
        return main;
    }

    /**
     * Scrolling first and running the clock 400 ms lets the row get laid out; otherwise
     * findViewHolderForAdapterPosition gives null and the next line fails.
     */
    static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppDriver.run(400);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The centre of the row in the list's coordinates, since getLeft and getTop are relative
        // to the list.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart make a tap rather than a drag, routed by the
        // list to the row under it.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the article of the first channel's row with that docid. */
    static Activity open(Activity main, String docid) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_recycler);
        // Adapter data holds only the news rows, so data index i sits at adapter position i + 1,
        // after the header at position 0.
        List<?> rows = ((BaseQuickAdapter) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (((NewsListDatasBean) rows.get(i)).getDocid().equals(docid)) {
                tap(list, i + 1);
            }
        }
        // When no row matched, nothing was started, follow gives back main and the class check
        // below fails.
        Activity details = AppDriver.follow(main);
        assertEquals(TRSXinWenDetailsActivity.class, details.getClass());
        return details;
    }

    /**
     * Reads the same file the portal serves for that docid, so the expected title, date and body
     * follow the data.
     */
    static NewsDatasBean article(String docid) throws Exception {
        return new Gson().fromJson(new FileReader("stubs/portal/data/app/xw/yw/" + docid + ".json"),
                NewsDetailsBean.class).getDatas();
    }

    static String page(Activity details) {
        final WebView web = (WebView) details.findViewById(R.id.wv_webView);
        // Times out with an AssertionError when the activity never calls loadDataWithBaseURL.
        AppDriver.waitFor("the page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void rowOpensRenderedArticleAndPictureOpensViewer() throws Exception {
        Activity details = open(main(), "yw002");
        NewsDatasBean a = article("yw002");
        String page = page(details);
        assertTrue(page, page.contains("<h2>" + a.getTitle() + "</h2>")
                && page.contains("来源：交通报 | " + a.getUpdatedate()) && page.contains("<div>" + a.getBody() + "</div>"));
        // Until the page reports it has finished, the loading indicator covers the WebView.
        assertTrue(shown(details, R.id.IndicatorView) && !shown(details, R.id.wv_webView));
        WebView web = (WebView) details.findViewById(R.id.wv_webView);
        // Robolectric's WebView never finishes a load by itself, so the client's callback is
        // called by hand to make the indicator give way to the page.
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        assertTrue(!shown(details, R.id.IndicatorView) && shown(details, R.id.wv_webView));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));

        TRSXinWenDetailsActivity.JavascriptInterface js =
                (TRSXinWenDetailsActivity.JavascriptInterface) shadowOf(web).getJavascriptInterface("alistner");
        // The index is zero-based: "1" opens the second of the two pictures, shown as 2 of 2
        // below.
        js.openImage(IMG + "green.png", "1");
        Activity viewer = AppDriver.follow(details);
        assertEquals(TRSImageViewPagerActivity.class, viewer.getClass());
        assertEquals(Arrays.asList(IMG + "red.png", IMG + "green.png"), viewer.getIntent().getStringArrayListExtra("list"));
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        TextView n = (TextView) viewer.findViewById(R.id.tv_pager);
        assertEquals("2/2", n.getText() + "/" + ((TextView) viewer.findViewById(R.id.tv_count)).getText());
        assertEquals(2, pager.getAdapter().getCount());
        // Moving the pager to the first page updates the counter to 1.
        pager.setCurrentItem(0);
        assertEquals("1", n.getText());
        viewer.findViewById(R.id.iv_back).performClick();
        AppDriver.waitFor("the viewer to close", viewer::isFinishing);

        String about = "http://www.news-site.example/about/about.html";
        // An outside link goes to another app as an ACTION_VIEW intent carrying the address.
        js.hrefto(about, "0");
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + about, link.getAction() + " " + link.getDataString());

        // The back key first steps back inside the WebView while it has history, and only finishes
        // the activity once it has none.
        shadowOf(web).setCanGoBack(true);
        details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(web).getGoBackInvocations() == 1 && !details.isFinishing());
        shadowOf(web).setCanGoBack(false);
        details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(details.isFinishing());
    }

    @Test
    public void failedFetchShowsReloadThatFetchesAgain() throws Exception {
        Activity main = main();
        // Stopped after the list loaded, so only the article fetch fails.
        AppDriver.stopPortal();
        Activity details = open(main, "yw002");
        AppDriver.waitFor("the reload button", () -> shown(details, R.id.bt_Reload));
        assertTrue(!shown(details, R.id.IndicatorView) && !shown(details, R.id.wv_webView));
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());

        // startPortal makes a new server on a new port and points the proxy at it, so it must come
        // before the reload click.
        AppDriver.startPortal();
        details.findViewById(R.id.bt_Reload).performClick();
        // The click swaps the reload button for the indicator at once, before the fetch answers.
        assertTrue(!shown(details, R.id.bt_Reload) && shown(details, R.id.IndicatorView));
        assertTrue(page(details).contains(article("yw002").getTitle()));

        AppDriver.stopPortal();
        // With no active network the app shows the network toast instead of the data error toast.
        shadowOf(details.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        details.findViewById(R.id.bt_Reload).performClick();
        AppDriver.waitFor("the reload button", () -> shown(details, R.id.bt_Reload));
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void articleWithoutSourceAndPageUrlAndPictureAddresses() throws Exception {
        Activity main = main();
        // Opened from the same main screen as before; the detail activity is kept for its picture
        // helper.
        TRSXinWenDetailsActivity details = (TRSXinWenDetailsActivity) open(main, "yw003");
        assertTrue(page(details).contains("来源：示例日刊 | " + article("yw003").getUpdatedate()));
        // getImgStr is fed another article's body plus a link and one more picture; the expected
        // list holds the body's two pictures and the added one, and no link address.
        String body = new Gson().fromJson(new FileReader("stubs/portal/data/app/xw/kj/kj002.json"),
                NewsDetailsBean.class).getDatas().getBody();
        assertEquals(Arrays.asList(IMG + "orange.png", IMG + "blue.png", IMG + "red.png"),
                details.getImgStr(body + "<a href=\"http://www.news-site.example/\">x</a><img src=\"" + IMG + "red.png\">"));

        Activity other = open(main, "yw005");
        WebView web = (WebView) other.findViewById(R.id.wv_webView);
        // An article with a page address loads that page directly, with no indicator and no HTML
        // of its own.
        assertEquals("http://www.news-portal.example/app/xw/yw/page1.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled() && shown(other, R.id.wv_webView) && !shown(other, R.id.IndicatorView));
        assertNull(shadowOf(web).getLastLoadDataWithBaseURL());
        // An article with an empty body keeps its title.
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_recycler);
        // Scrolling to the last item makes the list fetch its next page, which brings yw008.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.waitFor("next_1", () -> list.getAdapter().getItemCount() > 8);
        assertTrue(page(open(main, "yw008")).contains("<h2>城市夜跑活动精彩瞬间</h2>"));
    }
}
