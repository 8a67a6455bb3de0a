/*
 * Collects the toolbar's clickable views and registers them with a hover-effect object shared by
 * the window, on pad devices only. That effect object is read from a tag on the activity's decor
 * view or set directly. It is held as a plain Object, so every call on it goes through reflection.
 * setHoverViewGroup must run first to supply the internal toolbar, edit layout and parent view
 * used for gathering and clearing targets. The three public lists stay index-aligned: each
 * target's width and height in dp sit at the same position.
 */
package com.torviria.widget.toolbar;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.albevan.ActionRunnable;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.ArrayList;
import java.util.List;

public class VToolBarHoverMananger {

    private static final int MSG_WHAT_UPDATE_HOVER = 0x00ff;
    private static final int HOVER_VIEW_RADIUS = 8;
    private static final String TAG = "VToolBarHoverMananger";
    private VToolbar mVToolbarInternal;
    private VEditLayout mVEditLayout;
    private VToolbar mToolbar;

    private ViewGroup mHoverEffectRootView;
    public ViewGroup mTrargetGroupView;
    public List<View> mCurTargets = new ArrayList<>();
    public List<Integer> mCurWidths = new ArrayList<>();
    public List<Integer> mCurHeights = new ArrayList<>();
    /**
     * Cached resource id of the color used as the decor-view tag key, shared by all instances; 0
     * means not yet resolved, so a failed lookup is retried on the next call.
     */
    private static int sVigourShadowLightBackground;
    private boolean hoverEffectEnable = true;

    public VToolBarHoverMananger(VToolbar toolbar) {
        mToolbar = toolbar;
    }

    // ////////////////////////////悬浮效果////////////////////////////////////////////////

    public void setHoverEffectEnable(boolean enable) {//该方法主要用于控制是否响应悬停效果，默认是响应
        // Returning on an unchanged value avoids registering or clearing targets again on repeated
        // calls.
        if (hoverEffectEnable == enable) {
            return;
        }
        hoverEffectEnable = enable;
        if (hoverEffectEnable) {//响应悬停
            findHoverEffectfromDecorView();
            updateHoverTargets();
        } else {
            removeHoverTargets();
        }
    }

    public final boolean checkHoverAvaliable() {//判断是否支持悬停效果
        // The device type of the toolbar's responsive state: hover needs a pad (tablet).
        return VDeviceUtils.isPad() && hoverEffectEnable && mToolbar.isAttachedToWindow();
    }



    public void updateHoverTargets() {
        findHoverEffectfromDecorView();
        mToolbar.post(new ActionRunnable(this, 21));
    }
    public void findHoverEffectfromDecorView() {
        // A known effect object is kept, so a lookup happens only while none is held; any failed
        // precondition (not a pad, disabled, detached, no activity, no window) leaves it null for
        // a later retry.
        if(mHoverEffect != null){
            return;
        }
        if (!checkHoverAvaliable()) {
            return;
        }
        Context context = mToolbar.getContext();
        Activity activity = VViewUtils.getActivityFromContext(context);
        if(activity == null){
            return;
        }
        Window window = activity.getWindow();
        if(window == null){
            return;
        }

        View decorView = window.getDecorView();
        if(sVigourShadowLightBackground == 0) {
            sVigourShadowLightBackground = VResUtils.getIdentifier(context, "vigour_shadow_light_background", "color", context.getPackageName());
        }
        Object o = VViewUtils.getTag(decorView, sVigourShadowLightBackground);//获取全局悬浮效果实例
        mHoverEffect = o;
    }



    /**
     * Uses the measured size, so the view should already be laid out; a null view adds nothing to
     * any list, which keeps the three lists aligned.
     */
    private static void addView2Targets(List<View> targets, List<Integer> widths, List<Integer> heights, View view) {
        if (view == null) {
            return;
        }
        view.setPointerIcon(PointerIcon.getSystemIcon(view.getContext(), PointerIcon.TYPE_ARROW));
        targets.add(view);
        widths.add(VResUtils.px2Dp(view.getMeasuredWidth()));
        heights.add(VResUtils.px2Dp(view.getMeasuredHeight()));
    }

    /**
     * Any failure to load the class yields null instead of an exception.
     */
    public final Class<?> forNameClass(String className) {
        Class<?> clss = null;
        try {
            clss = Class.forName(className);
        } catch (Exception e) {
        }
        return clss;
    }

    /**
     * The root view and target parent come from the toolbar given to the constructor; the toolbar
     * argument only feeds target gathering.
     */
    public void setHoverViewGroup(VToolbar toolbar, VEditLayout editLayout) {
        mVToolbarInternal = toolbar;
        mVEditLayout = editLayout;
        mHoverEffectRootView = (ViewGroup) mToolbar.getRootView();
        mTrargetGroupView = mToolbar;
    }

    public void removeHoverTargets() {

        if (mHoverEffect == null) {
            return;
        }
        // Local lists are emptied before the effect drops every target registered under the
        // toolbar parent.
        mCurTargets.clear();
        mCurHeights.clear();
        mCurWidths.clear();

        VReflectionUtils.invokeMethod(mHoverEffect, "clearTargetsByParent", new Class[]{View.class}, new Object[]{mTrargetGroupView});
    }

    public Object mHoverEffect;

    public void setHoverEffect(Object obj) {
        // Targets are cleared from the old effect before it is replaced, then rebuilt; passing
        // null clears them and falls back to the decor-view lookup.
        removeHoverTargets();
        mHoverEffect = obj;
        updateHoverTargets();
    }

    public Object getHoverEffect() {
        return mHoverEffect;
    }

    /**
     * Appends to the caller's lists in a fixed order: navigation button, logo, each menu child,
     * then the edit layout's left and right buttons, skipping absent helpers. The returned scene
     * object is built separately, through a no-argument constructor.
     */
    public final Object getHoverParams_sence(List<View> targets, List<Integer> widths, List<Integer> heights) {
        if (mVToolbarInternal != null) {
            addView2Targets(targets, widths, heights, mVToolbarInternal.getNavButtonView());
            addView2Targets(targets, widths, heights, mVToolbarInternal.getLogoView());
            ViewGroup toolbar = mVToolbarInternal.getMenuLayout();
            final int childCount = toolbar.getChildCount();
            for (int i = 0; i < childCount; i++) {
                addView2Targets(targets, widths, heights, toolbar.getChildAt(i));
            }
        }
        if (mVEditLayout != null) {
            addView2Targets(targets, widths, heights, mVEditLayout.getLeftButton());
            addView2Targets(targets, widths, heights, mVEditLayout.getRightButton());
        }
        return VReflectionUtils.newInstance("com.vivo.widget.hover.scene.SegmentScene", new Class[]{}, new Object[]{});
    }

    /**
     * With removePre set, pending messages with the same what are dropped first, so only the
     * latest fires after the delay; a null message is ignored.
     */
    public final void sendMsgDelay(Message msg, boolean removePre, long delay) {
        if (msg == null) {
            return;
        }
        if (removePre) {
            mHandler.removeMessages(msg.what);
        }
        mHandler.sendMessageDelayed(msg, delay);
    }

    public Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_UPDATE_HOVER: {

                }
                break;
            }
            return false;
        }
    });

}
