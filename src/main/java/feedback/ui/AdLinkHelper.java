package feedback.ui;

import android.widget.RadioGroup;

/**
 * Check listener of the feedback page's two option groups. Only one option of both groups may be
 * checked at a time, so a choice in one group clears the other: kind 0 sits on the second group
 * and clears the temperature group, kind 1 sits on the temperature group and clears the second.
 */
public final class AdLinkHelper implements RadioGroup.OnCheckedChangeListener {
    public final FeedBackFragment fragment;
    public final int kind;

    public AdLinkHelper(FeedBackFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (this.kind == 0) {
            FeedBackFragment.selectOption(this.fragment, checkedId, this.fragment.tempRadioGroup, this.fragment.tempListener);
        } else {
            FeedBackFragment.selectOption(this.fragment, checkedId, this.fragment.feedbackRadioGroup2, this.fragment.unitListener);
        }
    }
}
