package com.vivo.weather;

import android.widget.RadioGroup;

/**
 * Check listener of the feedback screen's two option groups: kind 0 sits on the answer group and
 * clears the question group, kind 1 sits on the question group and clears the answer group, so
 * only one option of both is checked.
 */
public final class OptionCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final FeedBackActivity activity;
    public final int kind;

    public OptionCheckedListener(FeedBackActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (kind == 0) {
            FeedBackActivity.onOptionSelected(activity, checkedId, activity.questionGroup, activity.groupOneListener);
        } else {
            FeedBackActivity.onOptionSelected(activity, checkedId, activity.answerGroup, activity.groupTwoListener);
        }
    }
}
