/*
 * Debounced click handler shared by several screens, with the action picked by mode and target
 * cast to the matching type. Modes 0 and 1 close a PrivacyDialog or a SixElementDialog. Mode 2
 * opens a hot-rank page from a KNNewsHotRankCardView, notifies the card's listener and reports the
 * click. Mode 3 or any other value copies a report dialog's text. A mode paired with the wrong
 * target type fails at the cast.
 */
package app.ad.popup;

import android.content.ClipData;
import android.net.Uri;
import android.view.View;

import app.ui.actions.DebouncedClickListener;
import app.common.KNLog;
import app.news.feedback.NewsDetailReportDialog;
import app.news.report.NewsReportUtils;
import app.sensor.IdentityHolder;

import com.quadedor.news.adapter.albevan.hotrank.KNNewsHotRankCardView;
import com.quadedor.news.base.utils.KNSystemUtils;
import com.quadedor.news.base.utils.KNToastUtils;
import com.quadedor.news.bundle.R;
import com.quadedor.news.config.NewsConfigManager;
import com.quadedor.news.dplinks.NewsSupportManager;

public final class PopupClickListener extends DebouncedClickListener {
    /**
     * Typed as Object so one class can serve every mode; onSingleClick casts it according to mode.
     */
    public final Object target;
    public final int mode;

    public PopupClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onSingleClick(View view) {
        switch (mode) {
            case 0: {
                PrivacyDialog dialog = (PrivacyDialog) target;
                dialog.dismiss();
                break;
            }
            case 1: {
                SixElementDialog dialog = (SixElementDialog) target;
                dialog.dismiss();
                break;
            }
            case 2: {
                KNNewsHotRankCardView cardView = (KNNewsHotRankCardView) target;
                // With no carousel item there is no position or report data, so the click is
                // ignored.
                if (cardView.carouselInfo == null) {
                    return;
                }
                // Builds a custom-scheme URI carrying the app package, version code, session uuid
                // and a jumpScene made of the wallpaper key for the first visible index plus
                // _auto_card, so a key k gives k_auto_card.
                String hiBoardScheme = new Uri.Builder().scheme("kxksdkvideo").authority("kxk_hot_rank_page_hiboard")
                        .appendQueryParameter("appPkg", KNSystemUtils.getAppPackageName())
                        .appendQueryParameter("appVer", String.valueOf(KNSystemUtils.getAppVersionCode()))
                        .appendQueryParameter("sdkSessionId", IdentityHolder.getInstance().getUuid())
                        .appendQueryParameter("jumpScene",
                                NewsConfigManager.getInstance().getWallpaperKey(cardView.firstVisibleIndex) + "_auto_card")
                        .build().toString();
                NewsSupportManager.getInstance().openHiboardPage(cardView.getContext(), hiBoardScheme, cardView.clickListener);

                // The listener is passed to openHiboardPage above even when null; here it is told
                // the clicked item's data position only when present.
                if (cardView.clickListener != null) {
                    cardView.clickListener.onItemClick(cardView.carouselInfo.positionInData);
                }
                // Reports the click after the page is opened, using ids read from the carousel
                // item and the session, wallpaper and fallback values for the first visible index.
                NewsReportUtils.reportClick(NewsReportUtils.getVideoId(cardView.carouselInfo, 0), cardView.carouselInfo.positionInData,
                        NewsReportUtils.getContentTypeCode(cardView.carouselInfo),
                        NewsConfigManager.getInstance().getWallpaperKey(cardView.firstVisibleIndex), 0, NewsReportUtils.getUgcReqId(cardView.carouselInfo),
                        NewsReportUtils.getAlgId(cardView.carouselInfo), NewsConfigManager.getInstance().getSessionId(cardView.firstVisibleIndex),
                        NewsReportUtils.getHostSource(cardView.carouselInfo), NewsReportUtils.getCtrInfo(cardView.carouselInfo),
                        "", NewsConfigManager.getInstance().getFallbackString(cardView.firstVisibleIndex),
                        "2", cardView.carouselInfo.videoBO
                );
                break;
            }
            case 3:
            default: {
                NewsDetailReportDialog dialog = (NewsDetailReportDialog) target;
                String copyText = dialog.mContentTv.getText().toString();
                KNLog.logInfo("UgcVideoFeedBackReportDialog", "onSingleClick copyText " + copyText);
                // Copies the dialog's content as plain text with no label, then shows a success
                // toast and closes the dialog.
                ClipData clip = ClipData.newPlainText(null, copyText);
                dialog.mClipboardManager.setPrimaryClip(clip);
                KNToastUtils.show(R.string.kn_news_copy_success);
                dialog.dismiss();
                break;
            }
        }
    }
}
