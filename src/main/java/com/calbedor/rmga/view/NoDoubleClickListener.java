/*
 * Click listener that passes a click on to onNoDoubleClick only if more than MIN_CLICK_DELAY_TIME
 * ms have passed since the last click it let through.
 */
package com.calbedor.rmga.view;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    @Override
    public void onClick(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Rejected clicks do not reset the timer. lastClickTime starts at 0, so the first click
        // always passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(view);
        }
    }
    public abstract void onNoDoubleClick(View v);
}
