// Stand-in for the UI kit's com.torviria.widget.button.VButton: a button showing text (and an optional
// icon) on a round-cornered G2 shape. drawType: 1 text only, 2 outlined (text in the stroke colour),
// 3 filled (default), 4 filled without text colour change. Colours default to the theme's main colour;
// with "follow colour" on, the main colour follows the system colour (VThemeIconUtils). Clicks are a
// View's clicks (the text view, a NoTouchTextView as in the kit, leaves every touch to the button, even when made
// clickable); while pressed the button shrinks a little.
package com.torviria.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;

public class VButton extends FrameLayout {
    public static final int DRAW_TEXT = 1;
    public static final int DRAW_STROKE = 2;
    public static final int DRAW_FILL = 3;
    public static final int DRAW_FILL_PLAIN = 4;

    /** The window-attach listener of the kit button and its delayed-work helper (this stand-in sets neither). */
    public android.view.ViewTreeObserver.OnWindowAttachListener windowAttachListener;
    public ui.button.ButtonHelper buttonHelper;

    private final LinearLayout content;
    private final ImageView iconView;
    private final TextView textView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int drawType = DRAW_FILL;
    private int fillColor;
    private int strokeColor;
    private int strokeWidth;
    private int textColor;
    private ColorStateList textColorList;
    private final float[] radii = new float[4];
    private boolean followColor;
    private boolean followFillet;
    private boolean enableAnim = true;
    private boolean fillColorSet;
    private boolean strokeColorSet;
    private boolean textColorSet;

    public VButton(Context context) {
        this(context, null);
    }

