package com.calbedor.rmga.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every screen: keeps the activity and the app's preferences at hand, and cancels the
 * requests registered with addDisposable when the screen is destroyed.
 */
public class BaseActivity extends AppCompatActivity {
    protected AppCompatActivity activity;
    protected SPUtils spUtils;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        spUtils = SPUtils.getInstance();
    }

    public void addDisposable(Disposable d) {
        compositeDisposable.add(d);
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
