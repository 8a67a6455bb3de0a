/*
 * A TextView whose text sizes pass through VFontSizeLimitUtils.resetFontsizeIfneeded with a
 * font-limit level before use, and which can auto-size its text through an AutoSizeTextHelper. The
 * constructor loads auto-size attributes into the helper. setTextSize and the two auto-size
 * setters store the caller's raw values, then hand mapped values to the helper;
 * setFontLimitedLevel replays those stored values. onMeasure records the measure specs that
 * forceLayoutImmeditily reuses, and onLayout and onTextChanged ask the helper to resize. Marquee
 * handling reaches TextView's private mMarquee, startMarquee and stopMarquee by reflection, and an
 * overflowing marquee makes the view report itself selected.
 */
package androidx.appcompat.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.AutoSizeableTextView;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;

import java.lang.reflect.Method;
import java.util.Arrays;

import textlayout.OnTextChangedListener;
import textlayout.AutoSizeTextHelper;

import app.toolbar.ForceLayoutRunnable;
import ui.collapse.CollapseTextLayout;
import ui.collapse.CollapseTextUtils;

/**
 * 支持字号等级限制与自动调整字号的TextView
 */
@SuppressLint("RestrictedApi")
public class VFontLimitedTextView extends TextView implements AutoSizeableTextView {
    private static final String TAG = "VFontLimitedTextView";
    /**
     * Level passed to every resetFontsizeIfneeded call; stays -1 until setFontLimitedLevel sets
     * another value.
     */
    private int mFontLimitedLevel = -1;
    private int fontUnit = TypedValue.COMPLEX_UNIT_PX;
    /**
     * These flags make the reflective lookup of startMarquee/stopMarquee happen once, even when
     * the lookup finds nothing.
     */
    private boolean hasCheckStartMethod = false;
    private boolean hasCheckStopMethod = false;

    public VFontLimitedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFontLimitedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VFontLimitedTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // The superclass constructor runs before this assignment, so any override it calls sees
        // mTextHelper as null; that is why the methods below check it. Instance field initializers
        // in this class also run only after super(...) returns.
        mTextHelper = new AutoSizeTextHelper(this);
        TypedArray a = mTextHelper.context.obtainStyledAttributes(attrs, R.styleable.VFontLimitedTextView, defStyleAttr, 0);
        // Records where each attribute value came from, for the view-inspection tools in AndroidX
        // core.
        ViewCompat.saveAttributeDataForStyleable(this, getContext(), R.styleable.VFontLimitedTextView, attrs, a, defStyleAttr, 0);
        if (a.hasValue(R.styleable.VFontLimitedTextView_vautoSizeTextType)) {
            mTextHelper.autoSizeTextType = a.getInt(R.styleable.VFontLimitedTextView_vautoSizeTextType,
                    TEXT_AUTOSIZING_NONE);
        }

        // -1f marks a value the XML did not supply. The uniform branch below replaces it with a
        // default.
        final float autoSizeStepGranularity;
        if (a.hasValue(R.styleable.VFontLimitedTextView_vautoSizeStepGranularity)) {
            autoSizeStepGranularity = a.getDimension(
                    R.styleable.VFontLimitedTextView_vautoSizeStepGranularity, -1f);
        } else {
            autoSizeStepGranularity = -1f;
        }

        final float autoSizeMinTextSize;
        if (a.hasValue(R.styleable.VFontLimitedTextView_vautoSizeMinTextSize)) {
            autoSizeMinTextSize = a.getDimension(
                    R.styleable.VFontLimitedTextView_vautoSizeMinTextSize, -1f);
        } else {
            autoSizeMinTextSize = -1f;
        }

        final float autoSizeMaxTextSize;
        if (a.hasValue(R.styleable.VFontLimitedTextView_vautoSizeMaxTextSize)) {
            autoSizeMaxTextSize = a.getDimension(
                    R.styleable.VFontLimitedTextView_vautoSizeMaxTextSize, -1f);
        } else {
            autoSizeMaxTextSize = -1f;
        }

