/*
 * Manages the clear button of a search field as an ImageView. The view is created hidden and added
 * to the parent. updateView either reapplies a stored drawable or loads one through loadIcon, and
 * replays any stored tint. setIconDrawable keeps every non-null drawable it receives, so icons set
 * before the view exists are applied once getView creates it.
 */
package search.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torviria.core.utils.VAccessibilityUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.search.R;

import java.util.HashMap;

import app.like.sync.MultiTypeHolder;
import app.search.SearchIconLoader;
import symbol.ImageLoader;

public final class SearchClearPart extends SearchPart {
    /**
     * Used as the vector path name recolored by setIconDrawable and also passed into the symbol
     * loader's holder.
     */
    private static final String ACCESSIBILITY_HIGH_TEXT_PATH_NAME = "ACCESSIBILITY_HIGH_TEXT_PATH_NAME";

    public Drawable iconDrawable;
    public int iconResId;
    public ColorStateList tintColors;
    public PorterDuff.Mode tintMode;
    public boolean useTint;
    public boolean isHighTextEnabled;

    @Override
    public void updateView() {
        if (view == null) {
            return;
        }
        // A stored drawable wins over loading. It still goes through setIconDrawable again, so the
        // accessibility recolor is reapplied.
        if (iconDrawable != null) {
            setIconDrawable(iconDrawable, ACCESSIBILITY_HIGH_TEXT_PATH_NAME);
        } else {
            loadIcon(false);
        }
        // The tint is replayed only when both the color list and the mode have been stored.
        if (tintColors != null && tintMode != null) {
            setResetTextViewCompoundDrawableTint(tintColors, tintMode);
        }
    }

    @Override
    public View createView() {
        ImageView view = new ImageView(context);
        view.setId(R.id.vigour_search_clear_image);
        view.setOnClickListener(clickListener);
        view.setVisibility(View.GONE);
        view.setContentDescription(context.getString(R.string.torviria_vsearchview_accessibility_empty_rom13_0));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The extra end margin is added only if isHighTextEnabled is set before the view is
        // created. Changing it later does not touch these params.
        if (isHighTextEnabled) {
            layoutParams.setMarginEnd(VResUtils.getDimensionPixelOffset(context, R.dimen.torviria_search2_clear_button_padding_rom13_0));
        }
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        VViewUtils.setClickAnimByTouchListener(view);
        parent.addView(view, layoutParams);
        return view;
    }

    public void setIconDrawable(Drawable drawable, String iconId) {
        // A null drawable is ignored, leaving the previous icon and stored drawable in place.
        if (drawable != null) {
            iconDrawable = drawable;
            // The vector path named iconId is filled with the high-text color only when
            // isGreaterThanVos6_0 and accessibility are both true, the drawable is a
            // VectorDrawable and the id is non-empty.
            if (VRomVersionUtils.isGreaterThanVos6_0(context) && VAccessibilityUtils.isAccessibilityEnabled(context) && drawable instanceof VectorDrawable && !TextUtils.isEmpty(iconId)) {
                HashMap<String, Integer> mColorMap = new HashMap<>();
                mColorMap.put(iconId, VResUtils.getColor(context, R.color.torviria_vsearchview_indicator_high_text_color_vos6_0));
                VSvgColorUtils.getVectorDrawableAfterFillColor(drawable, mColorMap);
            }
            if (view != null) {
                ((ImageView) view).setImageDrawable(drawable);
            }
        }
    }

    public void loadIcon(boolean forceHideDrawable) {
        Drawable drawableRes;
        // In RTL mode a global theme delete icon is always used, ignoring iconDrawable and
        // iconResId. Otherwise a stored drawable is kept unless forceHideDrawable asks for a
        // reload from iconResId.
        if (isRtl) {
            drawableRes = VResUtils.getDrawable(context, VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_btn_list_search_delete_light", "drawable", "vivo"));
        } else {
            if (iconDrawable != null && !forceHideDrawable) {
                drawableRes = iconDrawable;
            } else {
                drawableRes = VResUtils.getDrawable(context, iconResId);
            }
        }
        setIconDrawable(drawableRes, ACCESSIBILITY_HIGH_TEXT_PATH_NAME);
        // With tint enabled and a view present, the symbol loader is also asked for iconResId,
        // given the high-text flag, the color, the RTL flag and a holder pointing back at this
        // part.
        if (useTint) {
            boolean useVos6HighText = VRomVersionUtils.isGreaterThanVos6_0(this.context) && VAccessibilityUtils.isAccessibilityEnabled(this.context) && !TextUtils.isEmpty(ACCESSIBILITY_HIGH_TEXT_PATH_NAME);
            int color = VResUtils.getColor(context, R.color.torviria_vsearchview_indicator_high_text_color_vos6_0);
            if (view != null) {
                SearchIconLoader.getInstance().loadSymbolDrawable(
                        context, iconResId, useVos6HighText, color, isRtl,
                        new MultiTypeHolder(this, ACCESSIBILITY_HIGH_TEXT_PATH_NAME, 13));
            }
        }
    }

    /**
     * Stores the tint first so updateView can replay it. If useTint is on and the image loader can
     * tint the drawable, it is tinted in place with 0 and the color list. Otherwise the view gets
     * a tinted drawable from VViewUtils.
     */
    private void setResetTextViewCompoundDrawableTint(ColorStateList colorStateList, PorterDuff.Mode mode) {
        this.tintColors = colorStateList;
        this.tintMode = mode;
        if (view != null) {
            if (useTint) {
                if (!ImageLoader.getInstance().canTint(iconDrawable)) {
                    ((ImageView) view).setImageDrawable(VViewUtils.tintDrawableColor(iconDrawable, colorStateList, mode));
                } else {
                    ImageLoader.getInstance().tint(iconDrawable, 0, colorStateList);
                }
            } else {
                ((ImageView) view).setImageDrawable(VViewUtils.tintDrawableColor(iconDrawable, colorStateList, mode));
            }
        }

    }

    public void hide() {
        // Skips setVisibility when the view is already GONE.
        if (view != null && ((ImageView) view).getVisibility() != View.GONE) {
            ((ImageView) view).setVisibility(View.GONE);
        }
    }

    public SearchClearPart(Context context, ViewGroup parent, boolean isRtl, View.OnClickListener clickListener) {
        super(context, parent, isRtl, clickListener);
    }
}
