/*
 * Application subclass set up once at process start: it publishes itself through a static field,
 * registers a Glide view tag id and the utility library, and builds a shared HTTP client with a
 * 10000 ms timeout. The database helper is created lazily on first request and closed on
 * termination.
 */
package com.calbedor.rmga.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.request.target.ViewTarget;
import com.lidroid.xutils.HttpUtils;
import com.calbedor.rmga.R;
import com.calbedor.rmga.db.SQLHelper;

public class AppApplication extends Application {
    public static AppApplication mAppApplication;
    private static HttpUtils httpUtils;
    private SQLHelper sqlHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before Utils.init below, which is passed mAppApplication and would get null
        // otherwise.
        AppApplication.set(this);
        ViewTarget.setTagId(R.id.glide_tag);
        Utils.init(mAppApplication);
        httpUtils = new HttpUtils(10000);

    }

    public static HttpUtils getHttpUtils() {
        return httpUtils;
    }

    public SQLHelper getSQLHelper() {
        if (sqlHelper == null) {
            sqlHelper = new SQLHelper(mAppApplication);
        }
        return sqlHelper;
    }

    @Override
    public void onTerminate() {
        if (sqlHelper != null) {
            sqlHelper.close();
        }
        super.onTerminate();
    }

    public static AppApplication getApp() {
        return mAppApplication;
    }


    public static void set(AppApplication app) {
        AppApplication.mAppApplication = app;
    }

}