        if (a.hasValue(R.styleable.VFontLimitedTextView_vautoSizePresetSizes)) {
            final int autoSizeStepSizeArrayResId = a.getResourceId(
                    R.styleable.VFontLimitedTextView_vautoSizePresetSizes, 0);
            if (autoSizeStepSizeArrayResId > 0) {
                // Each entry is read as a pixel size, with -1 when an entry cannot be read, before
                // the helper tidies the array.
                final TypedArray autoSizePreDefTextSizes = a.getResources().obtainTypedArray(
                        autoSizeStepSizeArrayResId);
                final int textSizesLength = autoSizePreDefTextSizes.length();
                final int[] parsedSizes = new int[textSizesLength];
                if (textSizesLength > 0) {
                    for (int i = 0; i < textSizesLength; i++) {
                        parsedSizes[i] = autoSizePreDefTextSizes.getDimensionPixelSize(i, -1);
                    }
                    mTextHelper.autoSizeTextSizesInPx = AutoSizeTextHelper.cleanupAutoSizePresetSizes(parsedSizes);
                    mTextHelper.setupAutoSizeUniformPresetSizesConfiguration();
                }
                // The nested TypedArray is recycled even when it has no entries; the outer one is
                // recycled below, after all reads.
                autoSizePreDefTextSizes.recycle();
            }
        }

        a.recycle();

        if (mTextHelper.autoSizeTextType == TEXT_AUTOSIZING_UNIFORM) {
            // Preset sizes take priority: min, max and granularity defaults are applied only when
            // no preset array was configured.
            if (!mTextHelper.hasPresetAutoSizeValues) {
                // Calculate defaults for the individual value
                final DisplayMetrics displayMetrics = mTextHelper.context.getResources().getDisplayMetrics();

                // Unset bounds fall back to 12sp and 112sp converted to pixels; for example, at a
                // scaled density of 3.0 the range becomes 36px to 336px, stepped by 1px unless a
                // granularity was given.
                final float autoSizeMin = autoSizeMinTextSize == -1f
                        ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        DEFAULT_AUTO_SIZE_MIN_TEXT_SIZE_IN_SP, displayMetrics) :
                        autoSizeMinTextSize;

                final float autoSizeMax = autoSizeMaxTextSize == -1f
                        ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        DEFAULT_AUTO_SIZE_MAX_TEXT_SIZE_IN_SP, displayMetrics) :
                        autoSizeMaxTextSize;

                final float autoSizeStepGranularityTmp = autoSizeStepGranularity == -1f
                        ? DEFAULT_AUTO_SIZE_GRANULARITY_IN_PX :
                        autoSizeStepGranularity;

