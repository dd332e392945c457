package com.calbedor.rmga.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A news page: the subclass builds its view, then its views, its adapter and its first load are
 * set up in that order.
 */
public abstract class BaseNewsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater(inflater);
        initView();
        initAdapter();
        initData();
        return view;
    }

    public abstract View getLayoutInflater(LayoutInflater inflater);

    public abstract void initView();

    public abstract void initAdapter();

    public abstract void initData();
}
