/*
 * Lets the user choose whether the daily forecast is shown as a list or as a line chart, and
 * stores the choice as 0 (list) or 1 (chart) under the preference key
 * "daily_forecast_display_form". initView reads the stored value to set two radio buttons that the
 * code keeps mutually exclusive. It then attaches checked-change listeners that save the
 * preference, lock the selected button and refresh the accessibility descriptions. Taps on any
 * title, image, summary or container of a row go through onClick, which only flips the buttons and
 * leaves the saving to those listeners. When the view is destroyed, the current choice is passed
 * to EarthquakeNotifier.
 */
package com.vivo.weather.fragment;

import android.graphics.Typeface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vivo.springkit.nestedScroll.d;
import com.vivo.weather.R;
import com.vivo.weather.TitleBarHost;
import com.vivo.weather.common.BaseOriginalFragment;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.EarthquakeNotifier;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.PrefUtils;

public class DisplayFormListFragment extends BaseOriginalFragment implements View.OnClickListener {

    /**
     * Exclusivity comes from code rather than a RadioGroup: each listener unchecks the other
     * button when its own button becomes checked.
     */
    private RadioButton listCheckBox;
    private RadioButton chartCheckBox;
    private RelativeLayout listLayout, chartLayout;
    /**
     * Whole-row views whose accessibility descriptions are rebuilt by updateContentDescriptions
     * whenever either button changes.
     */
    private View listContainer, chartContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_display_form;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        listLayout = (RelativeLayout) findView(R.id.list_layout);
        chartLayout = (RelativeLayout) findView(R.id.chart_layout);
        listLayout.setOnClickListener(this);
        chartLayout.setOnClickListener(this);
        listCheckBox = (RadioButton) findView(R.id.listCheckBox);
        chartCheckBox = (RadioButton) findView(R.id.chartCheckBox);
        listContainer = findView(R.id.ll_list);
        chartContainer = findView(R.id.ll_line);
        TextView listForm = (TextView) findView(R.id.list_form);
        listForm.setOnClickListener(this);
        ImageView listImg = (ImageView) findView(R.id.list_img);
        listImg.setOnClickListener(this);
        TextView chartForm = (TextView) findView(R.id.line_chart_form);
        chartForm.setOnClickListener(this);
        ImageView chartImg = (ImageView) findView(R.id.line_chart_img);
        chartImg.setOnClickListener(this);
        TextView listSum = (TextView) findView(R.id.list_summary);
        listSum.setOnClickListener(this);
        TextView chartSum = (TextView) findView(R.id.line_chart_summary);
        chartSum.setOnClickListener(this);

        listContainer.setOnClickListener(this);
        chartContainer.setOnClickListener(this);

        // Both titles get the same system font path and weight argument through
        // WeatherUtils.applyFont.
        WeatherUtils.applyFont(listForm, "system/fonts/DroidSansFallbackMonster.ttf", 0x258);
        WeatherUtils.applyFont(chartForm, "system/fonts/DroidSansFallbackMonster.ttf", 0x258);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HYQiHei-55_EES.ttf");
        listSum.setTypeface(typeface);
        chartSum.setTypeface(typeface);

        // A stored 0 checks the list button and a stored 1 checks the chart button; any other
        // value leaves both buttons as the layout defines them. The listeners are not attached
        // yet, so these setChecked calls neither rewrite the preference nor refresh descriptions.
        int dailyDisplayForm = PrefUtils.getInt("daily_forecast_display_form", 0);
        if (dailyDisplayForm == 0) {
            listCheckBox.setChecked(true);
            // A checked button is made unclickable so tapping it again cannot uncheck it and leave
            // nothing selected; the listener makes it clickable again once the other button takes
            // over.
            listCheckBox.setClickable(false);
            chartCheckBox.setChecked(false);
        } else if (dailyDisplayForm == 1) {
            if (!chartCheckBox.isChecked()) {
                chartCheckBox.setChecked(true);
                chartCheckBox.setClickable(false);
            }
            if (listCheckBox.isChecked()) {
                listCheckBox.setChecked(false);
            }
        }

