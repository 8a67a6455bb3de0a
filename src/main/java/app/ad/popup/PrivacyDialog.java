/*
 * Bottom popup with the privacy layout and a web view field that other code sets. dismiss()
 * destroys that web view and clears the field before the base dismiss, so a second dismiss doesn't
 * destroy it again.
 */
package app.ad.popup;

import android.content.Context;
import android.view.ViewGroup;

import com.quadedor.news.bundle.R;
import com.vivo.ic.multiwebview.CommonWebView;

public final class PrivacyDialog extends BasePopupWindow {
    public CommonWebView webView;

    public PrivacyDialog(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.kn_ad_layout_privacy_dialog;
    }

    @Override
    public final void dismiss() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.dismiss();
    }
}
