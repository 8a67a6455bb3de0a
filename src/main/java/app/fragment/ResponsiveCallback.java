/*
 * Callback that supplies the activity or context from which a ResponsiveStateManager computes
 * state. It receives the result on binding and on each configuration change.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

public interface ResponsiveCallback {
    /**
     * 获取响应式状态对应的 Activity
     */
    Activity getResponsiveSubject();


    /**
     * 获取响应式状态对应的 Context
     */
    default Context getResponsiveContext() {
        // Used only when getResponsiveSubject returns null. Keeping this null default then leaves
        // the state uncomputed.
        return null;
    }


    /**
     * 响应式状态绑定
     */
    void onBindResponsive(ResponsiveState state);


    /**
     * 响应式页面布局
     */
    void onResponsiveLayout(Configuration newConfig, ResponsiveState state, boolean isChanged);

}
