package com.calbedor.rmga;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: runs the news stand-in, starts the app from its launcher, lets it go on by
 * itself for start.seconds (default 5) and prints the activity in front and what its screen shows.
 * With start.first=false it is a later start, one after the announcement was accepted.
 * Not a test: the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppDriver.startPortal();
        if (!Boolean.parseBoolean(System.getProperty("start.first", "true"))) {
            SPUtils.getInstance().put("isFirstUse", false);
        }
        Activity activity = AppDriver.launch();
        for (long i = 0; i < Long.getLong("start.seconds", 5) * 10; i++) {
            AppDriver.run(100);
            activity = AppDriver.follow(activity);
        }
        System.out.println("In front: " + activity.getClass().getName());
        for (String text : AppDriver.screenTexts()) {
            System.out.println("  " + text);
        }
        AppDriver.stopPortal();
    }
}
