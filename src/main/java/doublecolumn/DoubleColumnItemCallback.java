package doublecolumn;

import android.view.View;

import com.quadedor.news.player.ad.KNAdAutoPlayAdJsSdkListener;
import com.quadedor.news.player.model.KNPlayerEntityHelperModel;

/**
 * A card of the double-column news feed that can play (KNBaseDoubleColumnItemView): the view its
 * exposure is measured on, the page background flag, the ad JS SDK listener and the play state
 * model of its player entity.
 */
public interface DoubleColumnItemCallback {
    View getExposureView();

    void setPageBackground(boolean flag);

    void setUgcSdkDoubleColumnJsSdkListener(KNAdAutoPlayAdJsSdkListener listener);

    KNPlayerEntityHelperModel getUgcSdkDoubleColumnDynamicEntityHelperModel();
}
