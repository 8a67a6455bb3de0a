/*
 * A ClickableSpan whose look and tap behaviour are chosen by actionType, with target holding the
 * object that each type casts it to. Type 0 is the load-more retry link: it draws in the host
 * color and, when tapped, switches the footer to loading and asks for the next page. Types 1, 2
 * and the default draw in a theme color taken from their target. Type 1 and the default show a
 * non-cancelable dialog, type 2 opens a web page, type 3 delegates to the earthquake preference,
 * and type 4 routes to the intensity description.
 */
package com.quadedor.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.dialog.AlertParams;
import app.dialog.VDialogBuilder;
import app.earthquake.alert.EarthquakeAlertSettingFragment;
import app.weather.handler.MultiHandler;

import com.quadedor.news.base.utils.KNHostColorUtils;
import com.quadedor.news.base.view.KNLoadMoreView;
import com.vivo.weather.DialogClickHandler;
import com.vivo.weather.DialogClickListener;
import com.vivo.weather.WeatherPolicyAgreementActivity;
import com.vivo.weather.about.WeatherAboutActivity;
import com.vivo.weather.earthquake.EarthquakeSwitchPreference;
import com.vivo.weather.earthquake.controller.EarthquakeRouterActivity;
import com.vivo.weather.earthquake.controller.EarthquakeRouterPadSearchActivity;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

public final class SpanClickAction extends ClickableSpan {

    /**
     * Must match the target's type: 0 LoadMoreViewHolder, 1 WeatherPolicyAgreementActivity, 2
     * WeatherAboutActivity, 3 EarthquakeSwitchPreference, 4 EarthquakeAlertSettingFragment,
     * anything else a Context. A mismatch throws ClassCastException on draw or click.
     */
    public final int actionType;
    public final Object target;

