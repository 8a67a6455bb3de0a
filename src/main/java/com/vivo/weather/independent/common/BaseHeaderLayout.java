/*
 * Defines, as an abstract FrameLayout, what a pull-down header must provide: inflating its layout,
 * naming its animated sub-views, tracking a NONE/NORMAL/HOLD state, linking to a HoldingLayout,
 * reporting its background's bottom edge and reacting to pull positions. The constructors only
 * forward to FrameLayout; subclasses such as BSHeaderLayout supply all behaviour.
 */
package com.vivo.weather.independent.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * 所有Header  layout  继承自BaseHeaderLayout
 */
public abstract class BaseHeaderLayout extends FrameLayout {
    /**
     * The enum is package-private, so only classes in this package can name its values even though
     * public methods use it.
     */
    enum State {
        NONE, NORMAL, HOLD;
    }

    public BaseHeaderLayout(Context context) {
        super(context);
    }

    public BaseHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * FrameLayout's four-argument constructor exists from API 21 onward.
     */
    public BaseHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 添加子布局
     *
     * @param view
     */
    public abstract void addSubViews(View view);

    /**
     *  根据holding leyout的下拉距离计算元素动画高度
     * @param currentPosition 当前滑动距离
     * @param bottomYwithoutSpring 无回弹时的最大位置
     * @param ratio  是否处于回弹阶段
     */

    public abstract void onPositionChanged(int currentPosition,int bottomYwithoutSpring,boolean ratio);

    /**
     * 根据滑动距离重新调整元素布局
     *
     * @param y                      距离顶端距离
     * @param height
     * @param ratio
     */

    public abstract void adjuseSubViewsInNoarmalState(int y, float height, int ratio);

    /**
     * 布局inflate,以及相应控件查找
     * @param layoutId
     */
    public abstract void inflateLayout(int layoutId);

    /**
     * BSHeaderLayout's implementation reacts only when the new state differs from the current one.
     */
    public abstract void setState(State state);

    /**
     * 返回包含所有需要做动画的元素的集合
     */

    public abstract Map<String, Object> getSubViews();

    /**
     * 获取当前状态
     *
     * @return
     */
    public abstract BaseHeaderLayout.State getState();

    /**
     * 设置关联的HoldingLayout
     *
     * @param holdingLayout
     */
    public abstract void setHoldingLayout(HoldingLayout holdingLayout);

    /**
     * 大背景的底部
     * @return
     */
    public abstract int getImageViewBottom();

    /**
     * 是否需要支持入口缩放效果
     * */
    public abstract void setZoomEffect(boolean isStartZoonEffect);

}
