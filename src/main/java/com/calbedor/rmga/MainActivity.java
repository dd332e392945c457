/*
 * Hosts the news list fragment, clears the shared isFirstUse flag that SplashActivity checks
 * before showing its announcement popup, and turns the back key into a press-twice-to-exit gesture
 * unless the home popup is open.
 */
package com.calbedor.rmga;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.calbedor.rmga.base.BaseActivity;
import com.calbedor.rmga.fragment.TRSNewsFragment;
import com.calbedor.rmga.utils.ToastFactory;
import com.calbedor.rmga.view.HomePopupWindowManager;

public class MainActivity extends BaseActivity {
    public static Boolean tmpe = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the "news" fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.frame_container, new TRSNewsFragment(), "news");
            transaction.commit();
        }

        // The flag defaults to true, so the first launch reads true and stores false, and later
        // splash screens skip the announcement.
        boolean isFirstUse = spUtils.getBoolean("isFirstUse", true);
        if (isFirstUse) {
            spUtils.put("isFirstUse", !isFirstUse);
        }
    }

    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the home popup is open, the back key goes to the news fragment found by the
            // "news" tag.
            if (HomePopupWindowManager.isShow()) {
                return ((TRSNewsFragment) getSupportFragmentManager().findFragmentByTag("news")).onKeyDown(keyCode, event);
            }
            // mExitTime starts at 0, so the first press shows the toast. A second press 1500 ms
            // later is within 2000 ms and finishes the activity. One 2500 ms later only shows the
            // toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastFactory.getToast(this, "再按一次退出").show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