        // The listeners are registered only after the saved state has been applied, so restoring
        // the state above does not write the preference back.
        listCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    WeatherLog.log("DisplayFormListActivity", "ListCheckBox is checked");
                    PrefUtils.putInt("daily_forecast_display_form", 0);
                    listCheckBox.setClickable(false);
                    // Unchecking the chart button fires the chart listener, which makes the chart
                    // button clickable again and refreshes the descriptions a second time.
                    if (chartCheckBox.isChecked()) {
                        chartCheckBox.setChecked(false);
                    }
                } else {
                    listCheckBox.setClickable(true);
                }
                updateContentDescriptions();
            }
        });
        chartCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    WeatherLog.log("DisplayFormListActivity", "ChartCheckBox is checked");
                    PrefUtils.putInt("daily_forecast_display_form", 1);
                    chartCheckBox.setClickable(false);
                    if (listCheckBox.isChecked()) {
                        listCheckBox.setChecked(false);
                    }
                } else {
                    chartCheckBox.setClickable(true);
                }
                updateContentDescriptions();
            }
        });

        listCheckBox.setContentDescription(getString(R.string.desc_text_start_list));
        chartCheckBox.setContentDescription(getString(R.string.desc_text_start_line));
        // Needed once here because the initial setChecked calls ran before any listener existed to
        // refresh the descriptions.
        updateContentDescriptions();
        ScrollView scrollView = (ScrollView) findView(R.id.display_from_scrollView);
        d.a(getContext(), scrollView, true);
    }

    private void updateContentDescriptions() {
        // The chosen marker is empty when unchecked. For example, with the list checked the list
        // row reads "chosen,title,summary," and the chart row reads ",title,summary". Only the
        // list string ends with a trailing comma.
        String listSelect = listCheckBox.isChecked() ? getString(R.string.desc_text_chose) : "";
        String listTitle = getString(R.string.setting_list);
        String listSub = getString(R.string.list_form_summary);
        listContainer.setContentDescription(listSelect + "," + listTitle + "," + listSub + ",");

        String lineSelect = chartCheckBox.isChecked() ? getString(R.string.desc_text_chose) : "";
        String lineTitle = getString(R.string.line_chart_guide_title);
        String lineSub = getString(R.string.line_chart_form_summary);
        chartContainer.setContentDescription(lineSelect + "," + lineTitle + "," + lineSub);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Reports "1" for list or "2" for chart, each with a second argument of "2"; nothing is
        // reported when neither button is checked.
        if (listCheckBox.isChecked()) {
            EarthquakeNotifier.getInstance().report("1", "2");
        } else if (chartCheckBox.isChecked()) {
            EarthquakeNotifier.getInstance().report("2", "2");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.list_layout:
            case R.id.ll_list:
            case R.id.list_img:
            case R.id.list_form:
            case R.id.list_summary:
                // The guard makes repeated taps on an already selected row do nothing. Otherwise
                // the chart button is unchecked first, then checking the list button fires its
                // listener, which saves 0.
                if (!listCheckBox.isChecked()) {
                    chartCheckBox.setChecked(false);
                    listCheckBox.setChecked(true);
                }
                break;
            case R.id.chart_layout:
            case R.id.ll_line:
            case R.id.line_chart_img:
            case R.id.line_chart_form:
            case R.id.line_chart_summary:
                // Mirror of the list case; checking the chart button fires its listener, which
                // saves 1.
                if (!chartCheckBox.isChecked()) {
                    listCheckBox.setChecked(false);
                    chartCheckBox.setChecked(true);
                }
                break;
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is reapplied on every resume, and only when the host activity implements
        // TitleBarHost.
        if (getActivity() instanceof TitleBarHost) {
            ((TitleBarHost) getActivity()).setTitle(getString(R.string.title_daily_forecast_display));
            ((TitleBarHost) getActivity()).setTitleMode(0);
        }
    }
}
