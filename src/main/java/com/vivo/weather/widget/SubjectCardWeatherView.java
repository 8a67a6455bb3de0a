/*
 * Card that shows a subject banner and, on click, opens the subject in a way chosen by the bound
 * CitySubjectBean. subjectBean and cityAreaId are assigned from outside. onClick does nothing
 * while LifeMainFragment.isFirstEntry is false, a flag that StickyNavLayout sets during a downward
 * drag. Each opening path reports success (0) or failure (1) with the subject id through
 * DcReporter. setSubjectBg loads the banner with Glide, rounding it to a radius that follows the
 * theme's fillet level.
 */
package com.vivo.weather.widget;

import com.vivo.weather.utils.PreferenceUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.norbelia.LifeMainFragment;
import app.ui.WeatherRouter;
import news.subject.CitySubjectBean;
import outline.ThemeRadiusUtil;
import pager.StringHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.vivo.weather.R;
import com.vivo.weather.common.AnimDelegateRelativeLayout;
import com.vivo.weather.norbelia.SubjectNewsActivity;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherLog;

public class SubjectCardWeatherView extends AnimDelegateRelativeLayout implements View.OnClickListener {

    public CitySubjectBean subjectBean;
    public String cityAreaId;
    public RoundedBitmapDrawable roundTarget;

    public final Context context;
    public final ImageView subjectBg;

    public SubjectCardWeatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubjectCardWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        this.context = context;

        final View view = LayoutInflater.from(context)
                .inflate(R.layout.subject_news_card_weather_view, this, false);
        subjectBg = view.findViewById(R.id.subject_news_bg);

        ThemeRadiusUtil.getInstance().applyOutline(this.context, subjectBg, new CardOutlineCallback());

