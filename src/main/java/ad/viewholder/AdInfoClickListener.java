package ad.viewholder;

import android.view.View;
import android.view.ViewGroup;

import app.ad.popup.AdInfoDialogs;
import app.ad.popup.PrivacyDialog;
import app.ad.popup.SixElementDialog;

import com.quadedor.news.ad.sixelements.KNAdPopItemBean;
import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.bundle.R;
import com.vivo.ic.multiwebview.CommonWebView;

import java.util.ArrayList;

/**
 * Click on one item of an ad's app-info row (AdItemInfo). index tells which: 0 developer,
 * 1 version and 2 function open the app-info dialog, 3 lists the app's permissions in the same
 * dialog, 4 shows the privacy policy page in the privacy pop-up.
 */
public final class AdInfoClickListener implements View.OnClickListener {
    public final AdItemInfo holder;
    public final KNAdsItem ad;
    public final ViewGroup parent;
    public final int position;
    public final int index;

    public AdInfoClickListener(AdItemInfo holder, KNAdsItem ad, ViewGroup parent, int position, int index) {
        this.holder = holder;
        this.ad = ad;
        this.parent = parent;
        this.position = position;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 3: {
                // AdItemInfo sets this listener only when the permission list is not null.
                ArrayList<KNAdPopItemBean> rows = new ArrayList<>();
                for (KNAdsItem.PermissionItem item : ad.appInfo.permission) {
                    rows.add(new KNAdPopItemBean(item.title, item.describe));
                }
                new SixElementDialog(holder.context, parent, rows,
                        KNResourceUtils.getString(R.string.kn_ad_string_list_item_permission)).show();
                break;
            }
            case 4: {
                PrivacyDialog dialog = new PrivacyDialog(holder.context, parent);
                dialog.webView = new CommonWebView(holder.context, null);
                ((ViewGroup) dialog.contentView).addView(dialog.webView);
                dialog.webView.loadUrl(ad.appInfo.privacyPolicyUrl);
                dialog.show();
                break;
            }
            default:
                // The clicked item (0 to 2) is the record type of the dialog's report.
                AdInfoDialogs.showAppInfoDialog(holder.context, ad, parent, ad.adUuid, index);
                break;
        }
    }
}
