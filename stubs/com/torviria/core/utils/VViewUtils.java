// Stand-in for the UI kit's com.torviria.core.utils.VViewUtils: null-safe view helpers (sizes, margins,
// paddings, tags, visibility, accessibility order, tints, colours) used across the kit.
package com.torviria.core.utils;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class VViewUtils {
    private static final float PRESS_SCALE = 0.9f;
    /** State sets of generateStateListColors, in the order of its colours (the last colour is the default). */
    private static final int[][] STATE_ORDER = {
            {android.R.attr.state_pressed},
            {-android.R.attr.state_enabled},
            {android.R.attr.state_selected},
            {-android.R.attr.state_window_focused},
    };

    private VViewUtils() {
    }

    // ---- finding views -----------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View view, int id) {
        return view == null || id == View.NO_ID || id == 0 ? null : (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Activity activity, int id) {
        return activity == null || id == View.NO_ID || id == 0 ? null : (T) activity.findViewById(id);
    }

    public static View getChildAt(ViewGroup group, int index) {
        return group == null || index < 0 || index >= group.getChildCount() ? null : group.getChildAt(index);
    }

    public static int getChildCount(ViewGroup group) {
        return group == null ? 0 : group.getChildCount();
    }

    public static View getItemViewByRecyclerView(RecyclerView recyclerView, int position) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return null;
        }
        return recyclerView.getLayoutManager().findViewByPosition(position);
    }

    public static Activity getActivityFromContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Inflates the ViewStub of that id in parent (with layoutId when it is one) and returns the new view. */
    public static View inflateVS(View parent, int stubId, int layoutId) {
        View view = findViewById(parent, stubId);
        if (view instanceof ViewStub) {
            ViewStub stub = (ViewStub) view;
            if (VResUtils.isAvailableResId(layoutId)) {
                stub.setLayoutResource(layoutId);
            }
            return stub.inflate();
        }
        return view;
    }

    // ---- state ---------------------------------------------------------------------------------

    public static boolean isVisibility(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean isVisibilityAttach(View view) {
        return isVisibility(view) && view.isAttachedToWindow();
    }

    public static boolean isViewEnableClick(View view) {
        return view != null && view.isEnabled() && view.isClickable();
    }

    public static boolean isTouchInTarget(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static void setViewAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public static void setTransitionAlpha(View view, float alpha) {
        if (view != null) {
            view.setTransitionAlpha(alpha);
        }
    }

    public static void bringToFront(View view) {
        if (view != null) {
            view.bringToFront();
        }
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setContentDescription(View view, CharSequence description) {
        if (view != null) {
            view.setContentDescription(description);
        }
    }

    public static void setImportantForAccessibility(Object view, int mode) {
        if (view instanceof View) {
            ((View) view).setImportantForAccessibility(mode);
        }
    }

    private static int ensureId(View view) {
        if (view.getId() == View.NO_ID) {
            view.setId(View.generateViewId());
        }
        return view.getId();
    }

    /** Talkback reads view after anchor. */
    public static void setAccessibilityTraversalAfter(View view, View anchor) {
        if (view != null && anchor != null) {
            view.setAccessibilityTraversalAfter(ensureId(anchor));
        }
    }

    /** Talkback reads view before anchor. */
    public static void setAccessibilityTraversalBefore(View view, View anchor) {
        if (view != null && anchor != null) {
            view.setAccessibilityTraversalBefore(ensureId(anchor));
        }
    }

    // ---- tags ----------------------------------------------------------------------------------

    public static void setTag(View view, int key, Object value) {
        if (view != null && VResUtils.isAvailableResId(key)) {
            view.setTag(key, value);
        }
    }

    public static Object getTag(View view, int key) {
        return view == null || !VResUtils.isAvailableResId(key) ? null : view.getTag(key);
    }

    /** The tag, or def when it is missing or of another type. */
    @SuppressWarnings("unchecked")
    public static <T> T getTag(View view, int key, T def) {
        Object value = getTag(view, key);
        if (value == null || (def != null && !def.getClass().isInstance(value))) {
            return def;
        }
        return (T) value;
    }

    // ---- sizes, margins, paddings -----------------------------------------------------------------

    public static int[] getViewWidthHeight(View view) {
        return view == null ? new int[2] : new int[]{view.getWidth(), view.getHeight()};
    }

    public static int[] getPaddingTopBottom(View view) {
        return view == null ? new int[2] : new int[]{view.getPaddingTop(), view.getPaddingBottom()};
    }

    public static void setWidth(View view, int width) {
        setWidthHeight(view, width, Integer.MIN_VALUE);
    }

    public static void setHeight(View view, int height) {
        setWidthHeight(view, Integer.MIN_VALUE, height);
    }

    /** Integer.MIN_VALUE leaves that dimension as it is. */
    public static void setWidthHeight(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        boolean changed = false;
        if (width != Integer.MIN_VALUE && lp.width != width) {
            lp.width = width;
            changed = true;
        }
        if (height != Integer.MIN_VALUE && lp.height != height) {
            lp.height = height;
            changed = true;
        }
        if (changed || view.getLayoutParams() == null) {
            view.setLayoutParams(lp);
        }
    }

    public static void setMinimumWidth(View view, int width) {
        if (view != null) {
            view.setMinimumWidth(width);
        }
    }

    public static void setMinimumHeight(View view, int height) {
        if (view != null) {
            view.setMinimumHeight(height);
        }
    }

    private static ViewGroup.MarginLayoutParams margins(View view) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return null;
        }
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    public static int getMarginStart(View view) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        return lp == null ? 0 : lp.getMarginStart();
    }

    public static void setMarginStart(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        if (lp != null && lp.getMarginStart() != margin) {
            lp.setMarginStart(margin);
            view.setLayoutParams(lp);
        }
    }

    public static void setMarginEnd(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        if (lp != null && lp.getMarginEnd() != margin) {
            lp.setMarginEnd(margin);
            view.setLayoutParams(lp);
        }
    }

    public static void setMarginTop(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        if (lp != null && lp.topMargin != margin) {
            lp.topMargin = margin;
            view.setLayoutParams(lp);
        }
    }

    public static void setMarginBottom(View view, int margin) {
        ViewGroup.MarginLayoutParams lp = margins(view);
        if (lp != null && lp.bottomMargin != margin) {
            lp.bottomMargin = margin;
            view.setLayoutParams(lp);
        }
    }

    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        if (view != null) {
            view.setPaddingRelative(start, top, end, bottom);
        }
    }

    public static void setPaddingRelativeStartEnd(View view, int start, int end) {
        if (view != null) {
            view.setPaddingRelative(start, view.getPaddingTop(), end, view.getPaddingBottom());
        }
    }

    public static void setPaddingTop(View view, int top) {
        if (view != null) {
            view.setPaddingRelative(view.getPaddingStart(), top, view.getPaddingEnd(), view.getPaddingBottom());
        }
    }

    public static void setPaddingBottom(View view, int bottom) {
        if (view != null) {
            view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), bottom);
        }
    }

    public static void setPaddingTopBottom(View view, int top, int bottom) {
        if (view != null) {
            view.setPaddingRelative(view.getPaddingStart(), top, view.getPaddingEnd(), bottom);
        }
    }

    public static void setPaddingLeftRight(View view, int left, int right) {
        if (view != null) {
            view.setPadding(left, view.getPaddingTop(), right, view.getPaddingBottom());
        }
    }

    public static void setClipChildrenClipToPadding(Object view, boolean clip) {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipChildren(clip);
            ((ViewGroup) view).setClipToPadding(clip);
        }
    }

    /** Sizes a view (an icon) to width x height grown with the font scale, up to the scale of font level maxLevel. */
    public static void viewAutoSize(View view, int width, int height, int maxLevel) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        float scale = Math.min(context.getResources().getConfiguration().fontScale,
                VFontSizeLimitUtils.getCurrentLimitScale(context, maxLevel));
        scale = Math.max(1f, scale);
        setWidthHeight(view, Math.round(width * scale), Math.round(height * scale));
    }

    // ---- text ----------------------------------------------------------------------------------

    public static void setTextSize(TextView textView, int unit, float size) {
        if (textView != null) {
            textView.setTextSize(unit, size);
        }
    }

    public static void setTextColor(TextView textView, ColorStateList colors) {
        if (textView != null && colors != null) {
            textView.setTextColor(colors);
        }
    }

    public static void setTextColor(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public static void setAutoSizeTextTypeWithDefaults(TextView textView, int type) {
        if (textView != null) {
            textView.setAutoSizeTextTypeWithDefaults(type);
        }
    }

    public static void setAutoSizeTextTypeUniformWithPresetSizes(TextView textView, int[] sizes, int unit) {
        if (textView != null && sizes != null && sizes.length > 0) {
            textView.setAutoSizeTextTypeUniformWithPresetSizes(sizes, unit);
        }
    }

    // ---- drawables and colours --------------------------------------------------------------------

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    public static void setBackgroundTintList(View view, ColorStateList tint) {
        if (view != null) {
            view.setBackgroundTintList(tint);
        }
    }

    public static void setImageTintList(ImageView view, ColorStateList tint) {
        if (view != null) {
            view.setImageTintList(tint);
        }
    }

    public static void setDrawableAlpha(Drawable drawable, float alpha) {
        if (drawable != null) {
            drawable.setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
        }
    }

    public static Drawable tintDrawableColor(Drawable drawable, ColorStateList tint) {
        return tintDrawableColor(drawable, tint, PorterDuff.Mode.SRC_IN);
    }

    public static Drawable tintDrawableColor(Drawable drawable, ColorStateList tint, PorterDuff.Mode mode) {
        if (drawable == null) {
            return null;
        }
        Drawable d = drawable.mutate();
        d.setTintList(tint);
        d.setTintMode(mode);
        return d;
    }

    /** The VRoundedCornerDrawable that the drawable is or holds as a layer. */
    public static VRoundedCornerDrawable getRoundDrawable(Drawable drawable) {
        if (drawable instanceof VRoundedCornerDrawable) {
            return (VRoundedCornerDrawable) drawable;
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            for (int i = 0; i < layers.getNumberOfLayers(); i++) {
                VRoundedCornerDrawable found = getRoundDrawable(layers.getDrawable(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void setCornerRadii(VRoundedCornerDrawable drawable, float leftTop, float rightTop, float rightBottom, float leftBottom) {
        if (drawable != null) {
            drawable.setCornerRadii(new float[]{leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom});
        }
    }

    public static void setRoundDrawableColor(VRoundedCornerDrawable drawable, int color, int strokeWidth, int strokeColor) {
        if (drawable != null) {
            drawable.setColor(color);
            drawable.setStroke(strokeWidth, strokeColor);
        }
    }

    /** The colour with its alpha multiplied by factor. */
    public static int colorPlusAlpha(int color, float factor) {
        int alpha = Math.round((color >>> 24) * Math.max(0f, Math.min(1f, factor)));
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /** The colour with alpha set to fraction (0..1) of opaque. */
    public static int colorReplaceAlpha(int color, float fraction) {
        int alpha = Math.round(255 * Math.max(0f, Math.min(1f, fraction)));
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /** Colours for pressed, disabled, selected, window-unfocused, in that order, as many as given; the last one is the default. */
    public static ColorStateList generateStateListColors(int... colors) {
        if (colors == null || colors.length == 0) {
            return ColorStateList.valueOf(0);
        }
        int n = Math.min(colors.length - 1, STATE_ORDER.length);
        int[][] states = new int[n + 1][];
        int[] values = new int[n + 1];
        for (int i = 0; i < n; i++) {
            states[i] = STATE_ORDER[i];
            values[i] = colors[i];
        }
        states[n] = new int[0];
        values[n] = colors[colors.length - 1];
        return new ColorStateList(states, values);
    }

    /** Gives the entries of the list that hold state the list's default colour (in place). */
    public static void setStateColorConsistentWithDefaultColor(ColorStateList colors, int state) {
        if (colors == null) {
            return;
        }
        Object specs = VReflectionUtils.getDeclaredFieldValue(colors, "mStateSpecs");
        Object values = VReflectionUtils.getDeclaredFieldValue(colors, "mColors");
        if (!(specs instanceof int[][]) || !(values instanceof int[])) {
            return;
        }
        int[][] stateSpecs = (int[][]) specs;
        int[] colorValues = (int[]) values;
        int def = colors.getDefaultColor();
        for (int i = 0; i < stateSpecs.length && i < colorValues.length; i++) {
            for (int s : stateSpecs[i]) {
                if (s == state) {
                    colorValues[i] = def;
                }
            }
        }
    }

    /** Scales the view down while pressed and back on release; clicks go through as usual. */
    @SuppressLint("ClickableViewAccessibility")
    public static void setClickAnimByTouchListener(final View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    scaleTo(v, PRESS_SCALE);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    scaleTo(v, 1f);
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    private static void scaleTo(final View view, float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(view.getScaleX(), target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            float s = (float) a.getAnimatedValue();
            view.setScaleX(s);
            view.setScaleY(s);
        });
        animator.start();
    }
}
