/*
 * Shows a checkbox-style settings row built from a custom layout with a title, a close icon and a
 * switch. On each bind, onBindViewHolder finds these views, copies the checked state into the
 * switch and wires listeners. It then styles the row by OS version: a rounded card background with
 * themed corners on newer versions, and horizontal padding otherwise. setChecked keeps the bound
 * switch in step with the stored state.
 */
package com.vivo.weather.widget;

import com.vivo.weather.utils.PreferenceUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.IndentToggleCallback;
import androidx.appcompat.widget.AccessibilityRoleDelegate;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

import app.ad.binding.ClickDispatcher;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.listitem.VComponentProxy;
import com.torviria.widget.vclickdrawable.ClickSelectorDrawable;
import com.vivo.weather.R;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.OsUtils;
import app.dialog.VDialog;
import pager.StringHelper;
import outline.ThemeRadiusUtil;
import app.theme.ViewClickHandler;
import settings.userexp.FragmentRef;

public class ContentPromotionPreference extends CheckBoxPreference {
    public static final int DEFAULT_VALUE = 0;
    public FragmentRef cardHolder;
    /** Home page ad location (settings: 1 = its title shows the elf variant). */
    public int adLocation;
    public int cornerLevel = 1;
    /**
     * Kept from construction and used for colors, dimensions and the TalkBack check during
     * binding.
     */
    public final Context context;
    /**
     * Created on the first qualifying bind and recolored on later binds instead of replaced.
     */
    public ClickSelectorDrawable clickDrawable;
    public View itemView;
    public VDialog viewHolder;
    public TextView titleView;
    public ImageView closeView;
    public VLoadingMoveBoolButton switchButton;

    public ContentPromotionPreference(Context context2) {
        this(context2, (AttributeSet) null);
    }

    public ContentPromotionPreference(Context context2, AttributeSet attributeSet) {
        super(context2, attributeSet);
        this.context = context2;
        setLayoutResource(R.layout.content_promotion_preference);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        int i;
        super.onBindViewHolder(holder);
        View view = holder.itemView;
        this.itemView = view;
        // The row itself takes no clicks. Input goes to the close icon and the switch, plus the
        // whole row when TalkBack is on.
        view.setClickable(false);
        this.titleView = (TextView) view.findViewById(2131298053);
        Context context2 = this.context;
        this.titleView.setTextColor(OsUtils.getSubtitleColor(context2));
        this.titleView.setText(getTitle());
        this.closeView = (ImageView) view.findViewById(2131297026);
        this.switchButton = (VLoadingMoveBoolButton) view.findViewById(2131298192);
        this.closeView.setOnClickListener(new ClickDispatcher(this, 7));
        VLoadingMoveBoolButton vLoadingMoveBoolButton = this.switchButton;
        if (vLoadingMoveBoolButton != null) {
            vLoadingMoveBoolButton.setFollowSystemColor(OsUtils.isRomVersionAtLeast14());
            this.switchButton.setCheckedCallBack(true);
            // The initial state comes from the preference's stored value, so a state set before
            // binding still shows up.
            this.switchButton.setChecked(isChecked());
            this.switchButton.setCompatCheckedChangedListener(new IndentToggleCallback(this, 5));
        }
        if (OsUtils.isRomVersionAtLeast15()) {
            int color = VResUtils.getColor(context2, VComponentProxy.getCardClickColorResId());
            int color2 = VResUtils.getColor(context2, VComponentProxy.getCardBgColorResId());
            ClickSelectorDrawable clickSelectorDrawable = this.clickDrawable;
            if (clickSelectorDrawable == null) {
                this.clickDrawable = new ClickSelectorDrawable(context2, color, color2);
            } else {
                clickSelectorDrawable.setColor(ColorStateList.valueOf(color));
                this.clickDrawable.setCardBackgroundColor(color2);
            }
            this.clickDrawable.setSelectState(true);
            view.setBackground(this.clickDrawable);
            if (this.itemView != null) {
                // Fillet levels map through modulo 4 to 4, 12, 17 or 24 dp corners; for example,
                // level 5 gives index 1 and 12 dp. A level of -1 falls back to 12 dp.
                int filletLevel = ThemeRadiusUtil.getInstance().getFilletLevel();
                if (filletLevel != -1) {
                    i = new int[]{4, 12, 17, 24}[filletLevel % 4];
                } else {
                    i = 12;
                }
                // The same radius is applied to all four corners.
                G2CornerUtil.setViewG2Corner(this.itemView, (float) PreferenceUtils.dpToPx((float) i, context2), true, true, true, true);
            }
        } else {
            // Older versions get 10 dp of side padding and keep the layout's top and bottom
            // padding.
            int m = PreferenceUtils.dpToPx(10.0f, context2);
            this.itemView.setPadding(m, view.getPaddingTop(), m, view.getPaddingBottom());
        }
        view.setAccessibilityDelegate(new AccessibilityRoleDelegate(this, 9));
        // With TalkBack on, the row gets a click listener, which makes it clickable again so the
        // screen reader can activate the whole item.
        if (context2 != null && WeatherUtils.isTalkBackEnabled(context2)) {
            view.setOnClickListener(new ViewClickHandler(this, 3));
        }
    }

    @Override
    public final void setChecked(boolean z) {
        super.setChecked(z);
        // Before the first bind there is no switch yet; the parent still stores the value, and
        // binding copies it in.
        if (this.switchButton != null) {
            StringHelper.logBoolean("onContentPromotion: setChecked =", z, "ContentPromotionPreference");
            this.switchButton.setChecked(z);
        }
    }
}
