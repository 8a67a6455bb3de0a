/*
 * Single click listener that picks its behaviour from type and casts target to the matching class,
 * so each type must be paired with its own target class or the cast throws. Type 0 handles an ad
 * click on an AdNotifyBinding: it throttles, reports video ad events, opens the installed app or
 * its store page or runs an unlock flow, reports the click to the adapter callback and
 * re-registers the download listener. Types 1 to 6 dismiss a popup, post a delayed dialog
 * dismissal, go back or show a banner dialog. Any other type builds and shows the content
 * promotion dialog.
 */
package app.ad.binding;

import app.dialog.VDialogBuilder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.utils.KNAppUtils;
import com.quadedor.news.base.utils.KNFastClickUtil;
import com.vivo.adsdk.ads.immersive.utlis.ImmersiveJumpUtil;
import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.weather.DialogClickHandler;
import com.vivo.weather.DialogDismissTask;
import com.vivo.weather.R;
import com.vivo.weather.WeatherSettingsFragment;
import com.vivo.weather.advertisement.DislikeActivity;
import com.vivo.weather.banner.WeatherBannerSwitchPreference;
import com.vivo.weather.earthquake.controller.EarthquakeRouterActivity;
import com.vivo.weather.earthquake.controller.EarthquakeRouterPadSearchActivity;
import com.vivo.weather.search.Indexable;
import com.vivo.weather.independent.utils.ReflectionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.widget.ContentPromotionPreference;
import com.vivo.weather.widget.PreferenceShowListener;

