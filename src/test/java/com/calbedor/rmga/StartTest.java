/*
 * Covers start-up. A later start reaches the main screen with one tab per fixed channel of the
 * stub channel file. A start with the portal stopped and no network shows the network toast, and
 * the more-columns popup stays closed. A first start shows the announcement popup, where refusing
 * closes the app and accepting goes on and clears the first-use flag. A saved channel order
 * survives a restart, and two backs more than two seconds apart do not exit. later and
 * announcement pin the timing with the clock advanced only by run.
 */
package com.calbedor.rmga;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.test.platform.app.InstrumentationRegistry;

import com.blankj.utilcode.util.SPUtils;
import com.calbedor.rmga.bean.ChannelBean;
import com.calbedor.rmga.bean.XinWenChannelItem;
import com.calbedor.rmga.dao.ChannelManage;
import com.calbedor.rmga.view.HomePopupWindowManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    /**
     * Tab labels in display order.
     */
    static List<String> tabs(Activity main) {
        TabLayout tabLayout = (TabLayout) main.findViewById(R.id.tabLayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            names.add(tabLayout.getTabAt(i).getText().toString());
        }
        return names;
    }

    @Test
    public void laterStartReachesMainWithOneTabPerFixedChannel() throws Exception {
        SPUtils.getInstance().put("isFirstUse", false);
        Activity splash = AppDriver.launch();
        AppDriver.run(2000);
        final Activity main = AppDriver.follow(splash);
        assertEquals(MainActivity.class, main.getClass());
        List<String> fixed = new ArrayList<>();
        // The expected labels are each fixed (gd) channel's cname from the same stub file the
        // portal serves, in file order.
        for (ChannelBean.GdBean channel : new Gson().fromJson(
                new FileReader("stubs/portal/data/app/xw/channels.json"), ChannelBean.class).getGd()) {
            fixed.add(channel.getCname());
        }
        // Waiting on the count first makes a wrong order fail as a plain mismatch rather than as a
        // timeout.
        AppDriver.waitFor("the channel tabs", () -> tabs(main).size() == fixed.size());
        assertEquals(fixed, tabs(main));
    }

    @Test
    public void offlineChannelsToastAndMoreColumnsWaits() {
        AppDriver.stopPortal();
        // With the portal down and no active network, the channel load cannot succeed.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity main = later();
        AppDriver.waitFor("the toast", () -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        main.findViewById(R.id.ll_more_columns).performClick();
        // Tapping more columns without loaded channels must leave the popup closed.
        assertFalse(HomePopupWindowManager.isShow());
    }

    static void back(Activity activity) {
        // Both the down and the up event are dispatched, as a real key press gives both.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** A later start; frames paused, so only run() moves the clock. */
    static Activity later() {
        ShadowChoreographer.setPaused(true);
        SPUtils.getInstance().put("isFirstUse", false);
        Activity splash = AppDriver.launch();
        // At 1950 ms the splash is still current; 50 ms more and it hands over, so the splash
        // lasts 2000 ms.
        AppDriver.run(1950);
        assertSame(splash, AppDriver.follow(splash));
        AppDriver.run(50);
        Activity main = AppDriver.follow(splash);
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    private static PopupWindow announcement(PopupWindow before) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The popup must not appear by 950 ms but must be showing by 1000 ms; before is the popup
        // of an earlier launch, so a new one must be a different instance.
        AppDriver.run(950);
        assertSame(before, app.getLatestPopupWindow());
        AppDriver.run(50);
        PopupWindow popup = app.getLatestPopupWindow();
        assertTrue(popup != before && popup.isShowing());
        View view = popup.getContentView();
        WebView page = (WebView) view.findViewById(R.id.wv);
        String url = "http://www.news-site.example/about/announce_tip.html";
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertFalse(view.findViewById(R.id.ll_layout).isShown());
        // The shadow web view loads nothing, so the client's onPageFinished is called by hand;
        // only then may the button row show.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertTrue(view.findViewById(R.id.ll_layout).isShown());
        return popup;
    }

    @Test
    public void firstStartAnnouncement() {
        Activity splash = AppDriver.launch();
        PopupWindow popup = announcement(null);
        back(splash);
        // Back is ignored while the announcement is up; only refusing closes the splash.
        assertFalse(splash.isFinishing());
        popup.getContentView().findViewById(R.id.bt_refuse).performClick();
        assertTrue(splash.isFinishing());
        // Refusing did not clear the first-use flag, so a new launch shows the announcement again.
        splash = AppDriver.launch();
        announcement(popup).getContentView().findViewById(R.id.bt_accept).performClick();
        AppDriver.run(50);
        assertEquals(MainActivity.class, AppDriver.follow(splash).getClass());
        assertFalse(SPUtils.getInstance().getBoolean("isFirstUse", true));
    }

    @Test
    public void savedChannelOrderAfterRestart() throws Exception {
        Activity main = later();
        // Three tabs are the default user channels before any change.
        AppDriver.waitFor("tabs", () -> tabs(main).size() == 3);
        ChannelManage manage = ChannelManage.channelManage;
        List<XinWenChannelItem> mine = manage.getUserChannel();
        List<XinWenChannelItem> others = manage.getOtherChannel();
        // The first other channel is moved to the front of the user channels, and both lists are
        // saved in place of the stored ones.
        mine.add(0, others.remove(0));
        manage.deleteAllChannel();
        manage.saveUserChannel(mine);
        manage.saveOtherChannel(others);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        // The old main screen is destroyed and the driver reset, so the next start reads the
        // channels from storage.
        AppDriver.reset();
        Activity again = later();
        AppDriver.waitFor("tabs", () -> tabs(again).size() == 4);
        // After the restart there are four tabs, with the moved channel first.
        assertEquals(Arrays.asList("科技", "要闻", "本地", "视频"), tabs(again));
    }

    @Test
    public void exitByTwoBacksWithinTwoSeconds() throws Exception {
        Activity main = later();
        back(main);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // MainActivity reads System.currentTimeMillis, not Robolectric's clock.
        Thread.sleep(2100);
        // After 2.1 s the first press has expired, so this one only warns again; the press right
        // after falls within two seconds and exits.
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }
}
