/*
 * View helpers that return quietly on null views. They cover setters, fades, visibility measures,
 * removal from a parent, fitting text plus a tag badge into a line limit, and tap and long-press
 * handling through a GestureDetector. appendTagToTextView measures a throwaway KNCommonTextView at
 * the real view's width to decide how far to cut the content, then draws the tag with a
 * BackgroundImageSpan. The methods keep no state of their own; posted work and listeners hold the
 * views passed in.
 */
package com.quadedor.news.base.utils;

import pager.StringHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadedor.news.base.view.KNCommonTextView;
import com.quadedor.news.bundle.R;

import app.common.KNLog;
import app.ui.actions.DebouncedClickListener;

/**
 * view模块公共方法
 *
 */
public class KNViewUtils {
    /**
     * Interface definition for a callback to be invoked when a view has been long clicked.
     */
    public interface OnLongClickListener {
        /**
         * Called when a view has been long clicked.
         *
         * @param screenX x left
         * @param screenY y top
         */
        default void onLongClick(float screenX, float screenY, View longPressedView) {
        }

        /**
         * Does nothing by default. clickViewWithGesture calls only onLongClick(float, float,
         * View), so implementations override that method to receive presses.
         */
        default void longClick() {

        }
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        //优化，如果要设置的值与当前visibility一致，就return
        if (view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);
    }

    public static void setViewText(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
    }

