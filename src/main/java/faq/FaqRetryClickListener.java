/*
 * Click handler shared by all the retry buttons on the FAQ error views. Each instance holds an
 * action code and the fragment it acts on. The fragment creates one per button with codes 0
 * through 4.
 */
package faq;

import android.view.View;

import com.vivo.weather.utils.NetworkSettingUtils;

public final class FaqRetryClickListener implements View.OnClickListener {

    /**
     * Code chosen by the fragment when it builds each button.
     */
    public final int action;
    public final FaqFragment fragment;

    public FaqRetryClickListener(FaqFragment faqFragment, int action) {
        this.action = action;
        this.fragment = faqFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        FaqFragment faqFragment = this.fragment;
        // Codes 1 and 3 open the system network panel for the fragment's activity. Codes 0 and 2,
        // and any other code such as 4, reload through loadPage, which checks connectivity again.
        switch (i) {
            case 0:
                int i2 = FaqFragment.DEFAULT_ERROR_TYPE;
                faqFragment.loadPage();
                return;
            case 1:
                int i3 = FaqFragment.DEFAULT_ERROR_TYPE;
                NetworkSettingUtils.startNetworkPanel(faqFragment.activity);
                return;
            case 2:
                int i4 = FaqFragment.DEFAULT_ERROR_TYPE;
                faqFragment.loadPage();
                return;
            case 3:
                int i5 = FaqFragment.DEFAULT_ERROR_TYPE;
                NetworkSettingUtils.startNetworkPanel(faqFragment.activity);
                return;
            default:
                int i6 = FaqFragment.DEFAULT_ERROR_TYPE;
                faqFragment.loadPage();
                return;
        }
    }
}
