/*
 * Drives a later start (first-use flag off) through the splash to the main screen and opens the
 * personal centre from its title-bar button. It checks that the centre's list shows both page
 * titles and that tapping the second row opens the item screen, whose web view has loaded the
 * about page. Each back button must then finish its own screen: first the item page, then the
 * centre.
 */
package com.calbedor.rmga;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.blankj.utilcode.util.SPUtils;
import com.calbedor.rmga.activity.PersonCenterActivity;
import com.calbedor.rmga.activity.PersonCenterItemActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonCenterTest extends AppTestBase {

    @Test
    public void personButtonListsPagesAndRowOpensItsPage() {
        // With the flag off, no announcement holds up the splash, so the 2000 ms run below is
        // enough to hand over to the main screen.
        SPUtils.getInstance().put("isFirstUse", false);
        Activity splash = AppDriver.launch();
        AppDriver.run(2000);
        Activity main = AppDriver.follow(splash);
        main.findViewById(R.id.ib_personal_center).performClick();
        Activity centre = AppDriver.follow(main);
        assertEquals(PersonCenterActivity.class, centre.getClass());
        AppDriver.run(100);
        assertTrue(AppDriver.screenTexts().containsAll(Arrays.asList("隐私政策", "关于我们")));
        ListView list = (ListView) centre.findViewById(R.id.lv_item);
        // Position and id 1 pick the second row; its child view is passed as the clicked view.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity page = AppDriver.follow(centre);
        assertEquals(PersonCenterItemActivity.class, page.getClass());
        assertEquals("http://www.news-site.example/about/about.html",
                shadowOf((WebView) page.findViewById(R.id.wv_webView)).getLastLoadedUrl());
        page.findViewById(R.id.ib_back).performClick();
        assertTrue(page.isFinishing());
        centre.findViewById(R.id.ib_back).performClick();
        assertTrue(centre.isFinishing());
    }
}
