/*
 * Finds the card, title, description and icon views of one recommended-index item and sets them up
 * once per holder. It applies fonts and picks the description text-size level from the system
 * text-size level and screen density. It then writes the resulting title and description sizes
 * back into the adapter for reuse on bind. In overseas mode it rewires the ConstraintLayout so the
 * icon sits on top with the title and description centred beneath it, and it caps text sizes by
 * screen size.
 */
package app.adapter;

import android.view.Gravity;
import com.vivo.weather.utils.PreferenceUtils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.weather.common.AnimDelegateConstraintLayout;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.FontPaths;
import com.vivo.weather.utils.TextSizeUtils;

public final class RecommendIndexViewHolder extends RecyclerView.ViewHolder {
    public final AnimDelegateConstraintLayout cardLayout;
    public final TextView titleView;
    public final TextView descView;
    public final ImageView iconView;

    public RecommendIndexViewHolder(RecommendIndexAdapter adapter, View itemView) {
        super(itemView);
        this.cardLayout = (AnimDelegateConstraintLayout)itemView.findViewById(2131297675);
        // Accessibility services announce the card as a Button.
        WeatherUtils.setAccessibilityClassName(this.cardLayout, Button.class.getName());
        this.titleView = (TextView)itemView.findViewById(2131297674);
        this.descView = (TextView)itemView.findViewById(2131297672);
        String fontPath = FontPaths.FONT_PATH;
        WeatherUtils.applyFont(this.titleView, fontPath, 500);
        WeatherUtils.applyFont(this.descView, fontPath, 500);
        this.iconView = (ImageView)itemView.findViewById(2131297673);
        // Text-size level 7 with density index 4, or index 3 on a foldable, uses description level
        // 5; every other case uses level 6. For example, level 7 at density 3 on a non-foldable
        // gets level 6.
        if (TextSizeUtils.getTextSizeLevel(adapter.context) == 7 && (DensityUtils2.getDensityIndex(adapter.context) == 4 || DeviceUtils.IS_FOLDABLE_DEVICE && DensityUtils2.getDensityIndex(adapter.context) == 3)) {
            TextSizeUtils.setTextSizeLevel(adapter.context, this.descView, 5);
        } else {
            TextSizeUtils.setTextSizeLevel(adapter.context, this.descView, 6);
        }

        // Read after the level is set, so the adapter stores the adjusted pixel sizes.
        adapter.titleTextSize = this.titleView.getTextSize();
        adapter.descTextSize = this.descView.getTextSize();
        // When the text-size level is above 3 outside overseas mode, the icon gets 15 dp and 4 dp
        // of horizontal padding.
        if (TextSizeUtils.getTextSizeLevel(adapter.context) > 3 && !WeatherUtils.overseas) {
            WeatherUtils.setHorizontalPadding(this.iconView, PreferenceUtils.dpToPx(15.0F, adapter.context), PreferenceUtils.dpToPx(4.0F, adapter.context));
        }

        if (WeatherUtils.overseas) {
            // Stacked layout: icon on top, title and description centred below it.
            if (this.cardLayout != null) {
                // Copies the card's current constraints, edits them and applies them back. In
                // ConstraintSet, 3 is TOP, 4 is BOTTOM, 6 is START, 7 is END and 0 is the parent.
                androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
                constraintSet.clone(this.cardLayout);
                // Icon: its bottom link is dropped and its top, start and end are pinned to the
                // parent, so it sits at the top, centred horizontally.
                constraintSet.clear(2131297673, 4);
                constraintSet.connect(2131297673, 3, 0, 3);
                constraintSet.connect(2131297673, 6, 0, 6);
                constraintSet.connect(2131297673, 7, 0, 7);
                // Title: its bottom link is dropped, its top is tied to the icon's bottom and it
                // is centred between the parent's sides.
                constraintSet.clear(2131297674, 4);
                constraintSet.connect(2131297674, 3, 2131297673, 4);
                constraintSet.connect(2131297674, 6, 0, 6);
                constraintSet.connect(2131297674, 7, 0, 7);
                // Description: tied below the title and pinned to the parent's bottom, which
                // closes the vertical chain.
                constraintSet.connect(2131297672, 3, 2131297674, 4);
                constraintSet.connect(2131297672, 6, 0, 6);
                constraintSet.connect(2131297672, 7, 0, 7);
                constraintSet.connect(2131297672, 4, 0, 4);
                constraintSet.applyTo(this.cardLayout);
            }

            // Only a top margin is kept, with zero start and end margins, so the icon's horizontal
            // centring is not offset.
            if (this.iconView != null) {
                int iconTopMargin = adapter.context.getResources().getDimensionPixelOffset(2131168502);
                ViewGroup.MarginLayoutParams iconParams = (ConstraintLayout.LayoutParams)this.iconView.getLayoutParams();
                iconParams.setMargins(0, iconTopMargin, 0, 0);
                iconParams.setMarginStart(0);
                iconParams.setMarginEnd(0);
                this.iconView.setLayoutParams(iconParams);
            }

            int horizontalMargin = adapter.context.getResources().getDimensionPixelSize(2131165651);
            Resources resources = adapter.context.getResources();
            // Title is limited to two lines and centred, with equal start and end margins.
            this.titleView.setMaxLines(2);
            int topMargin = resources.getDimensionPixelOffset(2131165718);
            ViewGroup.MarginLayoutParams textParams = (ConstraintLayout.LayoutParams)this.titleView.getLayoutParams();
            textParams.setMargins(0, topMargin, 0, 0);
            textParams.setMarginStart(horizontalMargin);
            textParams.setMarginEnd(horizontalMargin);
            this.titleView.setLayoutParams(textParams);
            this.titleView.setGravity(Gravity.CENTER_HORIZONTAL);

            this.descView.setMaxLines(2);
            topMargin = resources.getDimensionPixelOffset(2131165651);
            int bottomMargin = resources.getDimensionPixelOffset(2131165646);
            textParams = (ConstraintLayout.LayoutParams)this.descView.getLayoutParams();
            textParams.setMargins(0, topMargin, 0, bottomMargin);
            textParams.setMarginStart(horizontalMargin);
            textParams.setMarginEnd(horizontalMargin);
            this.descView.setLayoutParams(textParams);
            this.descView.setGravity(Gravity.CENTER_HORIZONTAL);

            // The current level is read once, before any limits are applied.
            int textLevel = TextSizeUtils.getTextSizeLevel(adapter.context);
            Context context = adapter.context;
            // Large screens cap the title at level 1. The description is capped at 3 on a small
            // screen and 4 otherwise, but only when the level exceeds that cap; for example, level
            // 6 on a large screen that isn't small caps it at 4.
            if (WeatherUtils.isLargeScreen()) {
                TextSizeUtils.setTextSizeLevelLimit(context, this.titleView, 1);
                byte limit = 3;
                if (!WeatherUtils.isSmallScreen(context)) {
                    limit = 4;
                }

                if (textLevel > limit) {
                    TextSizeUtils.setTextSizeLevelLimit(context, this.descView, limit);
                }
            } else if (textLevel > 4) {
                byte limit = 3;
                if (!WeatherUtils.isSmallScreen()) {
                    limit = 4;
                }

                TextSizeUtils.setTextSizeLevelLimit(context, this.titleView, limit);
                TextSizeUtils.setTextSizeLevelLimit(context, this.descView, limit);
            }

            // The description colour is replaced only in overseas mode.
            this.descView.setTextColor(adapter.context.getResources().getColor(2131099877));
        }

    }
}
