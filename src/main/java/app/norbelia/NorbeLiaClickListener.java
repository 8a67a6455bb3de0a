/*
 * Click handler for LifeMainFragment's state views. Its fixed action type chooses between opening
 * the network settings panel and reloading both data sources.
 */
package app.norbelia;

import android.view.View;

import com.vivo.weather.utils.NetworkSettingUtils;

/**
 * Types 1 and 3 open the network settings, all others reload the page.
 */
public final class NorbeLiaClickListener implements View.OnClickListener
{
    public final int actionType;
    public final LifeMainFragment owner;

    public NorbeLiaClickListener(LifeMainFragment onClickReloadingListener, int actionType) {
        this.actionType = actionType;
        this.owner = onClickReloadingListener;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionType;
        LifeMainFragment fragment = this.owner;
        // Type 0, type 2 and every value other than 1 and 3 lead to a reload. Each reload branch
        // calls loadNorbeLiaDataFromNet before loadIndexChannelFromNet, and both start from the
        // same click.
        if (i != 0) {
            if (i == 1) {
                NetworkSettingUtils.startNetworkPanel(fragment.getActivity());
                return;
            }
            if (i == 2) {
                fragment.loadNorbeLiaDataFromNet();
                fragment.loadIndexChannelFromNet();
            }
            else if (i != 3) {
                fragment.loadNorbeLiaDataFromNet();
                fragment.loadIndexChannelFromNet();
            }
            else {
                NetworkSettingUtils.startNetworkPanel(fragment.getActivity());
                return;
            }
        }
        else {
            fragment.loadNorbeLiaDataFromNet();
            fragment.loadIndexChannelFromNet();
        }
    }
}
