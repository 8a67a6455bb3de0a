/*
 * Shows a list of SubjectExtraBean rows as radio items in a settings RecyclerView and writes the
 * checked row's index back to the owning fragment's selectedPosition. Each bind sets the check
 * state, enablement, title colour and spoken description. It then sizes the row for split-screen
 * windows and picks rounded corners, background style and divider from the row's place in the
 * list. Rows are matched by index to the fragment's cityList, so that list must be at least as
 * long as the items.
 */
package com.vivo.weather;

import com.vivo.weather.utils.PreferenceUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.WeatherClickListener;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.widget.components.divider.VDivider;
import com.torviria.widget.selection.VRadioButton;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.FontPaths;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.WeatherUtils;
import news.subject.SubjectExtraBean;
import outline.ThemeRadiusUtil;
import pager.StringHelper;

import java.util.List;

public final class WeatherSettingsAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final List items;
    public final LayoutInflater inflater;
    public final WeatherSettingsFragment fragment;

    @Override
    public final int getItemViewType(int position) {
        // Row 0 gets view type -1 and every other row the default; onCreateViewHolder inflates the
        // same layout for both.
        if (position == 0) {
            return -1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public final int getItemCount() {
        // A null list shows no rows.
        List list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public WeatherSettingsAdapter(WeatherSettingsFragment vWeatherSettingsFragment, FragmentActivity fragmentActivity, List list) {
        this.fragment = vWeatherSettingsFragment;
        this.context = fragmentActivity;
        this.items = list;
        this.inflater = LayoutInflater.from(fragmentActivity);
        if (list != null) {
            list.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CityViewHolder cityViewHolder = (CityViewHolder) viewHolder;
        View view = cityViewHolder.itemView;
        // The holder's adapter position, not the position argument, picks the item, the cityList
        // entry and the click target.
        int adapterPosition = cityViewHolder.getAdapterPosition();
        SubjectExtraBean subjectExtraBean = (SubjectExtraBean) this.items.get(adapterPosition);
        boolean checked = subjectExtraBean.enabled;
        VRadioButton radioButton = cityViewHolder.radioButton;
        radioButton.setChecked(checked);
        TextView titleTextView = cityViewHolder.titleView;
        boolean isEmpty = TextUtils.isEmpty(subjectExtraBean.desc);
        WeatherSettingsFragment weatherSettingsFragment = this.fragment;
        boolean specialMode = false;
        // The special mode applies only to rows with a description while location is enabled;
        // those rows are also shown disabled below.
        if (!isEmpty) {
            WeatherUtils.getInstance();
            specialMode = WeatherUtils.isLbsEnabled();
        }
        if (specialMode) {
            // The first entry is never remembered as the pending city in this mode
            if (checked && adapterPosition > 0) {
                weatherSettingsFragment.selectedPosition = adapterPosition;
            }
        } else if (checked) {
            weatherSettingsFragment.selectedPosition = adapterPosition;
        }
        // A holder last bound to a disabled row comes back enabled, with the title's own colours.
        radioButton.setEnabled(true);
        titleTextView.setTextColor(cityViewHolder.titleColors);
        if (!TextUtils.isEmpty(subjectExtraBean.desc)) {
            WeatherUtils.getInstance();
            // For described rows while location is enabled, the radio button is disabled and the
            // title takes a fixed resource colour.
            if (WeatherUtils.isLbsEnabled()) {
                radioButton.setEnabled(false);
                titleTextView.setTextColor(weatherSettingsFragment.hostActivity.getResources().getColor(2131099892));
            } else {
                radioButton.setVisibility(View.VISIBLE);
            }
        } else {
            radioButton.setVisibility(View.VISIBLE);
        }
        if (checked) {
            view.setContentDescription(weatherSettingsFragment.hostActivity.getString(2131689617) + "," + subjectExtraBean.id);
        } else {
            view.setContentDescription(subjectExtraBean.id);
        }
        titleTextView.setText(subjectExtraBean.id);
        view.setOnClickListener(new WeatherClickListener(adapterPosition, 1, this));
        // The description written here replaces the one set just above: the add-city row gets its
        // title plus a hint, and every other row gets state, name, label and hint, with the hint
        // left empty when checked.
        if ("add_city".equals(weatherSettingsFragment.cityList.get(adapterPosition).name)) {
            view.setContentDescription(titleTextView.getText().toString() + "," + weatherSettingsFragment.hostActivity.getString(2131689644));
        } else {
            WeatherUtils.setButtonAccessibility(view);
            String string = weatherSettingsFragment.getString(radioButton.isChecked() ? 2131689750 : 2131689781);
            String string2 = radioButton.isChecked() ? "" : weatherSettingsFragment.getString(2131689723);
            view.setContentDescription(StringHelper.builderOf(string, ",").append(subjectExtraBean.id).append(",").append(weatherSettingsFragment.getString(2131689740)).append(",").append(string2).toString());
        }
        View view2 = cityViewHolder.container;
        ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
        float dimension = weatherSettingsFragment.getResources().getDimension(2131168519);
        // In split screen on a foldable in portrait, at one third or one half of the window, the
        // row shrinks to 80 percent; for example 60 px becomes 48.
        if (ActivityWindowUtils.isInSplitScreenMode(this.fragment.hostActivity)) {
            ActivityWindowUtils.ActivityWindowState d = ActivityWindowUtils.getWindowState(this.fragment.hostActivity);
            if (WeatherUtils.isFoldable(this.fragment.hostActivity) && WeatherUtils.isPortrait(this.fragment.hostActivity) &&
                    (d == ActivityWindowUtils.ActivityWindowState.VERTIVAL_ONE_THIRD || d == ActivityWindowUtils.ActivityWindowState.VERTIVAL_ONE_SECOND)) {
                dimension = dimension * 0.8F;
            }
        }
        layoutParams.height = (int) dimension;
        view2.setLayoutParams(layoutParams);

        int filletLevel = ThemeRadiusUtil.getInstance().getFilletLevel();
        // Corner radius in dp for each theme fillet level
        float radiusDp = filletLevel != -1 ? new int[]{4, 12, 17, 24}[filletLevel % 4] : 12;
        float cornerRadius = PreferenceUtils.dpToPx(radiusDp, this.context);
        Context context = this.context;
        int itemCount = getItemCount();
        int backgroundStyle = 4;
        // The first row rounds its top corners, and all four when it is the only row (style 1,
        // else 2); the last row rounds its bottom corners (style 3); middle rows stay square
        // (style 4).
        if (adapterPosition == 0) {
            boolean singleItem = itemCount == 1;
            G2CornerUtil.setViewG2Corner(cityViewHolder.itemView, cornerRadius, true, true, singleItem, singleItem);
            backgroundStyle = singleItem ? 1 : 2;
        } else if (adapterPosition == itemCount - 1) {
            G2CornerUtil.setViewG2Corner(cityViewHolder.itemView, cornerRadius, false, false, true, true);
            backgroundStyle = 3;
        } else {
            G2CornerUtil.setViewG2Corner(cityViewHolder.itemView, cornerRadius, false, false, false, false);
        }
        com.torviria.widget.vclickdrawable.ClickSelectorDrawable clickDrawable = new com.torviria.widget.vclickdrawable.ClickSelectorDrawable(context, backgroundStyle, true);
        cityViewHolder.itemView.setBackground(clickDrawable);
        VDivider vDivider = cityViewHolder.divider;
        // The divider shows under every row except the last, and never when there is a single row.
        if (itemCount > 1) {
            vDivider.setVisibility(adapterPosition == getItemCount() + (-1) ? View.GONE : View.VISIBLE);
        } else {
            vDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // One layout serves every view type.
        View inflate = this.inflater.inflate(2131493263, viewGroup, false);
        CityViewHolder cityViewHolder = new CityViewHolder(inflate);
        cityViewHolder.container = (ConstraintLayout) inflate.findViewById(R.id.constraintLayout);
        cityViewHolder.radioButton = (VRadioButton) inflate.findViewById(R.id.city_checkbox);
        TextView textView = (TextView) inflate.findViewById(R.id.city_name);
        cityViewHolder.titleView = textView;
        // The title's original colours are kept so onBindViewHolder can restore them after a row
        // was greyed out.
        cityViewHolder.titleColors = textView.getTextColors();
        cityViewHolder.divider = (VDivider) inflate.findViewById(R.id.custom_divider);
        WeatherUtils.applyFont(textView, FontPaths.FONT_PATH, 600);
        // Font size levels 6 and 7 enlarge the row to 62 dp and 69 dp; other levels keep the
        // layout's own height.
        if (TextSizeUtils.getFontSizeLevel(this.fragment.hostActivity) == 6) {
            cityViewHolder.container.getLayoutParams().height = PreferenceUtils.dpToPx(62.0f, this.fragment.hostActivity);
        } else if (TextSizeUtils.getFontSizeLevel(this.fragment.hostActivity) == 7) {
            cityViewHolder.container.getLayoutParams().height = PreferenceUtils.dpToPx(69.0f, this.fragment.hostActivity);
        }
        return cityViewHolder;
    }
}