    public static void setViewAlpha(View view, float alpha) {
        if (view == null) {
            return;
        }
        view.setAlpha(alpha);
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setBackground(android.widget.ImageView iv, Drawable drawable) {
        if (null == iv) {
            return;
        }
        iv.setBackground(drawable);
    }

    /**
     * A view that is already visible is skipped, so a second call does not restart the animation.
     * The view becomes visible before the animation starts. Its alpha is set to toAlpha at the end
     * because AlphaAnimation changes only what is drawn while it runs.
     */
    public static void fadeIn(final View view, final float fromAlpha, final float toAlpha, long duration) {
        if (view == null) {
            return;
        }

        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(android.view.animation.Animation animation) {
            }

            @Override
            public void onAnimationRepeat(android.view.animation.Animation animation) {
            }

            @Override
            public void onAnimationEnd(android.view.animation.Animation animation) {
                view.setAlpha(toAlpha);
            }
        });
        view.startAnimation(animation);
    }

    public static void fadeIn(final View view, long duration) {
        KNViewUtils.fadeIn(view, 0, 1, duration);

    }

    /**
     * Only a visible view is faded. It is marked GONE right after the animation starts, not when
     * it ends, and toAlpha is not written back to the view's alpha.
     */
    public static void fadeOut(final View view, final float fromAlpha, final float toAlpha, long duration) {
        if (view == null) {
            return;
        }

        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    public static void fadeOut(final View view, long duration) {
        KNViewUtils.fadeOut(view, 1, 0, duration);
    }

    public static void fadeOut(View view) {
        // Fades from fully opaque to fully transparent over 200 ms.
        KNViewUtils.fadeOut(view, 200);
    }

    /**
     * Calculate the visible ratio of the view (start from 0 to 100)
     */
    public static float getShownRatio(View view) {
        if (view == null) {
            return 0;
        }
        Rect rect = new Rect();
        float shownRatio = 0;

        boolean isVisible = view.getGlobalVisibleRect(rect);

        int currentViewHeight = view.getHeight();

        if (isVisible && currentViewHeight != 0) {
            int visibleViewHeight = rect.height();
            shownRatio = (float) visibleViewHeight / currentViewHeight * 100;
        }
        return shownRatio;
    }

    /**
     * to determine if the press op is on the view with specify Coordinate.
     *
     * @param component view
     * @param x         raw x up
     * @param y         raw y up
     * @return whether the point lies within the view's visible rect
     */
    public static boolean isClickOnView(View component, float x, float y) {
        // Tests the point against the part of the view visible on screen, in global coordinates,
        // with fractions truncated to int. It returns false when no part is visible.
        Rect rect = new Rect();
        if (component.getGlobalVisibleRect(rect)) {
            return rect.contains((int) x, (int) y);
        }
        return false;
    }

    public static boolean isViewVisibility(View v) {
        if (v == null) {
            return false;
        }
        return (v.getVisibility() == View.VISIBLE);
    }

    /**
     * remove view
     */
    public static void removeView(View view) {
        if (view == null) {
            return;
        }
        ViewGroup parentView = (ViewGroup) view.getParent();
        if (parentView == null) {
            return;
        }
        // The index check skips a parent that no longer lists the view among its children.
        if (parentView.indexOfChild(view) == -1) {
            return;
        }
        parentView.removeView(view);
    }

    /**
     * Add placeholder string to textView
     *
     * @param textView             assign textView
     * @param str_content          content
     * @param str_tip              tip
     * @param tips_color           tip color int
     * @param tip_textsize_ratio   tip textSize ratio of text size
     * @param text_size_px         real text size
     * @param tips_corner_radius   the radius of border corner of bg image
     * @param tips_padding_x_ratio the paddingX ratio of letter height
     * @param max_lines            max response lines
     */
    public static void appendTagToTextView(final TextView textView, final String str_content, final String str_tip,
                                           final int tips_color, final float tip_textsize_ratio, final float text_size_px,
                                           final float tips_corner_radius, final int tips_padding_x_ratio, final int max_lines) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(str_tip)) {
            KNViewUtils.setViewText(textView, str_content);
            return;
        }
        // The work runs later through post on the view's queue, so the width read below is the
        // width at that time, not at call time.
        textView.post(() -> {
            // A detached copy with the same size and typeface shows how the combined string would
            // wrap at the target width, without touching the visible view.
            KNCommonTextView fakeTextView = new KNCommonTextView(textView.getContext(), null, 0, 0);
            fakeTextView.textSizeLimitLevel = -1;
            fakeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_px);
            fakeTextView.setTextSizeLimitLevel(5);
            fakeTextView.setTypeface(textView.getTypeface());
            fakeTextView.setLayoutParams(new ViewGroup.LayoutParams(textView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

            // Two spaces separate content and tag for measuring, while the displayed string joins
            // them with one.
            String temp_result_string = str_content + "  " + str_tip;

            // crash is the number of extra characters cut when truncating: 2 normally, or 3 when
            // the system font scale exceeds 1.
            int crash = 2;
            try {
                float fontScale = textView.getContext().getResources().getConfiguration().fontScale;
                if (fontScale > 1) {
                    crash = 3;
                }
            } catch (Exception e) {
                KNLog.logThrowable(e);
            }

            fakeTextView.setText(temp_result_string);
            // A height spec of 0 means UNSPECIFIED, so the measured height grows to fit every
            // line.
            fakeTextView.measure(View.MeasureSpec.makeMeasureSpec(textView.getWidth(), View.MeasureSpec.EXACTLY), 0);
            Layout layout = fakeTextView.getLayout();
            if (layout == null) {  //加上layout为空的异常保护
                // If measuring did not create a Layout, a layout pass at full width and maximum
                // height forces one. If there is still none, the untruncated joined string is
                // shown.
                fakeTextView.layout(0, 0, textView.getWidth(), Integer.MAX_VALUE);
                layout = fakeTextView.getLayout();
            }
            String target_result_string = StringHelper.joinStrings(str_content, " ", str_tip);
            // Take max_lines 2, a second line ending at character 40, tag "AD" and crash 2. The
            // content is cut to 40 - 2 - 2 = 36 characters, clamped to its length and to at least
            // 0, then followed by "…", a space and the tag. The line end comes from the measuring
            // string, which also holds the tag.
            if (layout != null && layout.getLineCount() > max_lines) {
                target_result_string = str_content.substring(0,
                        Math.max(Math.min(layout.getLineEnd(max_lines - 1) - str_tip.length() - crash, str_content.length()), 0))
                        + "…" + " " + str_tip;
            } else if (layout != null && layout.getLineCount() == 2
                    && Math.abs(layout.getLineEnd(1) - layout.getLineEnd(0)) <= 3) {
                // When exactly two lines fit and the second holds at most 3 characters, three
                // spaces separate content and tag instead of one.
                target_result_string = StringHelper.joinStrings(str_content, "   ", str_tip);

            }

            SpannableString ss = new SpannableString(target_result_string);
            // The span covers exactly the tag at the end of the final string, which is why start
            // is derived from the tag's length in every branch.
            int start = target_result_string.length() - str_tip.length();
            int end = target_result_string.length();
            BackgroundImageSpan backgroundImageSpan = new BackgroundImageSpan(tips_padding_x_ratio, tips_color,
                    tip_textsize_ratio, tips_corner_radius);
            int paddingY = KNResourceUtils.getPxByDimen(R.dimen.kn_common_dimen_dp_1);
            int padidingX = KNResourceUtils.getPxByDimen(R.dimen.kn_common_dimen_dp_2);
            backgroundImageSpan.setPadding(padidingX, padidingX, paddingY, paddingY);
            ss.setSpan(backgroundImageSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            textView.setText(ss);
        });
    }

    /**
     * 添加点击和长按事件
     *
     * @param context           context
     * @param view              view
     * @param rootView          rootView
     * @param needHandle        needHandle
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void clickViewWithGesture(Context context, View view, View rootView,
                                            final DebouncedClickListener singleClickListener, final OnLongClickListener longClickListener, final boolean needHandle) {
        if (context == null || view == null || rootView == null) {
            return;
        }

        // needHandle becomes the touch listener's result for ACTION_DOWN. When it is false, the
        // view's own onTouchEvent also sees the down, and if nothing claims it, later events of
        // that gesture skip this view.
        GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return needHandle;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The double tap is consumed here. The first tap of a double tap has already
                // clicked through onSingleTapUp, while the second tap produces no click.
                return true; //Intercept DoubleTap operation
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (null != singleClickListener) {
                    singleClickListener.onClick(view);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The position is reported relative to rootView: to its visible rect's top-left
                // when it is on screen, otherwise to its left and top within its parent. A raw
                // point (300, 500) with the root visible at (0, 200) gives (300, 300).
                Rect rect = new Rect();
                if (null == longClickListener) {
                    return;
                }

                if (rootView.getGlobalVisibleRect(rect)) {
                    longClickListener.onLongClick(e.getRawX() - rect.left, e.getRawY() - rect.top, view);
                } else {
                    longClickListener.onLongClick(e.getRawX() - rootView.getLeft(), e.getRawY() - rootView.getTop(), view);
                }
            }
        };


        final GestureDetector mGestureDetector = new GestureDetector(context, simpleOnGestureListener);
        // The listener returns the detector's result for each event, and it replaces any touch
        // listener already set on the view.
        view.setOnTouchListener((v, event) -> mGestureDetector.onTouchEvent(event));
    }

}
