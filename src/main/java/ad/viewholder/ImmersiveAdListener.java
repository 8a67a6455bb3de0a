/*
 * Receives callbacks from the immersive ad SDK for one ad item and fills that item's views when
 * the ad loads. On load, it first decides whether a coupon may be shown, using the response's
 * coupon type and a frequency cap kept in a shared CouponAdRecord. It then renders the cover,
 * shows or hides the coupon view, and records the ad's key as shown. Next it gathers the clickable
 * and download views, registers them with the response, and fills the name, titles and icon from
 * the response merged with the ad item. A click reports an event whose code comes from the view's
 * tag; the remaining callbacks do nothing.
 */
package ad.viewholder;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadedor.news.ad.coupon.KNAdBaseCouponView;
import com.quadedor.news.ad.download.view.KNAdCommonDownLoadApkView;
import com.quadedor.news.ad.view.KnAdConstraintLayout;
import com.quadedor.news.adbiz.KNAdDoubleColumnItemView;
import com.quadedor.news.base.ad.KNAdItemHelper;
import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.config.KNStrategyConfigOutput;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.config.StrategyConfigManager;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNSpUtils;
import com.quadedor.news.base.utils.KNViewUtils;
import com.quadedor.news.base.view.KNCommonTextView;
import com.quadedor.news.bundle.R;
import com.quadedor.news.player.view.KNPlayerAutoPlayBasePlayControlView;
import com.vivo.adsdk.ads.immersive.IImmersiveAdResponseV2;
import com.vivo.adsdk.ads.immersive.ImmersiveListenerV2;

import app.ad.AdItemUtils;
import app.common.KNLog;
import news.feed.FeedItemListener;
import app.ui.image.CompositeBridge;
import pager.StringHelper;
import adreport.AdReporter;
import app.wrapper.CouponAdRecord;
import app.wrapper.MultiTypeHolder;

import java.util.ArrayList;
import java.util.HashSet;

public final class ImmersiveAdListener implements ImmersiveListenerV2 {
    public final ImmersiveAdHolder holder;
    public final KNAdsItem adItem;
    public final KNNewsBaseViewInfo viewInfo;
    /**
     * Stored under the KNViewUtils long-click interface type; onADLoaded attaches it to a
     * double-column root layout so that long presses there reach it.
     */
    public final KNViewUtils.OnLongClickListener longClickListener;
    public final String channelId;
    public final int position;

    public ImmersiveAdListener(ImmersiveAdHolder immersiveAdHolder, KNAdsItem adItem, KNNewsBaseViewInfo viewInfo, LongPressScaleListener longPressScaleListener, String channelId, int position) {
        this.holder = immersiveAdHolder;
        this.adItem = adItem;
        this.viewInfo = viewInfo;
        this.longClickListener = longPressScaleListener;
        this.channelId = channelId;
        this.position = position;
    }

