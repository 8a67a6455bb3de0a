/*
 * An EditText for a search field that handles its own clicks and, when isDomesticStyle16 is true,
 * fades and ellipsizes long text. setOnClickListener keeps the listener to itself. onTouchEvent
 * fires it on an ACTION_UP inside the bounds unless longPressed is set, and performClick skips a
 * second call while clickConsumed is set. In the style-16 mode, unfocused text wider than the view
 * gets a SearchTextShaderSpan and is scrolled into place, and updateGradient rebuilds the fading
 * shader after size and color changes. An observer is registered on attach and unregistered on
 * detach. setFilters appends an HtmlLengthFilter to any non-empty filter array that lacks one.
 */
package com.torviria.widget.search;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.FocusChangeDispatcher;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.vivo.weather.utils.MultiPurposeHelper;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;

import app.search.SearchEditTask;
import app.search.SearchTextShaderSpan;
import app.search.HtmlLengthFilter;

import app.news.report.DelegateHolder;

public class VSearchEditText extends EditText {

    private static final String TAG = "VSearchEditText";
    /**
     * Decided once in the constructor; every style-16 branch below reads it.
     */
    public final boolean isDomesticStyle16;

    /**
     * The delay before the SearchEditTask posted at ACTION_DOWN runs; it is read once when the
     * class loads.
     */
    public static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();

    public final DelegateHolder helper;
    /**
     * Each listener here gets onFocusChange(this, true) whenever the window gains focus; the set
     * is never cleared, so they fire on every regain.
     */
    public final HashSet delayedFocusListeners;
    /**
     * Cleared on ACTION_DOWN and ACTION_CANCEL; while it is true, ACTION_UP does not fire the
     * click.
     */
    public boolean longPressed;
    public final Handler handler;
    /**
     * A single span instance, attached and removed by onDraw and clearEllipsisSpans.
     */
    public final SearchTextShaderSpan ellipsisSpan;
    public View.OnClickListener clickListener;
    /**
     * Alpha multipliers matched by index with gradientStops; both arrays must keep the same
     * length.
     */
    public final float[] gradientAlphas;
    public final float[] gradientStops;
    public LinearGradient textGradient;
    /**
     * Set after a touch has fired the listener, so performClick does not call it a second time.
     */
    public boolean clickConsumed;
    public final MultiPurposeHelper observer;
    public boolean autoAdjustEndPadding;
    /**
     * -1 means the dimension has not been loaded yet; setAutoAdjustEndPadding resolves it on first
     * enable.
     */
    public int endPadding;
    public VSearchEditText(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    @SuppressLint({ "RestrictedApi" })
    public VSearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new DelegateHolder(this);
        delayedFocusListeners = new HashSet();
        longPressed = false;
        handler = new Handler();
        ellipsisSpan = new SearchTextShaderSpan(this);
        gradientAlphas = new float[]{1.0F, 0.94F, 0.0F};
        gradientStops = new float[]{0.0F, 0.8F, 0.98F};
        clickConsumed = false;
        endPadding = -1;
        // The dispatcher is installed only in the style-16 mode.
        View.OnFocusChangeListener focusChangeListener = new FocusChangeDispatcher(this, 4);
        observer = new MultiPurposeHelper(mContext, 11);
        boolean isDomesticStyle16 = VRomVersionUtils.isDomesticStyle16(mContext);
        this.isDomesticStyle16 = isDomesticStyle16;
        setAutoAdjustEndPadding(isDomesticStyle16);
        if (isDomesticStyle16) {
            setOnFocusChangeListener(focusChangeListener);
        }

        // The array already holds an HtmlLengthFilter, so the overridden setFilters passes it
        // through unchanged.
        InputFilter[] initialFilters = new InputFilter[1];
        InputFilter lengthFilter = new HtmlLengthFilter();
        initialFilters[0] = lengthFilter;
        setFilters(initialFilters);
    }

