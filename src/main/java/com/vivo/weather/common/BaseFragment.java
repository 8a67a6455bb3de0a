/*
 * Abstract fragment base that gives subclasses three hooks: initData runs in onCreate, before any
 * view exists, while the layout from getLayoutId is inflated and initViews runs only when
 * onCreateView finds no cached view.
 */
package com.vivo.weather.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    protected View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a Context that is not
        // an Activity.
        this.activity = (Activity) context;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view stays in the field and is returned on later onCreateView calls, so
        // initViews runs once per fragment instance rather than each time the view is requested
        // again.
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false);
            initViews();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 页面布局
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化页面
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected abstract void initData();
}