    public SpanClickAction(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        switch (actionType) {
            case 0:
                // The base call first applies the default link color and underline; both are then
                // overridden.
                super.updateDrawState(paint);
                paint.setColor(KNHostColorUtils.getHostColor());
                paint.setUnderlineText(false);
                break;
            case 1:
                // No base call here, so only the color and underline are set.
                paint.setColor(com.bumptech.glide.FloatAccessorUtils.getThemeColor(2131099873, (WeatherPolicyAgreementActivity) target));
                paint.setUnderlineText(false);
                break;
            case 2:
                paint.setColor(com.bumptech.glide.FloatAccessorUtils.getThemeColor(2131099873, (WeatherAboutActivity) target));
                paint.setUnderlineText(false);
                break;
            case 3:
                // Cases 3 and 4 keep the default link color from the base call and only drop the
                // underline.
                super.updateDrawState(paint);
                paint.setUnderlineText(false);
                break;
            case 4:
                super.updateDrawState(paint);
                paint.setUnderlineText(false);
                break;
            default:
                paint.setColor(com.bumptech.glide.FloatAccessorUtils.getThemeColor(2131099873, (Context) target));
                paint.setUnderlineText(false);
                break;
        }
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0: {
                LoadMoreViewHolder holder = (LoadMoreViewHolder) target;
                LoadMoreAdapter owner = holder.owner;
                // Without a load callback the tap does nothing, and the failure text stays on
                // screen.
                if (owner.loadMoreView != null) {
                    // The shared state becomes 1 without being posted to live data, so other
                    // observers aren't notified; only this holder's view is redrawn, by hand,
                    // below.
                    owner.loadMoreState.state = 1;
                    // The holder's bound data must be a LoadMoreState; its loading text replaces
                    // the failure text.
                    String loadingText = ((LoadMoreState) holder.data).loadingText;
                    KNLoadMoreView loadMoreView = holder.loadMoreView;
                    loadMoreView.state = 1;
                    loadMoreView.container.setVisibility(View.VISIBLE);
                    loadMoreView.textView.setVisibility(View.VISIBLE);
                    loadMoreView.textView.setText(loadingText);
                    View loadingBar = loadMoreView.loadingBar;
                    if (loadingBar != null) {
                        loadingBar.setVisibility(View.VISIBLE);
                    }
                    // The retry passes 404, while the automatic attach path passes 403.
                    holder.owner.loadMoreView.requestLoadMore(404);
                }
                break;
            }
            case 1: {
                WeatherPolicyAgreementActivity activity = (WeatherPolicyAgreementActivity) target;
                VDialogBuilder builder = new VDialogBuilder(activity, -1);
                builder.applyTitleRes(2131690811);
                VDialogBuilder dialogBuilder = builder.setFooterRes(2131690366).setSubtitleRes(2131690367);
                dialogBuilder.applyPositiveButtonRes(2131690001, new DialogClickListener(activity, 1));
                // Non-cancelable is set twice: in the builder's params here, and again on the
                // created dialog, which is stored on the activity.
                MultiHandler params = dialogBuilder.params;
                ((AlertParams) params.payload).cancelable = false;
                dialogBuilder.params = params;
                (activity.policyState = dialogBuilder.createDialog()).setCancelable(false);
                // A failure in show() is logged and swallowed, so the tap never throws.
                try {
                    activity.policyState.show();
                } catch (Exception e) {
                    WeatherLog.errorWithException("WeatherPolicyAgreementActivity", "showPermissionUseDialog Exception", e);
                }
                break;
            }
            case 2: {
                WeatherAboutActivity aboutActivity = (WeatherAboutActivity) target;
                // The query carries the app's version name and a language code: zh when the system
                // language is Chinese, otherwise en.
                Uri uri = Uri.parse("https://license.example/outer/license/detail?name=com.vivo.weather&version="
                        + WeatherUtils.getVersionName(aboutActivity.activity) + "&platform=phone&type=inner&language="
                        + (WeatherUtils.isChineseLanguage() ? "zh" : "en"));
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // When the check passes, the intent is pinned to one browser package; otherwise
                // any app that handles VIEW may open it.
                if (WeatherUtils.isSystemBrowserAvailable(aboutActivity.activity)) {
                    intent.setPackage("com.vivo.browser");
                }
                aboutActivity.startActivity(intent);
                break;
            }
            case 3:
                EarthquakeSwitchPreference.launchWebPage((EarthquakeSwitchPreference) target);
                break;
            case 4: {
                Fragment fragment = (EarthquakeAlertSettingFragment) target;
                // Navigation happens only for the two router activity types; any other activity
                // gets none.
                if (fragment.getActivity() instanceof EarthquakeRouterActivity) {
                    ((EarthquakeRouterActivity) fragment.getActivity()).routeToFragment("key_earthquake_intensity_description");
                } else if (fragment.getActivity() instanceof EarthquakeRouterPadSearchActivity) {
                    ((EarthquakeRouterPadSearchActivity) fragment.getActivity()).routeToFragment("key_earthquake_intensity_description");
                } else {
                    fragment.getActivity();
                }
                break;
            }
            default: {
                Context context = (Context) target;
                VDialogBuilder builder = new VDialogBuilder(context, -1);
                builder.applyTitleRes(2131690811);
                VDialogBuilder dialogBuilder = builder.setFooterRes(2131690366).setSubtitleRes(2131690367);
                dialogBuilder.applyPositiveButtonRes(2131690001, new DialogClickHandler(2));
                MultiHandler params = dialogBuilder.params;
                ((AlertParams) params.payload).cancelable = false;
                dialogBuilder.params = params;
                // The dialog is created once and kept in a static field, so later taps reuse the
                // first dialog even when they come from another context.
                if (PermissionUtils.policyAlertDialog == null) {
                    PermissionUtils.policyAlertDialog = dialogBuilder.createDialog();
                }

                // Applied on every tap, whether the dialog is new or reused.
                PermissionUtils.policyAlertDialog.setCancelable(false);

                try {
                    // A failure in show() is logged under the PermissionUtils tag and swallowed.
                    PermissionUtils.policyAlertDialog.show();
                } catch (Exception e) {
                    WeatherLog.errorWithException("PermissionUtils", "showPolicyAlertDialog Exception", e);
                }
                break;
            }
        }
    }
}