    public final void clearEllipsisSpans() {
        // Removes every SearchTextShaderSpan over the whole text, not only ellipsisSpan; outside
        // style 16 nothing is touched.
        if (isDomesticStyle16) {
            Editable text = getText();
            SearchTextShaderSpan[] spans =
                    text.getSpans(
                            0, getText().length(), SearchTextShaderSpan.class
                    );
            SearchTextShaderSpan[] spanArray = spans;
            int count = spans.length;

            for (int index = 0; index < count; ++index) {
                SearchTextShaderSpan span = spanArray[index];
                text.removeSpan(span);
            }
        }
    }

    public final void scrollToTextEnd() {
        // For RTL, the scroll is the first line's right edge minus the width plus the right
        // padding, clamped at 0. A line right of 500, a width of 300 and padding of 20 give a
        // scroll of 220. LTR text always returns to 0.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            Layout layout = getLayout();
            if (layout != null) {
                int x = (int) (layout.getLineRight(0) - (float) getWidth() + (float) getPaddingRight());
                scrollTo(x >= 0 ? x : 0, 0);
            }
        } else {
            scrollTo(0, 0);
        }
    }

    public final void updateGradient() {
        int measuredWidth = getMeasuredWidth();
        // Nothing is built before the first measure or layout, so a later size change is needed to
        // create the shader.
        if (measuredWidth <= 0 || getLayout() == null) {
            return;
        }
        int currentTextColor = getCurrentTextColor();
        int[] gradientColors = new int[gradientAlphas.length];
        int alpha = Color.alpha(currentTextColor);
        if (alpha < 0 || alpha > 0xFF) {
            VLogUtils.e(TAG, "Get origin alpha failed, alpha is " + alpha
                    + " origin color is " + currentTextColor);
            alpha = 0;
        }
        boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // The RGB of the text color is kept and only the alpha is scaled. An alpha of 255 gives
        // 255, 239 and 0 at stops 0, 0.8 and 0.98.
        for (int i = 0; i < gradientAlphas.length; i++) {
            int newAlpha = (int) (alpha * gradientAlphas[i]);
            gradientColors[i] = (currentTextColor & 0x00FFFFFF) | (newAlpha << 24);
        }
        if (!isRtl) {
            textGradient = new LinearGradient(
                    0, 0,
                    measuredWidth, 0,
                    gradientColors,
                    gradientStops,
                    Shader.TileMode.CLAMP);

        } else {
            // For RTL the gradient starts at the text's first horizontal position and runs one
            // view width to the left, so the fade falls on the left side.
            int textPrimeHorizon = (int) getLayout().getPrimaryHorizontal(0);

            textGradient = new LinearGradient(
                    textPrimeHorizon, 0,
                    textPrimeHorizon - getWidth(), 0,
                    gradientColors,
                    gradientStops,
                    Shader.TileMode.CLAMP);
        }
    }

    @Override
    public final boolean callOnClick() {
        // The super call's result is ignored; the return value reflects only the private listener.
        super.callOnClick();
        if (clickListener != null) {
            clickListener.onClick(this);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean hasOnClickListeners() {
        super.hasOnClickListeners();
        // The listener never reaches super, so only the private field can answer this.
        return clickListener != null;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The helper is attached before registration and detached before unregistration on detach.
        observer.tertiary = helper;
        // The context is held weakly, so if it has been collected, registration is skipped.
        Context context = (Context) ((WeakReference) observer.quaternary).get();
        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.registerContentObserver(
                    (Uri) observer.primary,
                    false,
                    (ContentObserver) observer.secondary
            );
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        observer.tertiary = null;
        ContentObserver contentObserver = (ContentObserver) observer.secondary;
        Context context = (Context) ((WeakReference) observer.quaternary).get();
        // The observer is unregistered first, then the rows at the same Uri are deleted; any
        // failure of the delete is ignored.
        if (contentObserver != null && context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.unregisterContentObserver((ContentObserver) observer.secondary);

            try {
                context.getContentResolver().delete(
                        (Uri) observer.primary,
                        null,
                        null
                );
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (isDomesticStyle16) {
            // Text is ellipsized only while unfocused and wider than the view; gaining focus or
            // fitting again removes the span.
            if (!isFocused()) {
                Layout layout = getLayout();
                float lineWidth = layout != null ? layout.getLineWidth(0) : 0.0F;
                if (lineWidth > (float) getWidth()) {
                    scrollToTextEnd();
                    // A start of -1 means the span is not attached, so it is added only once
                    // rather than on every draw.
                    if (getText().getSpanStart(ellipsisSpan) == -1) {
                        getText().setSpan(ellipsisSpan, 0, getText().length(), 0x11);
                    }
                } else {
                    clearEllipsisSpans();
                }
            } else {
                clearEllipsisSpans();
            }
        }

        super.onDraw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only when the view's right edge meets the parent's measured width; padding on the start,
        // top and bottom is reset to 0.
        if (autoAdjustEndPadding && getParent() != null) {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent.getMeasuredWidth() == r) {
                setPaddingRelative(0, 0, endPadding, 0);
            }
        }
    }


    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        if (isDomesticStyle16) {
            updateGradient();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                // Every pending callback on the handler is dropped, including the long-press task.
                handler.removeCallbacksAndMessages(null);
                if (longPressed || clickListener == null) {
                    break;
                }
                // The listener runs only for a release inside the view while it is enabled, and
                // the span is removed just before the call.
                if (VViewUtils.isTouchInTarget(this, motionEvent) && isEnabled()) {
                    clearEllipsisSpans();
                    clickListener.onClick(this);
                    clickConsumed = true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                handler.postDelayed(new SearchEditTask(this, 0), (long) LONG_PRESS_TIMEOUT);
                break;

            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacksAndMessages(null);
                longPressed = false;
                break;
        }

        // The base class still handles every action, so text editing and selection keep working.
        boolean touchConsumed = super.onTouchEvent(motionEvent);
        // The follow-up task is posted after the base handling has finished.
        if (clickConsumed) {
            post(new SearchEditTask(this, 1));
        }

        return touchConsumed;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (!delayedFocusListeners.isEmpty()) {
                Iterator iterator = delayedFocusListeners.iterator();

                while (iterator.hasNext()) {
                    View.OnFocusChangeListener listener = (View.OnFocusChangeListener) iterator.next();
                    listener.onFocusChange(this, hasWindowFocus);
                    VLogUtils.d(TAG, "SearchEdit get delayed windows focus");
                }
            }
        }
    }

    @Override
    public final boolean performClick() {
        // The base call still runs. When the listener exists, the result is true even if the call
        // was skipped.
        super.performClick();
        if (clickListener != null) {
            playSoundEffect(0);
            if (!clickConsumed) {
                clickListener.onClick(this);
            }

            return true;
        } else {
            return false;
        }
    }

    public void setAutoAdjustEndPadding(boolean autoAdjust) {
        autoAdjustEndPadding = autoAdjust;

        // The dimension is loaded only the first time; turning the option off keeps the loaded
        // value.
        if (autoAdjust && endPadding < 0) {
            endPadding = VResUtils.getDimensionPixelSize(mContext,
                    R.dimen.torviria_search_view_edit_padding_end_rom16_0);
        }
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        InputFilter[] arrayOfFilters = filters;
        // With two filters and no length filter, the result is three filters with a new
        // HtmlLengthFilter last. If one is already present, the original array is used. Null and
        // empty arrays pass through unchanged.
        if (arrayOfFilters != null && filters.length > 0) {
            boolean hasLengthFilter = false;
            int newLength = filters.length + 1;
            arrayOfFilters = new InputFilter[newLength];

            for (int index = 0; index < newLength; ++index) {
                if (index < filters.length) {
                    arrayOfFilters[index] = filters[index];
                    if (filters[index] instanceof HtmlLengthFilter) {
                        hasLengthFilter = true;
                    }
                }

                if (!hasLengthFilter && index == filters.length) {
                    arrayOfFilters[index] = new HtmlLengthFilter();
                    filters = arrayOfFilters;
                }
            }
        }

        super.setFilters(filters);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener is kept away from super, so the base click path never calls it directly.
        this.clickListener = listener;
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        if (isDomesticStyle16) {
            updateGradient();
        }
    }

    @Override
    public final void setTextSize(int size, float i) {
        // Rebuilds the gradient so its size follows the new text size, as setTextColor does for
        // color.
        super.setTextSize(size, i);
        if (isDomesticStyle16) {
            updateGradient();
        }
    }




}
