/*
 * Shows a tool-tip style popup whose look comes from theme attributes. The constructor reads
 * corner, arrow, stroke, color, size, elevation, orientation and arrow position into a
 * ToolPopupUtil, inflates a container layout, puts the configured content layout inside it and
 * sets up the background. When the theme's window animation is off, showing starts spring
 * animations on the root view's X and Y scale, and dismissing plays a scale-and-fade set whose
 * pivot follows orientation and position. When it is on, the theme's window animation is used and
 * dismiss goes straight to PopupWindow.
 */
package com.vivo.widget.popup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.emoji2.text.SpringFrameLoop;

import app.animation2.AnimationCallback;
import app.animation2.ScaleAccessor;
import app.animation2.ScaleProperties;
import app.animation2.SpringAnimation;

import fenladex.MultiAnimationListener;

import java.lang.reflect.Method;
import java.util.Map;

import app.spring.ReboundSpring;
import app.spring.SpringConfig;

public class BbkToolPopupWindow extends PopupWindow {
    /**
     * Holds every style value read in the constructor. applyCornerSize, dismiss, getElevation and
     * startSprings all read it, and startSprings stores the two springs in it.
     */
    public final ToolPopupUtil popupUtil;
    /**
     * Root of the inflated container layout. It becomes the window's content view and is the view
     * the show and dismiss animations run on.
     */
    public final View rootView;
    public final ViewGroup contentContainer;
    public final Context context;
    public float layoutMargin = 10;
    /**
     * When true, the theme's window animation style is used and the code-driven spring and scale
     * animations are skipped; when false, the reverse.
     */
    public boolean animationEnabled = false;
    /**
     * Checked only in dismiss, and only while animationEnabled is false; when set, dismiss starts
     * no exit animation.
     */
    public boolean forbidExitAnim = false;

