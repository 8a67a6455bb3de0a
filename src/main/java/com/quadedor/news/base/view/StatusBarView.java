/*
 * A spacer view whose height always equals the system status bar height.
 */
package com.quadedor.news.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quadedor.news.base.utils.KNSystemUiUtils;

/**
 * <p>
 * 顶部无颜色状态栏，请将其置于布局的最顶部
 *
 */
public class StatusBarView extends View {

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's width spec is passed through unchanged, but the height spec is replaced
        // with an exact status-bar height, so any layout height is ignored.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(KNSystemUiUtils.getStatusBarHeight(), MeasureSpec.EXACTLY));
    }
}
