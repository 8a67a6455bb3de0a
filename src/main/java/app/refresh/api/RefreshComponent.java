package app.refresh.api;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import app.level.Option;
import app.refresh.kernel.RefreshKernel;

import ui.refresh.RefreshStateListener;

/**
 * Contract for header and footer views placed in the refresh layout. It extends
 * RefreshStateListener, so every component also receives state changes along with the sizing,
 * moving and finishing callbacks below.
 */
public interface RefreshComponent extends RefreshStateListener {

    /**
     * 获取真实视图
     *
     * @return 视图
     */
    @NonNull
    View getView();

    /**
     * 获取变换方式
     *
     * @return 变换方式
     */
    @NonNull
    Option getSpinnerStyle();

    /**
     * 视图刚刚被安置，（初始化尺寸，以及其他一些屏幕尺寸无关的参数）
     *
     * @param kernel       RefreshKernel 核心接口
     * @param height       HeaderHeight or FooterHeight
     * @param maxDragHeight 最大拖动高度
     */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /**
     * 手指拖动下拉
     *
     * @param percent       将近真实高度的比率
     * @param offset        下拉的高度
     * @param height        HeaderHeight or FooterHeight
     * @param maxDragHeight 最大拖动高度
     * @param isDragging    是否正在拖动
     */
    void onMoving(float percent, int offset, int height, int maxDragHeight, boolean isDragging);

    /**
     * 释放的时候
     *
     * @param layout        VSmartRefreshLayout
     * @param height        HeaderHeight or FooterHeight
     * @param maxDragHeight 最大拖动高度
     */
    void onReleased(@NonNull RefreshParent layout, int height, int maxDragHeight);

    /**
     * 开始动画
     *
     * @param layout        VSmartRefreshLayout
     * @param height        HeaderHeight or FooterHeight
     * @param maxDragHeight 最大拖动高度
     */
    void onStartAnimator(@NonNull RefreshParent layout, int height, int maxDragHeight);

    /**
     * 动画结束
     *
     * @param layout     VSmartRefreshLayout
     * @return 回弹延迟
     */
    int onFinish(@NonNull RefreshParent layout, boolean isNoMoreData, boolean isLoadmore);

    /**
     * 启动或禁用加载更多
     */
    boolean setLoadMoreEnabled(boolean enabled);

    /**
     * 支持主题色的动态改变
     */
    void setPrimaryColors(@ColorInt int... colors);

    /**
     * The meaning of clsStyle is left to each implementation.
     */
    void setClassicsStyle(int clsStyle);
}