        addView(view);
        view.setOnClickListener(this);
        setPressAnimType(1);
    }

    /**
     * Opens subjectBean.url with ACTION_VIEW in a new task, restricted to a fixed browser package.
     * As the fallback for a failed deep link, a successful launch is not reported as success, but
     * a failed launch is still reported as failure.
     */
    public final void openBrowser(boolean fromDeepLinkFail) {
        String url = subjectBean.url;
        WeatherLog.verbose("SubjectCardWeatherView", "openBrowser:" + url);
        Uri uri = Uri.parse(url);
        Intent getContent = new Intent();
        getContent.setAction(Intent.ACTION_VIEW);
        getContent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContent.setPackage("com.vivo.browser");
        getContent.setData(uri);

        try {
            context.startActivity(getContent);
            if (!fromDeepLinkFail) {
                DcReporter.getInstance().reportLifeSubjectCardsClickResult(2, 0, subjectBean.id);
            }
        } catch (Exception e) {
            WeatherLog.error("SubjectCardWeatherView", "openBrowser e:" + e.getMessage());
            DcReporter.getInstance().reportLifeSubjectCardsClickResult(2, 1, subjectBean.id);
        }
    }

    /**
     * Starts SubjectNewsActivity with the subject fields packed in a Bundle under the "bundle"
     * extra. Any exception, such as one from a null subjectBean, is caught and reported as
     * failure.
     */
    public final void openSubjectNews() {
        try {
            Intent intent = new Intent(context, SubjectNewsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromLifeMain", true);
            bundle.putString("cityAreaId", cityAreaId);
            bundle.putString("subjectId", subjectBean.id);
            bundle.putString("subjectNo", subjectBean.subjectNo);
            bundle.putString("banner", subjectBean.banner);
            bundle.putString("name", subjectBean.name);
            bundle.putString("subjectDesc", subjectBean.subjectDesc);
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
            WeatherLog.debug("SubjectCardWeatherView", "bundle=" + bundle.toString());
            DcReporter.getInstance().reportLifeSubjectCardsClickResult(2, 0, subjectBean.id);
        } catch (Exception e) {
            WeatherLog.error("SubjectCardWeatherView", "openWebView e:" + e.getMessage());
            DcReporter.getInstance().reportLifeSubjectCardsClickResult(2, 1, subjectBean.id);
        }
    }

    public final void openWebView() {
        try {
            String url = subjectBean.url;
            WeatherLog.debug("SubjectCardWeatherView",
                    "url=" + url + ",mCitySubjectBean=" + subjectBean.toString());

            // The target activity class is resolved by name through WeatherRouter, and the page
            // address goes in the "url" extra.
            Intent intent = new Intent(context, WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
            intent.putExtra("url", url);
            intent.putExtra("is_from_subejctnews_activity", true);
            context.startActivity(intent);

            DcReporter.getInstance().reportLifeSubjectCardsClickResult(2, 0, subjectBean.id);
        } catch (Exception e) {
            WeatherLog.error("SubjectCardWeatherView", "openWebView e:" + e.getMessage());
            DcReporter.getInstance().reportLifeSubjectCardsClickResult(2, 1, subjectBean.id);
        }
    }

    public ImageView getSubjectBg() {
        return subjectBg;
    }

    @Override
    public final void onClick(View view) {
        if (!LifeMainFragment.isFirstEntry) {
            return;
        }
        // Routing by clickAction: -1 picks by type (0 opens the web view, 1 opens subject news,
        // other types do nothing); 0 opens subject news, 1 a deep link, 2 the web view and 3 the
        // browser. Other values do nothing.
        if (subjectBean != null) {
            int clickAction = subjectBean.clickAction;
            int type = subjectBean.type;
            switch (clickAction) {
                case -1:
                    if (type == 0) {
                        openWebView();
                    } else if (type == 1) {
                        openSubjectNews();
                    }
                    break;

                case 0:
                    openSubjectNews();
                    break;

                case 1:
                    String deepLinkUrl = subjectBean.deepLinkUrl;
                    WeatherLog.verbose("SubjectCardWeatherView", "openDeeplink:" + deepLinkUrl);
                    Intent getContent = new Intent();
                    getContent.setAction(Intent.ACTION_VIEW);
                    getContent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Links with these prefixes are restricted to a fixed package; any other link
                    // is left for the system to resolve to whichever app handles it.
                    if (deepLinkUrl != null && (
                            (deepLinkUrl.startsWith("http://hybrid.vivo.com/"))
                                    || (deepLinkUrl.startsWith("http://hapjs.org/"))
                                    || (deepLinkUrl.startsWith("https://hapjs.org/"))
                                    || deepLinkUrl.startsWith("https://hybrid.vivo.com/")
                                    || deepLinkUrl.startsWith("hap/app/"))) {
                        getContent.setPackage("com.vivo.hybrid");
                    }

                    try {
                        // Parsing happens inside the try, so a null or unlaunchable deep link
                        // lands in the catch, which reports failure and then opens the subject
                        // address in the browser.
                        getContent.setData(Uri.parse(deepLinkUrl));
                        context.startActivity(getContent);
                        DcReporter.getInstance()
                                .reportLifeSubjectCardsClickResult(2, 0, subjectBean.id);
                    } catch (Exception e2) {
                        WeatherLog.error("SubjectCardWeatherView",
                                "openDeeplink e:" + e2.getMessage());
                        DcReporter.getInstance()
                                .reportLifeSubjectCardsClickResult(2, 1, subjectBean.id);
                        openBrowser(true);
                    }
                    break;

                case 2:
                    openWebView();
                    break;

                case 3:
                    openBrowser(false);
                    break;

            }
        }
    }

    @SuppressLint("CheckResult")
    public void setSubjectBg(String imageUrl) {
        if (context == null) {
            return;
        }
        try {
            int filletLevel = ThemeRadiusUtil.getInstance().getFilletLevel();
            // Fillet level -1 gives 18 dp; other levels pick from the table modulo 4, so level 2
            // gives 25 dp and level 5 gives 18 dp. A level below -1 produces a negative index,
            // which the catch logs, and no image is loaded.
            int radius = filletLevel != -1
                    ? new int[]{6, 18, 25, 35}[filletLevel % 4] : 18;
            int convertRadiusDpToPx = PreferenceUtils.dpToPx(radius, context);

            WeatherLog.debug("SubjectCardWeatherView", "setBackground imgUrl=" + imageUrl);
            // A single drawable is kept across calls and its corner radius is updated each time.
            // It serves as the placeholder while loading, the fallback for a null URL and the
            // error image.
            if (roundTarget == null) {
                roundTarget = new RoundedBitmapDrawable(context);
            }

            roundTarget.cornerRadius = convertRadiusDpToPx;

            RoundedCorners roundedCorners = new RoundedCorners(convertRadiusDpToPx);
            // Caching both the source and the transformed image on disk lets a repeated load with
            // the same URL and radius come from disk.
            RequestOptions options = new RequestOptions()
                    .transform(roundedCorners)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(roundTarget)
                    .fallback(roundTarget)
                    .error(roundTarget);

            String deviceType = DeviceUtils.getDeviceType();
            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(subjectBg);

        } catch (Exception e) {
            StringHelper.logErrorWithBuilder(e, new StringBuilder("glide string:"), "SubjectCardWeatherView");
        }
    }
}