                mTextHelper.validateAndSetAutoSizeTextTypeUniformConfiguration(autoSizeMin, autoSizeMax,
                        autoSizeStepGranularityTmp);
            }
            mTextHelper.setupAutoSizeText();
        }
        // Text direction then follows the locale instead of the first strong character of the
        // text.
        setTextDirection(View.TEXT_DIRECTION_LOCALE);
    }

    /**
     * 强制重新绘制控件布局
     *
     * @param v 传入的控件
     */
    public static void relayoutView(View v) {
        // Reads the last measure specs that View keeps privately; Integer.MIN_VALUE is the
        // fallback when a field cannot be read.
        Object oldWidthMeasureSpecObj = VReflectionUtils.getDeclaredFieldValue(v, "mOldWidthMeasureSpec");
        Object oldHeightMeasureSpecObj = VReflectionUtils.getDeclaredFieldValue(v, "mOldHeightMeasureSpec");
        int oldWidthMeasureSpec = VStringUtils.safeUnboxInteger(oldWidthMeasureSpecObj, Integer.MIN_VALUE);
        int oldHeightMeasureSpec = VStringUtils.safeUnboxInteger(oldHeightMeasureSpecObj, Integer.MIN_VALUE);

        // Without both specs the view cannot be remeasured exactly as before, so nothing is done.
        if (oldHeightMeasureSpec == Integer.MIN_VALUE || oldWidthMeasureSpec == Integer.MIN_VALUE) {
            return;
        }
        // forceLayout makes the following measure run even though the specs are the same as last
        // time.
        v.forceLayout();
        v.measure(oldWidthMeasureSpec, oldHeightMeasureSpec);
        int l = v.getLeft();
        int t = v.getTop();
        int r = v.getRight();
        int b = v.getBottom();
        // Laying out one pixel off and then at the real bounds makes the frame change twice, so
        // layout treats the pass as changed and the view ends up where it was.
        v.layout(l + 1, t, r, b);
        v.layout(l, t, r, b);
        // postInvalidate only schedules the redraw, so this line also works off the UI thread.
        v.postInvalidate();
    }


    /**
     * Specs from the latest onMeasure; forceLayoutImmeditily measures again with them.
     */
    private int mOldWidthMeasureSpec = Integer.MIN_VALUE, mOldHeightMeasureSpec = Integer.MIN_VALUE;
    /**
     * Raw values given to setAutoSizeTextTypeUniformWithConfiguration before font-level mapping,
     * kept so setFontLimitedLevel can apply them again. -1 means never set.
     */
    private int mAutoSizeMinTextSize = -1, mAutoSizeMaxTextSize = -1, mAutoSizeStepGranularity = -1, mAutoFontUnit;
    private int[] mAutoPresetSizes;
    /**
     * Size given to setTextSize before mapping; getTextSize returns this value, not the size the
     * paint uses.
     */
    private float originalFontSizeLimited;
    /**
     * Drawing bounds of the last boring metrics used in makeNewLayout. The -1 corners keep the
     * first comparison from matching real bounds.
     */
    private RectF mDrawingBounds = new RectF(-1, -1, -1, -1);
    private Object mMarqueeObjLimitedView;
    /**
     * These three fields and mLayoutText hold the inputs of the last layout build, and
     * makeNewLayout compares against them.
     */
    private int mWantWidth;
    private int mEellipsisWidth;
    private boolean mBringIntoView;
    private String mLayoutText;

    private Object getMarqueeObj() {
        // A null result is not cached, so the lookup repeats on later calls until TextView has
        // created its marquee object.
        if (mMarqueeObjLimitedView == null) {
            mMarqueeObjLimitedView = VReflectionUtils.getDeclaredFieldValue(this, "mMarquee");
        }
        return mMarqueeObjLimitedView;
    }

    /**
     * Unlike getTextSize, this returns the size TextView actually draws with, after font-level
     * mapping.
     */
    @Deprecated
    public float getFontLimitedSize() {
        return super.getTextSize();
    }

    private void setTextColorInternal(ColorStateList colors) {
        // Colors go through VViewUtils for state_selected before being applied, because an
        // overflowing marquee makes isSelected return true.
        VViewUtils.setStateColorConsistentWithDefaultColor(colors, android.R.attr.state_selected);
        super.setTextColor(colors);
    }

    /**
     * Returning null keeps TextView's own layout. A non-null result replaces TextView's mLayout in
     * makeNewLayout, so subclasses override this to supply a CollapseTextLayout.
     */
    public CollapseTextLayout createWrapperLayout(Layout layout, BoringLayout.Metrics boring, BoringLayout.Metrics hintBoring) {
        return null;
    }

    private CollapseTextLayout wrapperLayout;

    @Override
    public void draw(Canvas canvas) {
        // After each draw, the horizontal fading edge is turned on only while the platform marquee
        // reports that it is running. It is off in any other ellipsize mode.
        super.draw(canvas);
        if (getEllipsize() == TextUtils.TruncateAt.MARQUEE && getMarqueeObj() != null) {
            if (isMarqueeRunningMethod == null) {
                // The isRunning method is looked up once and cached. If the call fails, the value
                // defaults to false and the fading edge stays off.
                isMarqueeRunningMethod = VReflectionUtils.getDeclaredMethod(mMarqueeObjLimitedView, "isRunning");
            }
            boolean isMarqueeRunningValue = VStringUtils.safeUnboxBoolean(VReflectionUtils.invokeMethod(mMarqueeObjLimitedView, isMarqueeRunningMethod), false);
            if (isMarqueeRunningValue) {
                setHorizontalFadingEdgeEnabled(true);
            } else {
                setHorizontalFadingEdgeEnabled(false);
            }
        } else {
            setHorizontalFadingEdgeEnabled(false);
        }

        if (CollapseTextUtils.debugCollapse) {
            VLogUtils.d(TAG, "draw:  ");
        }
    }

    public final boolean isTextOverflowing() {
        if (getEllipsize() != TextUtils.TruncateAt.MARQUEE) {
            return false;
        }
        String text = getText() + "";
        if (VStringUtils.isEmpty(text)) {
            return false;
        }

        // 文字换行时，换行后的占属行的文字长度
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        // 文本控件真实宽度，MaxWidth>宽度>测量宽度
        int textViewWidth = 0;
        // getMaxWidth is used only when it is a real pixel bound. Non-positive values and the
        // unbounded Integer.MAX_VALUE fall through to the view's actual width.
        if (getMaxWidth() > 0 && getMaxWidth() < Integer.MAX_VALUE) {
            textViewWidth = getMaxWidth();
        } else {
            textViewWidth = getWidth();
            int measureWidth = getMeasuredWidth();
            // Before the first layout getWidth is 0, so the measured width is used instead.
            if (textViewWidth <= 0) {
                textViewWidth = measureWidth;
            }
        }

        // 文本控件的内边距
        int paddingLeft = getCompoundPaddingLeft();
        int paddingRight = getCompoundPaddingRight();

        // 当前文本控件可以显示文字内容的宽度
        int lineLimitedWidth = textViewWidth - paddingLeft - paddingRight;
        // A width that is not yet known counts as overflowing, so the marquee is not held back
        // before measurement.
        if (lineLimitedWidth <= 0) {    //If not measured all component
            return true;
        } else {
            if (layout.getLineWidth(0) <= lineLimitedWidth) {
                return false;
            }
        }
        return true;
    }

    /**
     * 处于布局过程中时，立即强制重新测量、布局自身及父布局
     */
    public void forceLayoutImmeditily() {
        // This works only while attached and while a layout pass is running; the log line records
        // both flags.
        if (!isAttachedToWindow()) {
            return;
        }
        boolean isInLayout = isInLayout();
        boolean isLayoutRequested = isLayoutRequested();
        StringBuffer sb = new StringBuffer();
        sb.append("isLayoutRequested  = " + isLayoutRequested + ";");
        sb.append("isInLayout  = " + isInLayout + ";");
        VLogUtils.d(TAG, "forceLayoutImmeditily: " + sb);
        if (!isInLayout) {
            return;
        }
        forceLayout();
        // Measures again with the specs stored by the last onMeasure, then relays out the parent
        // and grandparent with their own stored specs.
        measure(mOldWidthMeasureSpec, mOldHeightMeasureSpec);
        postInvalidate();
        if (getParent() instanceof View) {
            relayoutView((View) getParent());
        }
        if (getParent().getParent() instanceof View) {
            relayoutView((View) getParent().getParent());
        }
        requestLayout();
        // requestLayout and ForceLayoutRunnable on the next animation frame follow up after the
        // current pass has finished.
        postOnAnimation(new ForceLayoutRunnable(this, 0));
    }

    /**
     * 寻找字号数组中与当前字号匹配的字号的索引
     *
     * @return 字号数组中与当前字号匹配的字号的索引
     */
    public int getAutoBestSizeIndex() {
        // Index into getAutoSizeTextAvailableSizes chosen by the helper; -1 when there is no
        // helper.
        return mTextHelper != null ? mTextHelper.bestSizeIndex : -1;
    }

    public int getAutoSizeBestSizeIndex() {
        if (!isAutoSizeEnable()) {
            // With auto-size off this returns 0, whereas getAutoBestSizeIndex returns the helper's
            // index.
            return 0;//不限制字号时，直接返回原始大小
        }
        return mTextHelper.bestSizeIndex;
    }

    @Override
    public int getAutoSizeMaxTextSize() {
        // These three getters return the caller's raw values, or -1 if never accepted. The helper
        // holds the mapped values.
        return mAutoSizeMaxTextSize;
    }

    @Override
    public int getAutoSizeMinTextSize() {
        return mAutoSizeMinTextSize;
    }

    @Override
    public int getAutoSizeStepGranularity() {
        return mAutoSizeStepGranularity;
    }

    @Override
    public int[] getAutoSizeTextAvailableSizes() {
        if (mTextHelper != null) {
            // The helper's array holds mapped pixel sizes, not the raw mAutoPresetSizes.
            return mTextHelper.autoSizeTextSizesInPx;
        }
        return new int[0];
    }

    @Override
    @SuppressLint("WrongConstant")
    public int getAutoSizeTextType() {
        if (mTextHelper != null) {
            return mTextHelper.autoSizeTextType;
        }
        return TEXT_AUTOSIZING_NONE;
    }

    public int getFontLimitedLevel() {
        return mFontLimitedLevel;
    }

    /**
     * 获取上次调用{@link #setTextSize(int, float)} 时设置的 单位
     *
     * @return 上次调用{@link #setTextSize(int, float)} 时设置的 单位
     */
    public int getFontUnit() {
        return fontUnit;
    }

    /**
     * 获取弹性字体的高度测量参数
     *
     * @return 上次 onMeasure 传入的高度 MeasureSpec
     */
    public int getOldHeightMeasureSpec() {
        return mOldHeightMeasureSpec;
    }

    /**
     * 获取弹性字体的宽度测量参数
     *
     * @return 上次 onMeasure 传入的宽度 MeasureSpec
     */
    public int getOldWidthMeasureSpec() {
        return mOldWidthMeasureSpec;
    }

    public float getOriginalFontSizeLimited() {
        return originalFontSizeLimited;
    }

    @Override
    public float getTextSize() {
        // Returns the raw size passed to setTextSize, so a caller that reads it and sets it again
        // does not apply the font-level mapping twice.
        return getOriginalFontSizeLimited();
    }

    /**
     * 获取与{@link #getTextSize()}对应的字号单位
     *
     * @return 启用自动调整字号时为自动调整字号的单位，否则为{@link #setTextSize(int, float)}设置的单位
     */
    @Override
    public int getTextSizeUnit() {
        // For example, with auto-size enabled after passing COMPLEX_UNIT_SP to an auto-size
        // setter, this reports SP even if setTextSize last used PX.
        return mTextHelper != null && mTextHelper.isAutoSizeEnabled() ? mAutoFontUnit : fontUnit;
    }

    public boolean isAutoSizeEnable() {
        return mTextHelper != null && mTextHelper.isAutoSizeEnabled();
    }

    /**
     * 是否使用最大等级的字号
     *
     * @return true：未启用自动调整字号，或当前使用的是最大字号
     */
    public boolean isAutoSizeUseMaxLevel() {
        // True when auto-size is off or the best index is the last one. With sizes [30, 36, 42],
        // index 2 gives true and index 1 gives false.
        return mTextHelper == null || !isAutoSizeEnable() ||//不启用自动调整字号，相当于固定使用最大等级
                getAutoBestSizeIndex() == getAutoSizeTextAvailableSizes().length - 1;//使用的是最大字号
    }

    private Method canMarqueeMethodLimitedView;
    /**
     * Cached reflective handles for the marquee's isRunning, startMarquee and stopMarquee.
     */
    private Method isMarqueeRunningMethod;

    @Override
    public boolean isSelected() {
        // TextView's marquee runs only when the view is selected or focused, so an overflowing
        // marquee reports itself selected to scroll without focus.
        if (isTextOverflowing()) {
            return true;
        }
        return super.isSelected();
    }

    private Method marqueeStartMethod, marqueeStopMethod;

    @Override
    public void makeNewLayout(int wantWidth, int hintWidth,
                              BoringLayout.Metrics boring,
                              BoringLayout.Metrics hintBoring,
                              int ellipsisWidth, boolean bringIntoView) {
        // getDrawingBoundingBox exists only from API 35, so change detection is limited to that
        // level and older versions always rebuild.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
//            仅当对应参数发生变化后才重新生成布局
            if ((wrapperLayout == null || getLayout() == null) ||
                    (boring != null && !mDrawingBounds.equals(boring.getDrawingBoundingBox())) ||
                    mWantWidth != wantWidth || mEellipsisWidth != ellipsisWidth || mBringIntoView != bringIntoView ||
                    !TextUtils.equals(mLayoutText, getText())) {
                if (boring != null) {
                    mDrawingBounds.set(boring.getDrawingBoundingBox());
                }
                // The text is copied with String.valueOf, so later edits to a mutable Spannable do
                // not change the stored snapshot.
                mLayoutText = String.valueOf(getText());
                mWantWidth = wantWidth;
                mEellipsisWidth = ellipsisWidth;
                mBringIntoView = bringIntoView;
                super.makeNewLayout(wantWidth, hintWidth, boring, hintBoring, ellipsisWidth, bringIntoView);
                wrapperLayout = createWrapperLayout(getLayout(), boring, hintBoring);
                if (wrapperLayout != null) {
                    // The wrapper is written into TextView's private mLayout by reflection, so
                    // measuring and drawing use it.
                    VReflectionUtils.setFieldValue(this, "mLayout", wrapperLayout);
                }
            }
        } else {
            super.makeNewLayout(wantWidth, hintWidth, boring, hintBoring, ellipsisWidth, bringIntoView);
            wrapperLayout = createWrapperLayout(getLayout(), boring, hintBoring);
            if (wrapperLayout != null) {
                VReflectionUtils.setFieldValue(this, "mLayout", wrapperLayout);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forces another layout 150 ms after the configuration change, timed with animation
        // frames.
        postOnAnimationDelayed(new ForceLayoutRunnable(this, 1), 150);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Because isSelected returns true for any overflowing marquee, accessibility services are
        // told the node is not selected whenever the text overflows, even if setSelected(true) was
        // called.
        if (isTextOverflowing()) {
            info.setSelected(false);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTextHelper != null) {
            // Runs after every layout so the helper can pick a size for the final bounds.
            mTextHelper.autoSizeText();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored after super so that only specs from a completed measure are reused.
        mOldWidthMeasureSpec = widthMeasureSpec;
        mOldHeightMeasureSpec = heightMeasureSpec;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView can change text before the constructor assigns mTextHelper, hence the null
        // check; resizing happens only when auto-size is enabled.
        if (mTextHelper != null) {
            if (mTextHelper.isAutoSizeEnabled()) {
                mTextHelper.autoSizeText();
            }
        }
    }

    @Override
    public void setAutoSizeTextTypeUniformWithConfiguration(int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {

        // Any non-positive argument rejects the whole call, including the -1 placeholders that
        // setFontLimitedLevel replays when no configuration was ever set.
        if (autoSizeMinTextSize <= 0 || autoSizeMaxTextSize <= 0 || autoSizeStepGranularity <= 0) {
            return;
        }
        // Raw values are stored before the helper check, so they survive for a later
        // setFontLimitedLevel replay.
        mAutoSizeMinTextSize = autoSizeMinTextSize;
        mAutoSizeMaxTextSize = autoSizeMaxTextSize;
        mAutoSizeStepGranularity = autoSizeStepGranularity;
        mAutoFontUnit = unit;
        if (mTextHelper == null) {
            return;
        }
        // Each bound is mapped for the current level and rounded; for example, a mapped 40.5f
        // becomes 41.
        int dpAutoSizeMinTextSize = Math.round(VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, autoSizeMinTextSize, mFontLimitedLevel));
        int dpAutoSizeMaxTextSize = Math.round(VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, autoSizeMaxTextSize, mFontLimitedLevel));
        int dpAutoSizeStepGranularity = Math.round(VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, autoSizeStepGranularity, mFontLimitedLevel));
        int oldAutoSizeMinTextSize = mTextHelper.getAutoSizeMinTextSize();
        int oldAutoSizeMaxTextSize = mTextHelper.getAutoSizeMaxTextSize();
        int oldAutoSizeStepGranularity = mTextHelper.getAutoSizeStepGranularity();

        boolean isSameSize = ((this.mAutoSizeMaxTextSize == autoSizeMinTextSize)
                && (this.mAutoSizeMinTextSize == autoSizeMaxTextSize)
                && (this.mAutoSizeStepGranularity == autoSizeStepGranularity));
        // Compares the mapped values with those the helper already holds. The helper is left
        // untouched only when both this check and the raw check hold.
        boolean isSameDpSize = (oldAutoSizeMinTextSize == dpAutoSizeMinTextSize)
                && (oldAutoSizeMaxTextSize == dpAutoSizeMaxTextSize)
                && (oldAutoSizeStepGranularity == dpAutoSizeStepGranularity);
        if (isSameSize && isSameDpSize) {
            return;
        }

        mTextHelper.setAutoSizeTextTypeUniformWithConfiguration(dpAutoSizeMinTextSize, dpAutoSizeMaxTextSize, dpAutoSizeStepGranularity, unit);
    }

    @Override
    public void setAutoSizeTextTypeUniformWithPresetSizes(int[] presetSizes, int unit) {
        // An empty preset array is ignored and leaves the stored presets unchanged.
        if (VCollectionUtils.size(presetSizes) <= 0) {
            return;
        }
        mAutoPresetSizes = presetSizes;
        mAutoFontUnit = unit;
        if (mTextHelper == null) {
            return;
        }
        int[] dpPresetSizes = new int[presetSizes.length];
        for (int index = 0; index < VCollectionUtils.size(presetSizes); index++) {
            // Each preset is mapped for the current level and rounded, in the same way as the
            // range bounds.
            dpPresetSizes[index] = Math.round(VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, presetSizes[index], mFontLimitedLevel));
        }
        int[] autoSizeTextSizesInPx = mTextHelper.getAutoSizeTextAvailableSizes();
        boolean isSameSize = Arrays.equals(this.mAutoPresetSizes, presetSizes);
        boolean isSameDpSize = Arrays.equals(autoSizeTextSizesInPx, dpPresetSizes);
        // Because mAutoPresetSizes was just set to presetSizes, the helper is reconfigured exactly
        // when the mapped array differs from its current sizes.
        if (isSameSize && isSameDpSize) {
            return;
        }
        mTextHelper.setAutoSizeTextTypeUniformWithPresetSizes(dpPresetSizes, unit);
    }

    @Override
    public void setAutoSizeTextTypeWithDefaults(int autoSizeTextType) {
        if (mTextHelper == null) {
            return;
        }
        switch (autoSizeTextType) {
            // NONE clears only the helper's range, sizes and pending flag; the raw values stored
            // in this view stay as they are.
            case TEXT_AUTOSIZING_NONE:
                mTextHelper.autoSizeTextType = TEXT_AUTOSIZING_NONE;
                mTextHelper.autoSizeMinTextSizeInPx = -1.0f;
                mTextHelper.autoSizeMaxTextSizeInPx = -1.0f;
                mTextHelper.autoSizeStepGranularityInPx = -1.0f;
                mTextHelper.autoSizeTextSizesInPx = new int[0];
                mTextHelper.needsAutoSizeText = false;
                break;
            // UNIFORM uses 12sp to 112sp in 1px steps, and resizes at once if setup reports that
            // auto-size can run.
            case TEXT_AUTOSIZING_UNIFORM:
                final DisplayMetrics displayMetrics = mTextHelper.context.getResources().getDisplayMetrics();
                final float minAutoSizeTextSize =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                                DEFAULT_AUTO_SIZE_MIN_TEXT_SIZE_IN_SP, displayMetrics);
                final float maxAutoSizeTextSize =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                                DEFAULT_AUTO_SIZE_MAX_TEXT_SIZE_IN_SP, displayMetrics);
                final int autoSizeStepGranularityInPx = DEFAULT_AUTO_SIZE_GRANULARITY_IN_PX;
                mTextHelper.validateAndSetAutoSizeTextTypeUniformConfiguration(minAutoSizeTextSize, maxAutoSizeTextSize, autoSizeStepGranularityInPx);
                if (mTextHelper.setupAutoSizeText()) {
                    mTextHelper.autoSizeText();
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown auto-size text type: " + autoSizeTextType);
        }
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        // Colors are re-applied only when the mode switches into MARQUEE, not when MARQUEE is set
        // again.
        boolean isMarquee = false; //当且仅当上一次不是跑马灯，这一次是跑马灯
        if (where == TextUtils.TruncateAt.MARQUEE) {
            if (getEllipsize() != where) {
                isMarquee = true;
            }
        }
        super.setEllipsize(where);
        if (!isMarquee) {
            return;
        }
        setTextColorInternal(getTextColors());
    }

    public void setFontLimitedLevel(int fontLimitedLevel) {
        // Returns when the level is unchanged, so the sizes are not recomputed.
        if (mFontLimitedLevel == fontLimitedLevel) {
            return;
        }
        mFontLimitedLevel = fontLimitedLevel;
        // 刷新字号
        setTextSize(fontUnit, originalFontSizeLimited);
        setAutoSizeTextTypeUniformWithConfiguration(
                mAutoSizeMinTextSize,
                mAutoSizeMaxTextSize,
                mAutoSizeStepGranularity,
                mAutoFontUnit
        );
        setAutoSizeTextTypeUniformWithPresetSizes(
                mAutoPresetSizes,
                mAutoFontUnit
        );
    }

    private OnTextChangedListener mOnTextChangedListener;

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        if (listener != null) {
            // A null listener or the current one is ignored. A new listener is called once at once
            // with the current text as both arguments.
            if (mOnTextChangedListener != listener) {
                mOnTextChangedListener = listener;
                mOnTextChangedListener.onTextChanged(this, getText(), getText());
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        // While the view reports itself selected because of overflow, colors go through the
        // selected-state handling.
        if (isTextOverflowing()) {
            setTextColorInternal(colors);
        } else {
            super.setTextColor(colors);
        }
    }

    /**
     * 设置字号和单位
     *
     * @param originSize 字号
     * @param unit       {@link TypedValue#COMPLEX_UNIT_PX} or {@link TypedValue#COMPLEX_UNIT_SP}
     */
    @Override
    public void setTextSize(int unit, float originSize) {
        // The raw size is kept even when auto-size is on, so getTextSize and a later level change
        // still have it.
        originalFontSizeLimited = originSize;
        float dpFontSize = VFontSizeLimitUtils.resetFontsizeIfneeded(mContext, originSize, mFontLimitedLevel);
        fontUnit = unit;
        // 受控在控件属性里的属性的级别会超越修改字号函数的设置
        if (mTextHelper != null) {
            if (!mTextHelper.isAutoSizeEnabled()) {
                // The mapped size is rounded and applied in the caller's unit; for example, a
                // mapped 42.6 becomes 43.
                mTextHelper.setTextSizeInternal(Math.round(dpFontSize), unit);
            }
        }
    }

    /**
     * 控制跑马灯动画开启和关闭
     *
     * @param turnOn 是否打开动画
     */
    public void switchMarqueeStartStop(boolean turnOn) {
        if (turnOn) {
            if (getEllipsize() == TextUtils.TruncateAt.MARQUEE) {
                // In non-marquee modes nothing is started or stopped. The lookup is attempted only
                // once for each direction.
                if (marqueeStartMethod == null && !hasCheckStartMethod) {
                    marqueeStartMethod = VReflectionUtils.getDeclaredMethod(this, "startMarquee");
                    hasCheckStartMethod = true;
                }
                VReflectionUtils.invokeMethod(this, marqueeStartMethod);
            }
        } else {
            if (getEllipsize() == TextUtils.TruncateAt.MARQUEE) {
                if (marqueeStopMethod == null && !hasCheckStopMethod) {
                    marqueeStopMethod = VReflectionUtils.getDeclaredMethod(this, "stopMarquee");
                    hasCheckStopMethod = true;
                }
                VReflectionUtils.invokeMethod(this, marqueeStopMethod);
            }
        }
    }

    /**
     * Holds all auto-size state: type, range, sizes and best index. It is null until the
     * constructor assigns it.
     */
    private AutoSizeTextHelper mTextHelper;

    /**
     * These values match TextView's AUTO_SIZE_TEXT_TYPE_NONE and AUTO_SIZE_TEXT_TYPE_UNIFORM, so
     * they can be compared with the XML attribute values.
     */
    private static final int TEXT_AUTOSIZING_NONE = 0;
    private static final int TEXT_AUTOSIZING_UNIFORM = 1;
    /**
     * Defaults for uniform auto-size: 12sp to 112sp, stepped by 1px.
     */
    private static final float DEFAULT_AUTO_SIZE_MIN_TEXT_SIZE_IN_SP = 12;
    private static final float DEFAULT_AUTO_SIZE_MAX_TEXT_SIZE_IN_SP = 112;
    private static final int DEFAULT_AUTO_SIZE_GRANULARITY_IN_PX = 1;

}