    public VButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
        setFocusable(true);
        int mainColor = VThemeIconUtils.getThemeMainColor(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        textView = new NoTouchTextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setDuplicateParentStateEnabled(true);
        content.addView(iconView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        int pad = getResources().getDimensionPixelSize(R.dimen.torviria_vbutton_padding_horizontal);
        // a side padding that the layout gives stays
        setPaddingRelative(getPaddingStart() == 0 ? pad : getPaddingStart(), 0, getPaddingEnd() == 0 ? pad : getPaddingEnd(), 0);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.torviria_vbutton_min_height));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VButton, defStyleAttr, 0);
        try {
            textView.setText(a.getText(R.styleable.VButton_android_text));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.VButton_android_textSize,
                    getResources().getDimension(R.dimen.torviria_vbutton_text_size)));
            drawType = a.getInt(R.styleable.VButton_drawType, DRAW_FILL);
            fillColorSet = a.hasValue(R.styleable.VButton_fillColor);
            fillColor = a.getColor(R.styleable.VButton_fillColor, mainColor);
            strokeColorSet = a.hasValue(R.styleable.VButton_strokeColor);
            strokeColor = a.getColor(R.styleable.VButton_strokeColor, mainColor);
            strokeWidth = a.getDimensionPixelSize(R.styleable.VButton_strokeWidth,
                    getResources().getDimensionPixelSize(R.dimen.torviria_vbutton_stroke_width));
            setFillet(a.getDimensionPixelSize(R.styleable.VButton_fillet,
                    getResources().getDimensionPixelSize(R.dimen.torviria_vbutton_fillet)));
            followColor = a.getBoolean(R.styleable.VButton_followColor, false);
            textColorSet = a.hasValue(R.styleable.VButton_android_textColor);
            textColorList = a.getColorStateList(R.styleable.VButton_android_textColor);
            if (a.hasValue(R.styleable.VButton_fontWeight)) {
                setFontWeight(a.getInt(R.styleable.VButton_fontWeight, 60));
            }
        } finally {
            a.recycle();
        }
        textColor = textColorList != null ? textColorList.getDefaultColor() : defaultTextColor();
        applyTextColor();
    }

    private int defaultTextColor() {
        return drawType == DRAW_FILL || drawType == DRAW_FILL_PLAIN ? Color.WHITE : drawType == DRAW_STROKE ? strokeColor : fillColor;
    }

    private void applyTextColor() {
        if (textColorList != null) {
            textView.setTextColor(textColorList);
        } else {
            textView.setTextColor(drawType == DRAW_STROKE && !textColorSet ? strokeColor : textColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float[] r = {radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]};
        float alpha = isEnabled() ? 1f : 0.3f;
        if (drawType == DRAW_FILL || drawType == DRAW_FILL_PLAIN) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(withAlpha(fillColor, alpha));
            G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, 0f, 0f, w, h, r, paint);
        } else if (drawType == DRAW_STROKE && strokeWidth > 0) {
            float half = strokeWidth / 2f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(withAlpha(strokeColor, alpha));
            G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, half, half, w - half, h - half, r, paint);
        }
    }

    private static int withAlpha(int color, float factor) {
        return (color & 0x00ffffff) | (Math.round(Color.alpha(color) * factor) << 24);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enableAnim && isEnabled()) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                animate().scaleX(0.95f).scaleY(0.95f).setDuration(150).start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                animate().scaleX(1f).scaleY(1f).setDuration(150).start();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textView.setEnabled(enabled);
        textView.setAlpha(enabled ? 1f : 0.3f);
        invalidate();
    }

    // ---- text and icon -----------------------------------------------------------------------------

    public TextView getButtonTextView() {
        return textView;
    }

    public ImageView getButtonIconView() {
        return iconView;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
        setContentDescription(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    public void setTextColor(int color) {
        textColor = color;
        textColorSet = true;
        textColorList = null;
        applyTextColor();
    }

    public void setTextColor(ColorStateList colors) {
        textColorList = colors;
        textColorSet = colors != null;
        applyTextColor();
    }

    public int getCurrentTextColor() {
        return textView.getCurrentTextColor();
    }

    public void setFontWeight(int weight) {
        VTextWeightUtils.setTextWeightCustom(textView, weight);
    }

    /** Caps the text size at size (in unit), when the font scale would make it larger. */
    public void setFontSizeLimit(int unit, float size) {
        float max = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        if (textView.getTextSize() > max) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, max);
        }
    }

    public void setTextMaxWidth(int width) {
        textView.setMaxWidth(width);
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
    }

    public void setButtonIconMargin(int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        lp.setMarginEnd(margin);
        iconView.setLayoutParams(lp);
    }

    public void setMinHeight(int height) {
        setMinimumHeight(height);
    }

    public void setMinWidth(int width) {
        setMinimumWidth(width);
    }

    // ---- shape and colours ------------------------------------------------------------------------

    public void setDrawType(int type) {
        drawType = type;
        if (!textColorSet) {
            textColor = defaultTextColor();
        }
        applyTextColor();
        invalidate();
    }

    public int getDrawType() {
        return drawType;
    }

    public void setFillColor(int color) {
        fillColor = color;
        fillColorSet = true;
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        strokeColorSet = true;
        applyTextColor();
        invalidate();
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    public void setFillet(int radius) {
        for (int i = 0; i < 4; i++) {
            radii[i] = radius;
        }
        invalidate();
    }

    /** corner: 1 left-top, 2 right-top, 3 right-bottom, 4 left-bottom. */
    public void setCornerSize(int corner, int radius) {
        if (corner >= 1 && corner <= 4) {
            radii[corner - 1] = radius;
            invalidate();
        }
    }

    /** Main colour follows the system colour (VThemeIconUtils) where no colour was set explicitly. */
    public void setFollowColor(boolean follow) {
        followColor = follow;
        refreshColors();
    }

    /** Corners follow the system corner level. */
    public void setFollowFillet(boolean follow) {
        followFillet = follow;
        if (follow) {
            setFillet(VThemeIconUtils.getFilletByStyle(getContext(), 102, true));
        }
    }

    public void setEnableAnim(boolean enable) {
        enableAnim = enable;
    }

    /** Re-reads the main colour for the parts whose colour was not set explicitly, and redraws. */
    public void refreshColors() {
        int mainColor = followColor && VThemeIconUtils.getSystemPrimaryColor() != -1
                ? VThemeIconUtils.getSystemPrimaryColor() : VThemeIconUtils.getThemeMainColor(getContext());
        if (!fillColorSet) {
            fillColor = mainColor;
        }
        if (!strokeColorSet) {
            strokeColor = mainColor;
        }
        if (!textColorSet) {
            textColor = defaultTextColor();
        }
        applyTextColor();
        invalidate();
    }
}
