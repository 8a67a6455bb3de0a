/*
 * Template base for fragments: subclasses give a layout id and two init hooks. onCreate calls
 * initData before any view exists; onCreateView later inflates the layout and calls initView, then
 * caches the root so repeated view creation returns the same view without calling initView again.
 * findView looks up children of that cached root.
 */
package com.vivo.weather.common;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseOriginalFragment extends Fragment {
    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 布局资源ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 载入view
     */
    protected View rootView;

    protected Activity activity;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity.
        this.activity = (Activity) context;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initView();
        }
        return rootView;
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int viewId) {
        if (rootView == null) {
            // Before onCreateView has run there is no root, so lookups yield null.
            return null;
        }
        return (T) rootView.findViewById(viewId);
    }
}
