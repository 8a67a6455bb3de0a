/*
 * Fragment for the earthquake alert settings: an on/off switch, a row that opens a threshold
 * chooser, description text, and a line with a tappable source link. onCreateView inflates the
 * layout, keeps the views, and wires up the link text and the threshold row. onActivityCreated
 * then gets the view model, observes its threshold and enabled values for the life of the view,
 * and attaches the switch listener, so it relies on switchButton already being set.
 * showAlertDialog builds the threshold dialog and stores it in dialog so onDestroy can dismiss it.
 */
package com.vivo.weather.earthquake.controller;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vivo.springkit.nestedScroll.NestedScrollHelper;
import com.vivo.weather.R;
import com.vivo.weather.earthquake.text.ClickableLinkMovementMethod;
import com.vivo.weather.earthquake.viewmodels.EarthquakeAlertSettingViewModel;
import com.vivo.weather.independent.preference.BbkMoveBoolButton;
import com.vivo.weather.utils.WeatherLog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EarthquakeAlertSettingFragment extends Fragment {
    /**
     * The most recently built threshold dialog, or null; each showAlertDialog call replaces it.
     */
    AlertDialog dialog = null;
    TextView descriptionText;
    private AlertDialog.Builder dialogBuilder;
    BbkMoveBoolButton switchButton;
    EarthquakeAlertSettingViewModel viewModel;
    private View rootView;
    Context context;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        WeatherLog.info("EarthquakeRouterActivity", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // Stored in this fragment's ViewModelStore, so a recreated view gets the same view model
        // back.
        this.viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(EarthquakeAlertSettingViewModel.class);
        this.viewModel.getThresholdLiveData().observe(getViewLifecycleOwner(), new ThresholdObserver(this));
        this.viewModel.getEnabledLiveData().observe(getViewLifecycleOwner(), new AlertEnabledObserver(this));
        this.switchButton.setOnBBKCheckedChangeListener(new AlertSwitchListener(this));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WeatherLog.info("EarthquakeRouterActivity", "onCreateView");
        this.context = getContext();
        // Passes this screen's key to the host only when the host is an EarthquakeRouterActivity.
        if (this.context != null && (this.context instanceof EarthquakeRouterActivity)) {
            ((EarthquakeRouterActivity) this.context).setFragmentKey("key_earthquake_alertsetting");
        }
        this.rootView = inflater.inflate(R.layout.fragment_alertsetting_main, container, false);
        this.descriptionText = (TextView) this.rootView.findViewById(R.id.earthquake_alertsetting_text_description);
        this.switchButton = (BbkMoveBoolButton) this.rootView.findViewById(R.id.earthquake_switch_button);
        ScrollView scrollView = (ScrollView) this.rootView.findViewById(R.id.earthquake_alertsetting_scroll_main);
        NestedScrollHelper.setupNestedScroll(getContext(), scrollView, true);
        setupLinkText((TextView) this.rootView.findViewById(R.id.earthquake_alertsetting_prompt_text));
        this.rootView.findViewById(R.id.earthquake_alertsetting_layout_threshold_container).setOnClickListener(new ThresholdClickListener(this));
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        WeatherLog.info("EarthquakeRouterActivity", "onDestroy");
        super.onDestroy();
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    private void setupLinkText(TextView linkText) {
        String title = getString(R.string.link_earthquake_text);
        String formatString = getString(R.string.earthquake_association_source, title);
        SpannableString spannedString = new SpannableString(new StringBuilder(formatString));
        // Both spans cover only the inserted title, found with indexOf in the formatted text: a
        // 4-character title at index 10 gets the range 10 to 14. Flag 33 is
        // SPAN_EXCLUSIVE_EXCLUSIVE, so the span does not grow over text inserted at its edges. The
        // formatted string must contain the title, because otherwise indexOf returns -1 and the
        // range is invalid.
        spannedString.setSpan(new SourceLinkSpan(this), formatString.indexOf(title), title.length() + formatString.indexOf(title), 33);
        spannedString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_4a4a4a)), formatString.indexOf(title), title.length() + formatString.indexOf(title), 33);
        // A highlight colour of zero keeps a tapped link from showing a selection tint.
        linkText.setHighlightColor(0);
        linkText.setLinksClickable(true);
        linkText.setMovementMethod(ClickableLinkMovementMethod.getInstance());
        linkText.setText(spannedString);
    }

    final void showAlertDialog() {
        String[] strArray = this.context.getResources().getStringArray(R.array.earthquake_alertsetting_threshold_item);
        // The dialog uses the list index as the item position, so the four gears must line up with
        // the items of the string array.
        List<Float> thresholdGearList = new ArrayList(Arrays.asList(new Float[]{Float.valueOf(1.0f), Float.valueOf(2.0f), Float.valueOf(3.0f), Float.valueOf(4.0f)}));
        thresholdGearList.indexOf(this.viewModel.getThresholdLiveData().getValue());
        Integer indexItem = Integer.valueOf(1);
        // Float.equals compares the exact stored value: a threshold of 3.0 preselects item 2,
        // while null or any value outside the four gears gives -1, which leaves no item checked.
        indexItem = thresholdGearList.indexOf(this.viewModel.getThresholdLiveData().getValue());
        this.dialogBuilder = new AlertDialog.Builder(this.context, 51314692)
                .setTitle(this.context.getResources().getString(R.string.earthquake_alert_preference_title))
                .setSingleChoiceItems(strArray, indexItem, new ThresholdChoiceListener(this, thresholdGearList))
                .setNegativeButton(this.context.getResources().getString(R.string.vivo_dlg_cancel_btn), new DialogCancelListener(this));
        this.dialog = this.dialogBuilder.create();
        // Touching outside the dialog cancels it without a choice being made.
        this.dialog.setCanceledOnTouchOutside(true);
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }
}