    /**
     * Most steps tolerate a null response: the coupon is refused, yet the cover is still rendered
     * and the click lists built, while view registration and text filling are skipped.
     */
    @Override // com.vivo.adsdk.ads.immersive.ImmersiveListenerV2
    public final void onADLoaded(IImmersiveAdResponseV2 response) {
        MultiTypeHolder multiTypeHolder = MultiTypeHolder.getInstance();
        KNAdsItem adItem = this.adItem;
        boolean canShowCoupon;
        if (response == null) {
            KNLog.logInfo("KNAdCouponManager", " isCanShowCoupon responseV2 is null!");
            canShowCoupon = false;
        } else {
            KNLog.logDebug("KNAdCouponManager", " isCanShowCoupon hasCoupon: " + response.hasCoupon() + "   getCouponType: " + response.getCouponType());
            // Only responses that have a coupon of type 26 or 22 are candidates; any other type,
            // or no coupon at all, leaves canShowCoupon false.
            if (response.hasCoupon() && (response.getCouponType() == 26 || response.getCouponType() == 22)) {
                // The shared coupon record comes from MultiTypeHolder's target; without it,
                // without an ad item, or without a set of shown keys, the coupon is refused.
                CouponAdRecord couponAdRecord = (CouponAdRecord) multiTypeHolder.target;
                if (couponAdRecord != null && adItem != null) {
                    HashSet shownAdKeys = couponAdRecord.shownAdKeys;
                    if (shownAdKeys != null) {
                        StringBuilder builder = new StringBuilder(" isCanShowCouponByFrequency getAdUniqueLabel: ")
                                .append(KNAdItemHelper.getAdUniqueKey(adItem)).append("  showedAdS.size(): ").append(shownAdKeys.size())
                                .append("   getCouponAdFrequency: ");
                        StrategyConfigManager strategyConfigManager = StrategyConfigHolder.DEFAULT;
                        KNStrategyConfigOutput config = strategyConfigManager.config;
                        KNStrategyConfigOutput.MagazineGrayTestStrategy magazineGrayTestStrategy;
                        int couponAdFrequency;
                        // The frequency cap prefers the strategy config's magazine gray-test value
                        // and falls back to the stored preference kn_ad_coupon_frequency, with a
                        // default of 0; this first read only feeds the log line.
                        if (config != null && (magazineGrayTestStrategy = config.magazineGrayTestStrategy) != null) {
                            couponAdFrequency = magazineGrayTestStrategy.couponAdFrequency;
                        } else {
                            couponAdFrequency = KNSpUtils.getLibSpInt("kn_ad_coupon_frequency", 0);
                        }
                        KNLog.logInfo("KNAdCouponManager", builder.append(couponAdFrequency).toString());
                        // An ad whose key is already in the shown set may show its coupon again
                        // without counting against the cap. A new ad may show one only while fewer
                        // keys than the cap have been recorded.
                        if (!shownAdKeys.contains(KNAdItemHelper.getAdUniqueKey(adItem))) {
                            int size = shownAdKeys.size();
                            KNStrategyConfigOutput config2 = strategyConfigManager.config;
                            KNStrategyConfigOutput.MagazineGrayTestStrategy magazineGrayTestStrategy2;
                            int couponAdFrequency2;
                            if (config2 != null && (magazineGrayTestStrategy2 = config2.magazineGrayTestStrategy) != null) {
                                couponAdFrequency2 = magazineGrayTestStrategy2.couponAdFrequency;
                            } else {
                                couponAdFrequency2 = KNSpUtils.getLibSpInt("kn_ad_coupon_frequency", 0);
                            }
                            // Example: with a cap of 3, two recorded keys give 2 < 3, so the
                            // coupon shows; with three recorded keys it does not. With the default
                            // cap of 0, only ads already recorded qualify.
                            canShowCoupon = size < couponAdFrequency2;
                        } else {
                            canShowCoupon = true;
                        }
                    } else {
                        canShowCoupon = false;
                    }
                } else {
                    canShowCoupon = false;
                }
            } else {
                canShowCoupon = false;
            }
        }
        KNNewsBaseViewInfo viewInfo = this.viewInfo;
        KNVideo onlineVideo = viewInfo.onlineVideo;
        String coverUrlAppend = viewInfo.coverUrlAppend;
        ImmersiveAdHolder holder = this.holder;
        // The cover is rendered before any coupon view changes and whether or not an ad item
        // exists, and it receives the coupon decision just made as its last argument.
        holder.renderTopViewImage(onlineVideo, coverUrlAppend, holder.coverBgImage, holder.coverImage, holder.coverOptions, holder.bgOptions, holder.iconOptions, canShowCoupon);
        KNAdBaseCouponView couponView = holder.couponView;
        ViewGroup rootLayout = holder.rootLayout;
        // Without an ad item, the coupon and top child layout keep whatever visibility they
        // already had.
        if (adItem != null) {
            View topChildLayout = holder.topChildLayout;
            if (canShowCoupon) {
                CompositeBridge controlComposite;
                KNPlayerAutoPlayBasePlayControlView playControlView;
                boolean playing;
                // The playing check only works for a double-column item view whose player control
                // holds a player view; every other layout counts as not playing.
                if (rootLayout instanceof KNAdDoubleColumnItemView && (controlComposite = ((KNAdDoubleColumnItemView) rootLayout).playerControl) != null
                        && (playControlView = (KNPlayerAutoPlayBasePlayControlView) controlComposite.target) != null && playControlView.getPlayerView() != null) {
                    playing = ((KNPlayerAutoPlayBasePlayControlView) controlComposite.target).getPlayerView().isPlaying();
                } else {
                    playing = false;
                }
                // While the video is playing, the coupon is set to GONE and the top child layout
                // is shown instead. Otherwise the coupon fades in over 100 ms and the top child
                // layout is hidden.
                if (couponView != null) {
                    if (!playing) {
                        KNLog.logDebug("KNNewsBiddingAdViewHolder", "adCouponViewVisibility :, isCanShowCoupon visible");
                        KNViewUtils.fadeIn(couponView, 100L);
                        KNViewUtils.setViewVisibility(topChildLayout, 8);
                    } else {
                        KNLog.logDebug("KNNewsBiddingAdViewHolder", "adCouponViewVisibility :, isCanShowCoupon invisible");
                        KNViewUtils.setViewVisibility(couponView, 8);
                        KNViewUtils.setViewVisibility(topChildLayout, 0);
                    }
                    if (response != null) {
                        TextView amountText = couponView.amountText;
                        if (amountText != null) {
                            // The first character, the currency sign, gets 14dp. The rest gets
                            // 20dp when the whole string has 6 or more characters, else 32dp. For
                            // a string such as ¥50 (3 characters) the digits get 32dp; for ¥12345
                            // (6 characters) they get 20dp. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
                            String amount = StringHelper.concatInt("¥", response.getCouponAmount());
                            SpannableStringBuilder valueOf = SpannableStringBuilder.valueOf(amount);
                            valueOf.setSpan(new AbsoluteSizeSpan(KNResourceUtils.getPxByDimen(R.dimen.kn_common_dimen_dp_14)), 0, 1, 33);
                            valueOf.setSpan(new AbsoluteSizeSpan(KNResourceUtils.getPxByDimen(amount.length() >= 6 ? R.dimen.kn_common_dimen_dp_20 : R.dimen.kn_common_dimen_dp_32)), 1, amount.length(), 33);
                            amountText.setText(valueOf);
                        }
                        TextView descText = couponView.descText;
                        if (descText != null) {
                            // Only types 26 and 22 reach this point: type 26 formats its string
                            // with the coupon threshold, and type 22 gets the fixed no-limit
                            // string.
                            descText.setText(response.getCouponType() == 26 ? String.format(KNResourceUtils.getString(R.string.kn_ad_string_third_ad_live_coupon_full_reduction), response.getCouponThreshold()) : KNResourceUtils.getString(R.string.kn_ad_string_third_ad_coupon_without_limit));
                        }
                    }
                    // These steps run whenever the coupon view exists and the coupon is allowed,
                    // even when it was just hidden because the video is playing, so the ad still
                    // counts as shown.
                    viewInfo.isCouponLoadSucceed = true;
                    // The key is added and the whole record is written as JSON under
                    // key_kn_is_showed_coupon_ad, so later reads of the record see the updated set
                    // and cap count. Adding a key that is already present leaves the set
                    // unchanged.
                    CouponAdRecord couponAdRecord2 = (CouponAdRecord) MultiTypeHolder.getInstance().target;
                    HashSet shownAdKeys2 = couponAdRecord2.shownAdKeys;
                    if (shownAdKeys2 != null) {
                        shownAdKeys2.add(KNAdItemHelper.getAdUniqueKey(adItem));
                        KNSpUtils.putLibSpString("key_kn_is_showed_coupon_ad", KNJsonUtils.encode(couponAdRecord2));
                    }
                    // The isCouponShowing flag makes onImgLoadingComplete fire at most once for
                    // this holder while the flag stays set.
                    if (!holder.isCouponShowing) {
                        holder.isCouponShowing = true;
                        FeedItemListener feedItemListener = holder.exposeListener;
                        if (feedItemListener != null) {
                            feedItemListener.onImgLoadingComplete();
                        }
                    }
                }
            } else {
                // When the coupon is refused, it is hidden and the top child layout is shown.
                KNLog.logDebug("KNNewsBiddingAdViewHolder", "adCouponViewVisibility :, isCanShowCoupon gone");
                KNViewUtils.setViewVisibility(couponView, 8);
                KNViewUtils.setViewVisibility(topChildLayout, 0);
            }
        }
        // Only non-null views are added. The name, bottom title, real root, head image container
        // and top layout become click views, and the three download buttons become download views.
        ArrayList<View> clickViews = new ArrayList<>();
        ArrayList<View> downloadViews = new ArrayList<>();
        TextView nameView = holder.nameView;
        if (nameView != null) {
            clickViews.add(nameView);
        }
        TextView titleBottom = holder.titleBottom;
        if (titleBottom != null) {
            clickViews.add(titleBottom);
        }
        ViewGroup realRoot = holder.realRoot;
        if (realRoot != null) {
            clickViews.add(realRoot);
        }
        ViewGroup headImgContainer = holder.headImgContainer;
        if (headImgContainer != null) {
            clickViews.add(headImgContainer);
        }
        KnAdConstraintLayout topLayout = holder.topLayout;
        if (topLayout != null) {
            clickViews.add(topLayout);
        }
        KNAdCommonDownLoadApkView downloadBtn = holder.downloadBtn;
        if (downloadBtn != null) {
            downloadViews.add(downloadBtn);
        }
        KNAdCommonDownLoadApkView downloadBtnUrl = holder.downloadBtnUrl;
        if (downloadBtnUrl != null) {
            downloadViews.add(downloadBtnUrl);
        }
        KNAdCommonDownLoadApkView downloadBtnV2 = holder.downloadBtnV2;
        if (downloadBtnV2 != null) {
            downloadViews.add(downloadBtnV2);
        }
        // A double-column root gets this listener's long-click handler and uses itself as the ad
        // container.
        if (rootLayout instanceof KNAdDoubleColumnItemView) {
            KNAdDoubleColumnItemView itemView = (KNAdDoubleColumnItemView) rootLayout;
            itemView.longClickListener = this.longClickListener;
            itemView.adContainer = rootLayout;
        }
        if (response != null) {
            response.registerView(realRoot, clickViews, downloadViews, null);
            // The source name prefers the app name, then the source, and falls back to an empty
            // string.
            String sourceName = response.getAppName() == null ? response.getSource() == null ? "" : response.getSource() : response.getAppName();
            String title = response.getTitle();
            // Each AdItemUtils helper combines the ad item with the response's value for the
            // source name, title or avatar URL, and those results fill the icon, name and both
            // titles.
            String adSourceName = AdItemUtils.getAdSourceName(adItem, true, sourceName);
            String adTitle = AdItemUtils.getAdTitle(adItem, true, title);
            String adAvatarUrl = AdItemUtils.getAdAvatarUrl(adItem, true, response.getAvatarUrl());
            holder.loadIcon(holder.iconView, adAvatarUrl);
            if (nameView != null) {
                nameView.setText(adSourceName);
            }
            KNCommonTextView titleTop = holder.titleTop;
            if (titleTop != null) {
                titleTop.setText(adTitle);
            }
            if (titleBottom != null) {
                titleBottom.setText(adTitle);
            }
            // Both title views get the same title text before talk-back voices and layout are set
            // from them.
            AdItemInfo.setTalkBackVoices(holder.rootLayout, adSourceName, holder.nameView, holder.titleTop, holder.titleBottom, adTitle);
            holder.layoutAdViews(adItem, holder.titleTop, holder.titleBottom, holder.nameView, holder.promoteSloganView, holder.downloadNumView, holder.scoreView, holder.downloadBtnLayout, this.channelId, adTitle);
        }
    }

    @Override // com.vivo.adsdk.ads.immersive.ImmersiveListenerV2
    public final void onClickAd(View view, boolean z, long j) {
        // A null view or tag skips the report. A non-Integer tag throws ClassCastException, which
        // is caught and logged.
        String adSessionId = this.holder.getAdSessionId();
        int position = this.position;
        KNAdsItem adItem = this.adItem;
        if (view != null) {
            try {
                Object tag = view.getTag();
                if (tag != null) {
                    AdReporter.reportEvent(((Integer) tag).intValue(), adItem, adSessionId, position);
                }
            } catch (Exception e) {
                KNLog.logThrowable(e);
            }
        }
    }

    @Override // com.vivo.adsdk.ads.immersive.ImmersiveListenerV2
    public final void onClickBtnPre(int i) {
    }

    @Override // com.vivo.adsdk.ads.immersive.ImmersiveListenerV2
    public final void onNoAd(String str) {
    }

    @Override // com.vivo.adsdk.ads.immersive.ImmersiveListenerV2
    public final void onShow(IImmersiveAdResponseV2 response) {
    }
}
