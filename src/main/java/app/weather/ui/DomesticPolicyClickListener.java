/*
 * Turns a click into one of two actions on the domestic policy screen, chosen by the mode fixed at
 * construction: 0 calls the activity's onBackPressed, while every other value, not just 1, scrolls
 * the page back to the top.
 */
package app.weather.ui;

import android.view.View;

import com.vivo.weather.about.DomesticPolicyActivity;

public final class DomesticPolicyClickListener implements View.OnClickListener {
    public final int mode;
    public final DomesticPolicyActivity activity;

    public DomesticPolicyClickListener(DomesticPolicyActivity domesticPolicyActivity, int mode) {
        this.mode = mode;
        this.activity = domesticPolicyActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        DomesticPolicyActivity domesticPolicyActivity = this.activity;
        switch (i) {
            case 0:
                domesticPolicyActivity.onBackPressed();
                return;
            default:
                domesticPolicyActivity.scrollToTop();
                return;
        }
    }
}
