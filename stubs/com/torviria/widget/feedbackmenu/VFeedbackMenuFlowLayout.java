// Stand-in for the UI kit's com.torviria.widget.feedbackmenu.VFeedbackMenuFlowLayout: the second-level
// choices of a feedback menu item, as text chips that flow into lines between the min and max width.
// A chip shows its item's name (a NamedFlag); a finger on it runs the kit's chip handler, ClickHandler
// mode 0, which marks the chip and acts on its reason.
package com.torviria.widget.feedbackmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.weather.handler.ClickHandler;
import app.weather.handler.NamedFlag;
import com.torviria.core.utils.VPixelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Measuring wraps children into lines. Each child is measured at most as wide as the available
 * width, which is maxWidth capped by the spec, minus padding. A child starts a new line when it
 * plus the 8dp gap would overflow. Each line's tallest child goes into lineHeights, and the height
 * adds these with 8dp between lines. The width is the widest line, but no less than minWidth.
 * onLayout repeats the wrapping and reads lineHeights, so it depends on the preceding measure.
 * setData casts each item to NamedFlag for its chip.
 */
public class VFeedbackMenuFlowLayout extends ViewGroup {
    /** The row's listener; the chip handler reads the menu item it holds. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final int horizontalSpace;
    private final int verticalSpace;
    private final List<Integer> lineHeights = new ArrayList<>();
    private int maxWidth = Integer.MAX_VALUE;
    private int minWidth;
    private OnItemClickListener listener;
    /** Text colours of a chip: not selected / selected. */
    public int normalTextColor = 0xDE000000;
    public int selectedTextColor = 0xFF456FFF;

    public VFeedbackMenuFlowLayout(Context context) {
        this(context, null);
    }

    public VFeedbackMenuFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFeedbackMenuFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        horizontalSpace = VPixelUtils.dp2Px(context, 8f);
        verticalSpace = VPixelUtils.dp2Px(context, 8f);
    }

    public void setMaxWidth(int width) {
        maxWidth = width;
        requestLayout();
    }

    public void setMinWidth(int width) {
        minWidth = width;
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return listener;
    }

    /** One chip per item. */
    public void setData(List<?> items) {
        removeAllViews();
        if (items == null) {
            return;
        }
        int pad = VPixelUtils.dp2Px(getContext(), 10f);
        for (int i = 0; i < items.size(); i++) {
            TextView chip = new TextView(getContext());
            chip.setText(((NamedFlag) items.get(i)).name);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            chip.setTextColor(normalTextColor);
            chip.setPadding(pad, pad / 2, pad, pad / 2);
            chip.setBackgroundColor(0x0F000000);
            chip.setOnClickListener(new ClickHandler(0, this, items.get(i), chip));
            addView(chip);
        }
    }

    public int getLineCount() {
        return lineHeights.size();
    }

    public List<Integer> getLineHeights() {
        return lineHeights;
    }

    public int getVerticalSpace() {
        return verticalSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? maxWidth : Math.min(maxWidth, MeasureSpec.getSize(widthMeasureSpec));
        int available = Math.max(0, specWidth - getPaddingLeft() - getPaddingRight());
        lineHeights.clear();
        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            int w = child.getMeasuredWidth();
            if (lineWidth > 0 && lineWidth + horizontalSpace + w > available) {
                lineHeights.add(lineHeight);
                widest = Math.max(widest, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? horizontalSpace : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        if (lineWidth > 0) {
            lineHeights.add(lineHeight);
            widest = Math.max(widest, lineWidth);
        }
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < lineHeights.size(); i++) {
            height += lineHeights.get(i) + (i > 0 ? verticalSpace : 0);
        }
        int width = Math.max(minWidth, widest + getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (x > 0 && x + horizontalSpace + w > available) {
                y += lineHeights.get(line) + verticalSpace;
                line++;
                x = 0;
            }
            int left = getPaddingLeft() + x + (x > 0 ? horizontalSpace : 0);
            child.layout(left, y, left + w, y + child.getMeasuredHeight());
            x = left - getPaddingLeft() + w;
        }
    }
}
