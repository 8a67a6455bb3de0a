/*
 * Manages the button at the end of a search bar, labelled with the platform cancel text by
 * default. createView builds a hidden Button aligned to the search content. updateView applies
 * text, font limits, colors and background, then measureWidth pins the layout width to the
 * measured width. In facial style the button is capped at a third of the screen width and may
 * shrink its text once when ellipsized. It also keeps paddingEnd as the total space it occupies,
 * which translate uses to slide it.
 */
package search.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.search.R;

public final class SearchRightButtonPart extends SearchPart {
    public CharSequence text;
    public Drawable background;
    public int textColor;
    public int defaultTextColor;
    public int fontSize;
    public float textSize;
    public boolean isFacialStyle;
    public int paddingEnd;
    public int measuredWidth;
    public int marginStart;

    @Override
    public void updateView() {
        if (view == null) {
            return;
        }
        // Null or empty text falls back to android.R.string.cancel.
        if (text != null && text.length() != 0) {
            ((Button) view).setText(text);
        } else {
            ((Button) view).setText(android.R.string.cancel);
        }
        VFontSizeLimitUtils.resetFontsizeIfneeded(context, (TextView) view, fontSize);
        // textSize records the size after the font limit has been applied.
        textSize = ((Button) view).getTextSize();
        applyTextColor(false);
        if (background != null) {
            ((Button) view).setBackground(background);
        }
        measureWidth();
    }

    @Override
    public View createView() {
        Button view = new Button(context, null, R.attr.searchViewRightButtonStyle);
        view.setId(R.id.vigour_search_right_btn);
        if (VDeviceUtils.isAarOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(view, 500);
        } else {
            VTextWeightUtils.setTextWeight70(view);
        }
        view.setOnClickListener(clickListener);
        VViewUtils.setClickAnimByTouchListener(view);
        view.setVisibility(View.GONE);

        // marginStart must be set here, before the layout params below read it. Outside facial
        // style it keeps whatever value it has, 0 unless set beforehand.
        if (isFacialStyle) {
            view.setMaxWidth(VDeviceUtils.getScreenWidth(context) / 3);
            marginStart = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_search_facial_right_button_margin_start_rom16_0);
            //设置paddingStart与paddingEnd相同的值
            view.setPaddingRelative(0, view.getPaddingTop(), 0, view.getPaddingBottom());
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.vigour_search_content);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.vigour_search_content);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.setMarginStart(marginStart);
        parent.addView(view, layoutParams);
        return view;

    }

    /**
     * RTL mode always uses the default of a global theme color list and returns. In facial style,
     * defaultTextColor is filled lazily from the theme main color, and a zero textColor or a
     * pressed state selects it. Since setTextColorValue stores its argument in textColor,
     * textColor holds the default color after a pressed call. Outside RTL and facial style nothing
     * changes.
     */
    public void applyTextColor(boolean pressed) {
        if (isRtl) {
            setTextColorValue(VResUtils.getColorStateList(context, VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_title_btn_text_internet_dark", "color", "vivo")).getDefaultColor());
            return;
        }
        if (isFacialStyle) {
            if (defaultTextColor == 0) {
                defaultTextColor = VThemeIconUtils.getThemeMainColor(context);
            }
            if (textColor == 0 || pressed) {
                setTextColorValue(defaultTextColor);
            } else {
                setTextColorValue(textColor);
            }
        }
    }

    /**
     * Measures the button with unspecified specs to get its natural width, which any max width
     * still bounds, and caches it.
     */
    public void measureWidth() {
        if (view == null) {
            return;
        }
        Button rButton = (Button) view;
        ViewGroup.LayoutParams layoutParams = rButton.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        rButton.setLayoutParams(layoutParams);
        rButton.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredWidth = rButton.getMeasuredWidth();
        if (isFacialStyle) {
            Layout layout = ((TextView) view).getLayout();
            // In facial style, if the last line is ellipsized and the button is already at its max
            // width, the text drops to the minimum dimension and measuring restarts. The second
            // pass stops because the size then equals that minimum.
            if (layout != null && layout.getLineCount() > 0) {
                int ellipsisCount = layout.getEllipsisCount(layout.getLineCount() - 1);
                if (ellipsisCount > 0) {
                    float textSize = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_search_view_button_min_text_size_rom16_0);
                    if (measuredWidth == rButton.getMaxWidth() && textSize != rButton.getTextSize()) {
                        rButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        measureWidth();
                        return;
                    }
                }
            }
        }
        // paddingEnd is recomputed only when the width changes. For example, width 120,
        // marginStart 16 and parent end padding 24 give 160.
        if (this.measuredWidth != measuredWidth) {
            this.measuredWidth = measuredWidth;
            if (isFacialStyle) {
                paddingEnd = measuredWidth + marginStart;
                paddingEnd += parent.getPaddingEnd();
            }
        }

        // Writing the width and calling requestLayout only on change avoids a layout pass when
        // nothing moved.
        if (rButton.getLayoutParams().width != this.measuredWidth) {
            rButton.getLayoutParams().width = this.measuredWidth;
            rButton.requestLayout();
        }
    }

    public void setAlphaValue(float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    public void setTextColorValue(int color) {
        this.textColor = color;
        if (view == null) {
            return;
        }
        // textColor is stored even without a view. setTextColor is called only when the color
        // differs from the current one.
        if (color != ((Button) view).getCurrentTextColor()) {
            ((Button) view).setTextColor(color);
        }
    }

    public void translate(float progress, boolean rtl) {
        if (view != null) {
            // The shift is paddingEnd scaled by progress: paddingEnd 160 at progress 0.5 moves the
            // button 80 px right, or 80 px left when rtl is true.
            float x = paddingEnd * progress;
            view.setTranslationX(rtl ? -x : x);
        }
    }

    public SearchRightButtonPart(Context context, ViewGroup parent, boolean isRtl,
                                 View.OnClickListener clickListener) {
        super(context, parent, isRtl, clickListener);
    }
}
