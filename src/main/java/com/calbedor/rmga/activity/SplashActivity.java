/*
 * Shows a splash screen with the navigation bar hidden, then moves on to MainActivity through an
 * ENTER_HOME message on mHandler. On first use, read from the shared isFirstUse flag, it waits
 * 1000 ms and shows a popup holding an announcement web page. Accepting goes home, and refusing
 * closes the splash. Otherwise home is entered after 2000 ms. Touches on the activity are dropped
 * while the popup shows, and the back key is always consumed.
 */
package com.calbedor.rmga.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calbedor.rmga.MainActivity;
import com.calbedor.rmga.R;
import com.calbedor.rmga.base.BaseActivity;
import com.calbedor.rmga.view.PopupWindow.CommonPopupWindow;

public class SplashActivity extends BaseActivity {
    protected static final int ENTER_HOME = 1;
    private CommonPopupWindow popupWindow;
    private Window window;

    /**
     * Both routes into MainActivity, the delayed message and the accept button, arrive here and
     * share enterHome.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ENTER_HOME) {
                enterHome();
            }
        }
    };

    /**
     * finish() after starting MainActivity removes the splash from the back stack, so back from
     * home does not return here.
     */
    private void enterHome() {
        jumpToActivity(this, MainActivity.class, null);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        /*隐藏虚拟按键*/
        window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Immersive mode together with hide-navigation keeps the bar hidden until the user swipes
        // from the screen edge, instead of bringing it back on the first touch.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(params);

        boolean isFirstUse = spUtils.getBoolean("isFirstUse", true);
        if (isFirstUse) {
            View popView = LayoutInflater.from(this).inflate(R.layout.announce_tip, null);
            // ll is final so the WebViewClient callback below can reach it. It is made visible
            // only once the announcement page has finished loading.
            final LinearLayout ll = popView.findViewById(R.id.ll_layout);
            Button bt_accept = popView.findViewById(R.id.bt_accept);
            bt_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow!= null){
                        // The popup is dismissed before ENTER_HOME is sent, so it is closed before
                        // enterHome finishes this activity.
                        popupWindow.dismiss();
                    }
                    mHandler.sendEmptyMessage(ENTER_HOME);
                }
            });

            Button bt_refuse = popView.findViewById(R.id.bt_refuse);
            bt_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Refusing finishes without sending ENTER_HOME, so MainActivity never starts
                    // and isFirstUse stays true for the next launch.
                    finish();
                }
            });

            WebView webView = popView.findViewById(R.id.wv);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    ll.setVisibility(View.VISIBLE);
                }
            });
            webView.loadUrl("http://www.news-site.example/about/announce_tip.html");

            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(popView)
                    .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(0.6f)
                    .setAnimationStyle(R.style.AnimUp)
                    .create();
            // Because the popup is not focusable, key events keep reaching the activity, where
            // onKeyDown consumes back.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false); // 设置点击外部是否可关闭

            View v = findViewById(R.id.main_layout);
            // Showing is posted on a view and deferred 1000 ms because a popup needs the activity
            // window's token, which is not ready during onCreate.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.showAtLocation((View) findViewById(R.id.main_layout), Gravity.CENTER, 0, 0);
                }
            }, 1000);
        } else {
            // Returning users skip the popup and go home after 2000 ms.
            mHandler.sendEmptyMessageDelayed(ENTER_HOME, 2000);
        }
    }

    /**
     * Returning false drops every touch sent to the activity while the popup is showing, so the
     * splash underneath cannot be tapped.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the splash cannot be left with back. On first use, only the
        // refuse button closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 界面跳转
     *
     * @param context
     * @param clazz
     * @param extras
     */
    public void jumpToActivity(Context context, Class<?> clazz, Bundle extras) {
        // If extras is null, the intent carries no extras.
        Intent intent = new Intent(context, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