    /**
     * Resolves style from the BbkToolPopupWindowStyle theme attribute and falls back to the
     * BbkToolPopupWindow_Vigour style.
     */
    public BbkToolPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.BbkToolPopupWindowStyle);
    }

    public BbkToolPopupWindow(Context context, AttributeSet attrs, int defStyleAttrs) {
        this(context, attrs, defStyleAttrs, R.style.BbkToolPopupWindow_Vigour);
    }

    public BbkToolPopupWindow(Context context, AttributeSet attrs, int defStyleAttrs, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BbkToolPopupWindow, defStyleAttrs, defStyleRes);
        popupUtil = new ToolPopupUtil();
        popupUtil.cornerSize = a.getDimension(R.styleable.BbkToolPopupWindow_toolCornerSize, popupUtil.cornerSize);
        popupUtil.arrowSize = a.getDimension(R.styleable.BbkToolPopupWindow_toolArrowSize, popupUtil.arrowSize);
        popupUtil.strokeWidth = a.getDimension(R.styleable.BbkToolPopupWindow_toolStrokeWidth, popupUtil.strokeWidth);
        popupUtil.strokeColor = a.getColor(R.styleable.BbkToolPopupWindow_toolStrokeColor, popupUtil.strokeColor);
        popupUtil.backgroundColor = a.getColor(R.styleable.BbkToolPopupWindow_toolBackgroundColor, popupUtil.backgroundColor);
        // The content layout defaults to the text content layout. Width and height default to
        // WRAP_CONTENT and are applied both to the content container and to the window.
        int contentId = a.getResourceId(R.styleable.BbkToolPopupWindow_toolPopupContentLayout, R.layout.vigour_tool_popup_content_text);
        int width = a.getLayoutDimension(R.styleable.BbkToolPopupWindow_android_layout_width, ViewGroup.LayoutParams.WRAP_CONTENT);
        int height = a.getLayoutDimension(R.styleable.BbkToolPopupWindow_android_layout_height, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutMargin = a.getDimension(R.styleable.BbkToolPopupWindow_toolLayoutMargin, layoutMargin);
        animationEnabled = a.getBoolean(R.styleable.BbkToolPopupWindow_toolwindowAnimationEnable, false);
        int animationRes = a.getResourceId(R.styleable.BbkToolPopupWindow_android_windowAnimationStyle, 0);
        popupUtil.elevation = a.getDimension(R.styleable.BbkToolPopupWindow_toolElevation, popupUtil.elevation);
        popupUtil.elevationEnabled  = a.getBoolean(R.styleable.BbkToolPopupWindow_toolElevationEnable, false);
        // The integer attribute maps to the Orientation with the matching code. Values outside 0
        // to 4 fall back to ORIENTATION_NONE, so for example 7 gives no arrow edge.
        int orientation = a.getInt(R.styleable.BbkToolPopupWindow_toolOrientation, ToolPopupUtil.Orientation.ORIENTATION_NONE.getOrientation());
        switch (orientation) {
            case 0:
                popupUtil.orientation = ToolPopupUtil.Orientation.ORIENTATION_NONE;
                break;
            case 1:
                popupUtil.orientation = ToolPopupUtil.Orientation.ORIENTATION_LEFT;
                break;
            case 2:
                popupUtil.orientation = ToolPopupUtil.Orientation.ORIENTATION_TOP;
                break;
            case 3:
                popupUtil.orientation = ToolPopupUtil.Orientation.ORIENTATION_RIGHT;
                break;
            case 4:
                popupUtil.orientation = ToolPopupUtil.Orientation.ORIENTATION_BOTTOM;
                break;
            default:
                popupUtil.orientation = ToolPopupUtil.Orientation.ORIENTATION_NONE;
                break;
        }
        popupUtil.position = a.getFloat(R.styleable.BbkToolPopupWindow_toolPosition, ToolPopupUtil.Position.POSITION_FOUR_EIGHTH.getPosition());
        // Recycled before any inflation, because all attribute values have already been copied
        // out.
        a.recycle();

        this.context = context;
        // Inflated with no parent. The view with id tool_popup_content inside it must carry
        // RelativeLayout params, or the cast below throws ClassCastException.
        rootView = LayoutInflater.from(context).inflate(getContentLayoutId(), null, false);
        contentContainer = rootView.findViewById(R.id.tool_popup_content);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
        // Hook called before width and height are set, so a subclass can adjust the params for the
        // orientation; this class leaves them untouched.
        adjustLayoutParams(params, popupUtil.orientation);
        params.width = width;
        params.height = height;
        contentContainer.setLayoutParams(params);
        contentContainer.setPadding(0, 0, 0, 0);
        // The content layout is inflated against the container only to get matching layout params.
        // The container's existing children are then removed, so the new view becomes its only
        // child.
        View view = LayoutInflater.from(this.context).inflate(this.context.getResources().getLayout(contentId), contentContainer, false);
        contentContainer.removeAllViews();
        contentContainer.addView(view);

        setWidth(width);
        setHeight(height);
        setOutsideTouchable(true);
        setFocusable(true);
        applyCornerSize();
        setContentView(rootView);
        // With the theme animation off, the window animation style is cleared to 0, so only the
        // code-driven springs and exit set run.
        if (animationEnabled) {
            setAnimationStyle(animationRes);
        } else {
            setAnimationStyle(0);
        }
    }

    /**
     * Dismisses the window right away, skipping the exit animation.
     */
    public static void dismissImmediately(BbkToolPopupWindow window) {
        // Goes through superDismiss to reach PopupWindow.dismiss, bypassing the final dismiss
        // override and its exit animation.
        window.superDismiss();
    }

    /**
     * Subclasses may return a different container layout, but it must contain a view with id
     * tool_popup_content.
     */
    public int getContentLayoutId() {
        return R.layout.vigour_tip_popup_container;
    }

    public void adjustLayoutParams(RelativeLayout.LayoutParams params, ToolPopupUtil.Orientation orientation) {
    }

    /**
     * Looks up a public setCornerSize(float) on the runtime class by reflection. If it is found
     * and invoked, the window background becomes a plain color and the window gets the stored
     * elevation. If the lookup or the invocation throws, the content container gets the shape
     * drawable from ToolPopupUtil, with rounded corners and arrow, and the window background is
     * left unchanged.
     */
    public void applyCornerSize() {
        final float cornerSize = popupUtil.cornerSize;
        Class<?> classType = getClass();
        try {
            Method mth = classType.getMethod("setCornerSize", float.class);
            mth.invoke(this, cornerSize);
        } catch (Exception ex) {
            Log.d("ToolPopupWindow", "setCornerSize " + ex.getMessage() + " " + ex.getCause());
            Drawable drawable = popupUtil.buildDrawable();
            contentContainer.setBackground(drawable);
            return;
        }
        setBackgroundDrawable(new ColorDrawable(popupUtil.backgroundColor));
        setElevation(popupUtil.elevation);
    }

    @Override
    public final void dismiss() {
        // With the theme animation on, the window dismisses directly. Otherwise an exit animation
        // starts on the root view, and its listener is handed this window.
        if (!animationEnabled) {
            if (!forbidExitAnim) {
                View view = rootView;
                ToolPopupUtil.Orientation direction = popupUtil.orientation;
                float position = popupUtil.position;
                AnimationSet animations = new AnimationSet(false);
                Animation extendAnimation = null;
                // Pivots are fractions of the parent. For example, ORIENTATION_LEFT with position
                // 0.25 pivots at x 0, y 0.75, and ORIENTATION_TOP with the same position pivots at
                // x 0.25, y 0. ORIENTATION_NONE uses (position, position), which is the center for
                // the default 0.5.
                switch (direction) {
                    case ORIENTATION_LEFT:
                        extendAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                                Animation.RELATIVE_TO_PARENT, 0.0f,
                                Animation.RELATIVE_TO_PARENT, 1 - position);
                        break;
                    case ORIENTATION_RIGHT:
                        extendAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                                Animation.RELATIVE_TO_PARENT, 1.0f,
                                Animation.RELATIVE_TO_PARENT, position);
                        break;
                    case ORIENTATION_BOTTOM:
                        extendAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                                Animation.RELATIVE_TO_PARENT, 1 - position,
                                Animation.RELATIVE_TO_PARENT, 1.0f);
                        break;
                    case ORIENTATION_TOP:
                        extendAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                                Animation.RELATIVE_TO_PARENT, position,
                                Animation.RELATIVE_TO_PARENT, 0.0f);
                        break;
                    default:
                        extendAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                                Animation.RELATIVE_TO_PARENT, position,
                                Animation.RELATIVE_TO_PARENT, position);
                        break;
                }
                // Scaling to 0.8 over 300 ms and fading to transparent over 350 ms run together,
                // each with its own curve. The set was built with false, so it does not impose a
                // shared interpolator.
                extendAnimation.setDuration(300);
                extendAnimation.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1));
                Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(350);
                alphaAnimation.setInterpolator(new PathInterpolator(0.36f, 0.3f, 0.1f, 1));
                animations.addAnimation(extendAnimation);
                animations.addAnimation(alphaAnimation);
                animations.setAnimationListener(new MultiAnimationListener(BbkToolPopupWindow.this, 4));
                view.startAnimation(animations);
            }

        } else {
            super.dismiss();
        }
    }

    @Override
    public final void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // The window is shown first, and only then do the root view's scale springs start, and
        // only when the theme animation is off.
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        if (!animationEnabled) {
            View view = rootView;
            startSprings(view);
        }
    }

    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (!animationEnabled) {
            View view = rootView;
            startSprings(view);
        }
    }

    /**
     * Builds one spring animation per scale axis with the same config and stores both in
     * popupUtil, replacing earlier ones. For each axis it passes 0.8 to the scale accessor for the
     * view and creates a ReboundSpring on the animation's frame loop. It registers that spring in
     * the loop's springsById map under the spring's id and attaches it with current value 0, end
     * value 1 and settle thresholds. It then adds a callback. The X and Y blocks differ only in
     * the axis.
     */
    public final void startSprings(View view) {
        ToolPopupUtil popup = popupUtil;
        ScaleAccessor xScaleProperties = ScaleProperties.scaleX;
        popup.xSpring = new SpringAnimation(view, xScaleProperties,
                new SpringConfig(50, 6));
        ScaleAccessor yScaleProperties = ScaleProperties.scaleY;
        popup.ySpring = new SpringAnimation(view, yScaleProperties,
                new SpringConfig(50, 6));

        SpringAnimation xSpring = popup.xSpring;
        xSpring.listener.setValue(xSpring.view, 0.8f);
        SpringFrameLoop xFrameLoop = xSpring.frameLoop;
        ReboundSpring xAnimator = new ReboundSpring(xFrameLoop);
        // Register the new spring with its frame loop under a unique id
        Map xRegistry = (Map) xFrameLoop.springsById;
        String xSpringId = xAnimator.id;
        // A spring id already present in the frame loop's map is rejected with
        // IllegalArgumentException rather than replacing the registered spring.
        if (xRegistry.containsKey(xSpringId)) {
            throw new IllegalArgumentException("spring is already registered");
        }
        xRegistry.put(xSpringId, xAnimator);
        xSpring.spring = xAnimator;
        xAnimator.setSpringConfig(xSpring.springConfig);
        xSpring.spring.setCurrentValue(0.0);
        ReboundSpring ff = xSpring.spring;
        ff.velocityThreshold = 0.005;
        ff.distanceThreshold = 0.5;
        ff.setEndValue(1.0);
        xSpring.spring.addListener(new AnimationCallback(xSpring, 0));

        SpringAnimation ySpring = popup.ySpring;
        ySpring.listener.setValue(ySpring.view, 0.8f);
        SpringFrameLoop yFrameLoop = ySpring.frameLoop;
        ReboundSpring yAnimator = new ReboundSpring(yFrameLoop);
        Map yRegistry = (Map) yFrameLoop.springsById;
        String ySpringId = yAnimator.id;
        if (yRegistry.containsKey(ySpringId)) {
            throw new IllegalArgumentException("spring is already registered");
        }
        yRegistry.put(ySpringId, yAnimator);
        ySpring.spring = yAnimator;
        yAnimator.setSpringConfig(ySpring.springConfig);
        ySpring.spring.setCurrentValue(0.0);
        ReboundSpring yff = ySpring.spring;
        yff.velocityThreshold = 0.005;
        yff.distanceThreshold = 0.5;
        yff.setEndValue(1.0);
        ySpring.spring.addListener(new AnimationCallback(ySpring, 0));
    }

    @Override
    public final float getElevation() {
        // Reports the themed elevation only when the theme enables elevation and 0 otherwise,
        // whatever value setElevation was given.
        if (popupUtil.elevationEnabled) {
            return popupUtil.elevation;
        } else {
            return 0f;
        }
    }

    /**
     * Lets dismissImmediately reach PopupWindow.dismiss, because the public dismiss is final and
     * may animate instead of dismissing.
     */
    private void superDismiss() {
        super.dismiss();
    }
}