import app.ad.popup.BasePopupWindow;
import app.expose.CallbackDispatcher;
import app.sensor.ChainNode;
import app.common.KNBaseManager;
import app.common.KNLog;
import adbase.AppUiUtils;
import app.ad.AdItemUtils;
import adreport.AdReporter;
import news.view.cache.ViewHolderManager;
import ad.viewholder.AdVideoPayload;
import ad.viewholder.AdItemInfo;
import torsafen.DownloadInfo2;
import app.bridge.AdapterHolder;
import banner.BannerColorUpdateListener;
import banner.BannerDismissListener;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 through 6 have dedicated cases, and every other value falls
     * to the promotion dialog.
     */
    public final int type;
    /**
     * Object acted on; the class it must have depends on type.
     */
    public final Object target;

    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                AdNotifyBinding binding = (AdNotifyBinding) this.target;
                // Recorded before the throttle check, so even an ignored click updates the view
                // whose Context is used later for launching.
                binding.clickView = v;
                // Clicks rejected by KNFastClickUtil with the argument 200 end here, with no
                // reporting and no re-registration.
                if (KNFastClickUtil.isFastClick(200)) {
                    return;
                }
                // True only for a selected item whose dldStyle is 2; such clicks skip the jump,
                // reporting and re-registration below and are handled only by the video branch.
                boolean hasDownload = false;
                if (binding.adItem != null && binding.adItem.selected && binding.adItem.adItem != null) {
                    hasDownload = binding.adItem.adItem.dldStyle == 2;
                }
                // adExtra must be an AdVideoPayload, and its holder must be non-null whenever a
                // video is present or hasDownload is true, since holder is dereferenced in those
                // paths.
                if (binding.adExtra != null) {
                    AdVideoPayload playerInfo = (AdVideoPayload) binding.adExtra;
                    int position = playerInfo.position;
                    String videoId = playerInfo.videoId;
                    String ugcReqId = playerInfo.ugcReqId;
                    KNAdsItem adItem = playerInfo.adItem;
                    int mIndex = playerInfo.index;
                    KNVideo videoBeanFromAdItem = playerInfo.video;
                    AdItemInfo holder = playerInfo.holder;
                    // Both position branches report event 205 and schedule caching of the video id
                    // when a video is present, and forward download-style clicks to handleAdClick;
                    // they differ only in the order of the first two calls.
                    switch (position) {
                        case 0:
                            if (videoBeanFromAdItem != null) {
                                ViewHolderManager.getInstance().scheduleCacheTask(videoBeanFromAdItem.videoId);
                                AdReporter.reportEvent(205, adItem, holder.getAdSessionId(), mIndex);
                            }
                            if (hasDownload) {
                                com.bumptech.glide.CommonUtils.handleAdClick(holder.context, videoId, AdItemUtils.createAdRecord(videoId, holder.channelId,  ugcReqId), AdReporter.getNewsExtParam(videoBeanFromAdItem));
                            }
                            break;
                        default:
                            if (videoBeanFromAdItem != null) {
                                AdReporter.reportEvent(205, adItem, holder.getAdSessionId(), mIndex);
                                ViewHolderManager.getInstance().scheduleCacheTask(videoBeanFromAdItem.videoId);
                            }
                            if (hasDownload) {
                                com.bumptech.glide.CommonUtils.handleAdClick(holder.context, videoId, AdItemUtils.createAdRecord(videoId, holder.channelId, ugcReqId), AdReporter.getNewsExtParam(videoBeanFromAdItem));
                            }
                            break;
                    }
                }
                if (!hasDownload) {
                    boolean supportDownload = binding.supportDownload;
                    DownloadInfo2 packageInfo = binding.packageInfo;
                    String posId = binding.posId;
                    AdapterHolder adCallback = binding.adCallback;
                    AdActionTarget view = binding.view;
                    // Without download support the app is opened directly if installed, otherwise
                    // its store page is opened; the click is then reported in both cases.
                    if (!supportDownload) {
                        if (packageInfo != null && KNAppUtils.isAppInstalled(AppUiUtils.getAppContext(), packageInfo.url)) {
                            View clickView = binding.clickView;
                            if (clickView != null) {
                                Context context = clickView.getContext();
                                String jumpUrl = binding.jumpUrl;
                                ImmersiveJumpUtil.dealButtonClick(context, jumpUrl, null, AdItemUtils.createAdRecord(jumpUrl, binding.entrance, posId), null);
                            }
                        } else {
                            View clickView = binding.clickView;
                            if (clickView != null) {
                                Context context = clickView.getContext();
                                // openAppStore is skipped when the view has no Context, but the
                                // click is still reported.
                                if (context != null) {
                                    String jumpUrl = binding.jumpUrl;
                                    ImmersiveJumpUtil.openAppStore(context, jumpUrl, true, AdItemUtils.createAdRecord(jumpUrl, binding.entrance, posId));
                                }
                            }
                        }
                        if (adCallback != null) {
                            adCallback.reportClick(view, null);
                        }
                        KNLog.logInfo("KNAdNotifyViewBinding", "not isSupportDownload");
                    } else {
                        KNLog.logInfo("KNAdNotifyViewBinding", "bindClickEvent");
                        // The labelled block keeps the click reported exactly once: the
                        // installed-app path reports and breaks out, and every other path falls
                        // through to the report at the end.
                        clickHandled:
                        {
                            // Any jump type other than 3, 4 or 8, including the default -1,
                            // triggers unlock event 1001 with a type-11 CallbackDispatcher on this
                            // binding and posId.
                            if (binding.jumpType != 3 && binding.jumpType != 4 && binding.jumpType != 8) {
                                KNBaseManager baseManager = KNBaseManager.getInstance();
                                CallbackDispatcher callback = new CallbackDispatcher(binding, 11);
                                ChainNode chainNode = ChainNode.getInstance();
                                Bundle bundle = new Bundle();
                                String entrance = binding.entrance;
                                bundle.putInt("key_unlock_scene_main_source", 1);
                                bundle.putString("key_unlock_scene_bundle_host_entrance", entrance);
                                bundle.putBoolean("key_unlock_scene_bundle_is_ad", true);
                                baseManager.onUnlockEvent(1001, callback, posId);
                            } else if (packageInfo != null && KNAppUtils.isAppInstalled(AppUiUtils.getAppContext(), packageInfo.url)) {
                                View clickView = binding.clickView;
                                if (clickView != null) {
                                    Context context = clickView.getContext();
                                    String urlToLoad = binding.jumpUrl;

                                    ImmersiveJumpUtil.dealButtonClick(
                                            context,
                                            urlToLoad,
                                            null,
                                            AdItemUtils.createAdRecord(urlToLoad, binding.entrance, posId),
                                            null
                                    );

                                    if (adCallback != null) {
                                        adCallback.reportClick(view, null);
                                    }
                                    break clickHandled;
                                }
                            }
                            // Example: jumpType 3 with the app not installed launches nothing and
                            // only reports the click here.
                            if (adCallback != null) {
                                adCallback.reportClick(view, null);
                            }
                        }
                    }
                    // Runs for every non-download-style click that passed the throttle, making
                    // this binding the one the helper singleton references.
                    binding.registerDownloadListener();
                }
                break;
            }
            case 1: {
                BasePopupWindow popup = (BasePopupWindow) this.target;
                int flag = BasePopupWindow.DEFAULT_FLAG;
                popup.dismiss();
                break;
            }
            case 2: {
                WeatherSettingsFragment obj = (WeatherSettingsFragment) this.target;
                int flags = WeatherSettingsFragment.DEFAULT_FLAG;
                // Dismissal runs 220 ms later on the clicked view's message queue rather than
                // immediately.
                v.postDelayed(new DialogDismissTask(obj, 0), 220);
                break;
            }
            case 3: {
                DislikeActivity obj = (DislikeActivity) this.target;
                String[] allowedDomains = DislikeActivity.ALLOWED_DOMAINS;
                WeatherLog.verbose("DislikeActivity", "title left button goback");
                // Left title-bar button acts as back navigation.
                obj.onBackPressed();
                break;
            }
            case 4: {
                WeatherBannerSwitchPreference preferences = (WeatherBannerSwitchPreference) this.target;
                int flag = WeatherBannerSwitchPreference.DEFAULT_FLAG;
                preferences.showDialog();
                break;
            }
            case 5: {
                EarthquakeRouterActivity activity = (EarthquakeRouterActivity) this.target;
                Indexable.SearchIndexProvider searchIndexProvider = EarthquakeRouterActivity.SEARCH_INDEX_DATA_PROVIDER;
                // Types 5 and 6 both leave through a back press on their router activity.
                activity.onBackPressed();
                break;
            }
            case 6: {
                EarthquakeRouterPadSearchActivity activity = (EarthquakeRouterPadSearchActivity) this.target;
                Indexable.SearchIndexProvider searchIndexProvider = EarthquakeRouterPadSearchActivity.SEARCH_INDEX_DATA_PROVIDER;
                activity.onBackPressed();
                break;
            }
            default: {
                // Any unmatched type builds the content promotion dialog for a
                // ContentPromotionPreference target.
                ContentPromotionPreference contentPromotionPreference = (ContentPromotionPreference) this.target;
                Context context = contentPromotionPreference.context;
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                View inflate = layoutInflater.inflate(R.layout.view_dialog_content_promotion, null, false);
                ImageView dialogImage = inflate.findViewById(R.id.promotion_dialog_image);
                ImageView dialogIcon = inflate.findViewById(R.id.promotion_dialog_icon);
                ImageView dialogLabel = inflate.findViewById(R.id.promotion_dialog_label);
                ReflectionUtils.setNightMode(dialogLabel, 0);
                // cornerLevel 1 shows the green elf icon with a t_edge_10 label margin, and 2
                // shows the lake icon with a 158 dp margin. Any other level hides both icon and
                // label, and later sets no title.
                if (contentPromotionPreference.cornerLevel == 1) {
                    dialogIcon.setImageResource(R.drawable.icon_weather_elf_green_content);
                    ((ViewGroup.MarginLayoutParams) dialogLabel.getLayoutParams()).topMargin = context.getResources().getDimensionPixelSize(R.dimen.t_edge_10);
                } else if (contentPromotionPreference.cornerLevel == 2) {
                    dialogIcon.setImageResource(R.drawable.icon_weather_lake_content);
                    ((ViewGroup.MarginLayoutParams) dialogLabel.getLayoutParams()).topMargin = (int) com.bumptech.glide.FloatAccessorUtils.dpToPx(158.0F);
                } else {
                    dialogIcon.setVisibility(View.GONE);
                    dialogLabel.setVisibility(View.GONE);
                }
                // Interpolates from transparent to translucent black, feeding each ARGB value to
                // the listener on dialogImage; it waits 500 ms, runs 700 ms on the given cubic
                // curve, and is handed to the show and dismiss listeners.
                ValueAnimator animator = ValueAnimator.ofArgb(Color.TRANSPARENT, Color.parseColor("#99000000"));
                animator.addUpdateListener(new BannerColorUpdateListener(dialogImage, 1));
                CommonUtils.setPathInterpolator(0.25F, 0.1F, 0.25F, 1.0F, animator);
                animator.setDuration(700);
                animator.setStartDelay(500L);
                VDialogBuilder builder = new VDialogBuilder(context, -1);
                if (contentPromotionPreference.cornerLevel == 1) {
                    builder.applyTitleRes(R.string.promotion_title_vitality_elf);
                } else if (contentPromotionPreference.cornerLevel == 2) {
                    builder.applyTitleRes(R.string.promotion_title_lake);
                }
                builder.flags |= 524288;
                // initScrollContainer is called first when scrollView is missing, since scrollView
                // is then set as the dialog's custom view.
                if (builder.scrollView == null) {
                    builder.initScrollContainer();
                }
                builder.contentLayout.addView(inflate);
                builder.setCustomView(builder.scrollView);
                if (builder.scrollView != null) {
                    builder.scrollView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }
                builder.applyPositiveButtonRes(R.string.content_promotion_dialog_btn, new DialogClickHandler(3));
                // The created dialog is kept on the preference, can be cancelled by touching
                // outside, and gets the animator through its show and dismiss listeners.
                contentPromotionPreference.viewHolder = builder.createDialog();
                contentPromotionPreference.viewHolder.setCanceledOnTouchOutside(true);
                contentPromotionPreference.viewHolder.setOnShowListener(new PreferenceShowListener(contentPromotionPreference, animator));
                contentPromotionPreference.viewHolder.setOnDismissListener(new BannerDismissListener(contentPromotionPreference, animator, 1));
                contentPromotionPreference.viewHolder.show();
            }
        }

    }
}
