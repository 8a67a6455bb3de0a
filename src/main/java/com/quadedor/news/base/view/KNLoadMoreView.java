/*
 * Footer view that shows a loading indicator and a line of text while more items load.
 * onFinishInflate looks up the container, text and loading-bar children by id, applies the
 * optional icon size, text size and right margin, and then applies the text colours. setTextColors
 * and postOnMainThread apply the colours again later. The colours come as a list whose first two
 * entries KNResourceUtils.getColor turns into a light and a dark colour, and they are applied only
 * once a text view exists.
 */
package com.quadedor.news.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNThreadUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.bundle.R;
import com.torviria.widget.components.progress.VProgressBar;

import java.util.List;

import app.common.KNLog;

public class KNLoadMoreView extends LinearLayout {

    /**
     * Returned by getState; nothing in this class changes it from 0.
     */
    public int state = 0;

    public VProgressBar loadingBar;
    public TextView textView;
    public ViewGroup container;

    public int iconWidth;

    public int iconHeight;

    public float textSize;

    public int textMarginRight;

    /**
     * applyTextColors casts the first two entries to Integer and ignores any further entries.
     */
    public List textColors;

    public KNLoadMoreView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @SuppressLint({"CustomViewStyleable"})
    public KNLoadMoreView(Context context, AttributeSet attributeSet, int defStyleInt) {
        super(context, attributeSet, defStyleInt);

        TypedArray typedArray;
        try {
            typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.KNLoadMoreView,
                    defStyleInt, 0);
            if (typedArray == null) {
                return;
            }
        } catch (Exception e) {
            KNLog.logThrowable(e);
            return;
        }

        typedArray.recycle();
    }

    public final void postOnMainThread() {
        // Runs applyTextColors on the main-thread executor, so the text view is touched only from
        // that thread.
        KNThreadUtils.getMainThread().execute(this::applyTextColors);
    }

    public final void applyTextColors() {
        if (textView == null || KNUtils.isEmpty(textColors)) {
            return;
        }

        // With a single entry there is no dark colour, so no colour is applied at all.
        if (textColors.size() < 2) {
            return;
        }

        int lightColor = KNResourceUtils.getColor((Integer) textColors.get(0));
        int darkColor = KNResourceUtils.getColor((Integer) textColors.get(1));
        // A KNTextView receives both colours and re-runs its own mode switch; any other TextView
        // gets only the light colour.
        if (textView instanceof KNTextView) {
            KNTextView knTextView = (KNTextView) textView;
            knTextView.lightTextColor = lightColor;
            knTextView.darkTextColor = darkColor;
            knTextView.onNightModeChanged();
        } else {
            textView.setTextColor(lightColor);
        }

    }

    public int getState() {
        return this.state;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (loadingBar != null) {
            this.loadingBar.k();
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        container = findViewById(R.id.ll_load_more);
        textView = findViewById(R.id.text);
        loadingBar = findViewById(R.id.default_footer_loading_lottie);
        // Both icon dimensions must be non-zero; setting only one leaves the loading bar at its
        // layout size.
        if (iconWidth != 0 && iconHeight != 0 && loadingBar != null) {
            ViewGroup.LayoutParams layoutParams = loadingBar.getLayoutParams();
            layoutParams.width = iconWidth;
            layoutParams.height = iconHeight;
            loadingBar.setLayoutParams(layoutParams);
            this.iconWidth = iconWidth;
            this.iconHeight = iconHeight;
        }

        float textSize = this.textSize;
        int textMarginRight = this.textMarginRight;
        if (textView != null) {
            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                this.textSize = textSize;
            }

            if (textMarginRight > 0) {
                ((LayoutParams) textView.getLayoutParams()).rightMargin = textMarginRight;
                this.textMarginRight = textMarginRight;
            }
        }

        // Called last, so colours set before inflation finished are applied now that textView has
        // been found.
        applyTextColors();
    }

    public void setTextColors(List<Integer> list) {
        textColors = list;
        // Applies the colours at once; if the view is not inflated yet, textView is null and
        // onFinishInflate applies the list later.
        applyTextColors();
    }
}
