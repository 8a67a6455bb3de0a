/*
 * Drives a progress-bar style download button for an ad card: it inflates the layout, then colors
 * and labels a custom progress bar as the card reports color resources, progress and download
 * state. Color comes from two sources that setTitle merges each time it runs: a color string
 * passed in, and the first two entries of the list from setImages, which win when that list has at
 * least four items. setScore, updateDownloadState and onShow all call setTitle before touching
 * text, so fill, text and frame colors are recomputed on every update. Every setter does nothing
 * until inflateInto has found the progress bar.
 */
package ad.download.block;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadedor.news.ad.download.view.doublecolumn.KNAdTextColorProgressBar;
import com.quadedor.news.base.utils.KNColorUtils;
import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNOSFontUtils;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.bundle.R;

import app.toolbar.CommonUtils;

import java.util.Collection;
import java.util.List;

import app.common.KNLog;

import app.ad.binding.CardUiCallback;

// 进度条样式下载按钮
public final class ProgressDownloadBlock implements CardUiCallback {
    /**
     * Custom bar found in inflateInto; every public method checks it for null, so calls made
     * before inflation do nothing.
     */
    public KNAdTextColorProgressBar progressBar;
    public GradientDrawable gradientBackground;
    public LayerDrawable progressLayer;
    public ClipDrawable clipDrawable;
    public boolean customColorEnabled;
    /**
     * Last raw color string given to setTitle, kept so onShow can apply it again.
     */
    public String colorString;
    /**
     * Color resource ids; only entries 0 and 1 are read here, for day and night, and only when the
     * list holds at least four items.
     */
    public List colorList;
    public TextView adTextView;
    /**
     * These style values are copied onto the bar once in inflateInto, so changing them later has
     * no effect until the next inflation.
     */
    public int textColor;
    public int borderColor;
    public int fontWeight;
    public int fillColor;
    public int textSize;

    @Override
    public final void inflateInto(Context context, ViewGroup container) {
        // With a non-null container, View.inflate attaches the layout and returns the container,
        // so the lookups below search the whole container.
        View blockView = View.inflate(context, R.layout.kn_ad_layout_double_column_download_block, container);
        if (blockView == null) {
            return;
        }
        progressBar = blockView.findViewById(R.id.ads_detail_progress_v42);
        adTextView = blockView.findViewById(R.id.kxk_sdk_ad_double_column_download_ads_bg);
        // The bar starts with its initial download label before any state arrives.
        progressBar.setText(progressBar.getDownloadInitStr(), null, false);
        progressBar.strokeWidth = fillColor;
        progressBar.frameColor = borderColor;
        progressBar.setFontWeight(fontWeight);
        progressBar.setTextSize(textSize);
        progressBar.setTextColor(textColor);
        progressBar.setTextView(adTextView);
    }

    @Override
    public final void setTitle(String title) {
        if (progressBar == null) {
            return;
        }
        // Stored before the list override below, so onShow replays the caller's string rather than
        // the resolved list color.
        colorString = title;
        if (!KNUtils.isEmpty((Collection) null)) {
            throw null;
        }
        // 列表第 1、2 项为日间、夜间颜色
        Integer colorValue = null;
        if (!KNUtils.isEmpty(colorList) && colorList.size() >= 4) {
            if (KNNightModeUtil.isNightMode()) {
                colorValue = (Integer) colorList.get(1);
            } else {
                colorValue = (Integer) colorList.get(0);
            }
        }
        // Day example: a list [a, b, c, d] picks resource a, whose resolved color replaces title
        // as a hex string, so a list color beats any passed string.
        if (colorValue != null) {
            title = KNColorUtils.colorIntToHexString(KNResourceUtils.getColor(colorValue), true);
        }
        // Only a LayerDrawable can take the custom clip layer; otherwise progressLayer keeps its
        // earlier value, which is null on the first call.
        Drawable currentDrawable = progressBar.getProgressDrawable();
        if (currentDrawable instanceof LayerDrawable) {
            progressLayer = (LayerDrawable) currentDrawable;
        }
        if (gradientBackground == null) {
            gradientBackground = new GradientDrawable();
        }
        // The corner radius comes from a default dimension adjusted by the OS fillet setting and
        // is recomputed on each call.
        float radius = KNOSFontUtils.getCurrentFilletRadius(
                KNResourceUtils.getPxByDimen(R.dimen.kn_ad_dimens_download_default_btn_corner));
        gradientBackground.setCornerRadius(radius);
        if (!KNUtils.isEmpty((Collection) null)) {
            throw null;
        }
        if (customColorEnabled && !TextUtils.isEmpty(null)) {
            gradientBackground.setColor(Color.parseColor(null));
        } else if (!KNStringUtils.isNullOrEmpty(title)) {
            gradientBackground.setColor(Color.parseColor(title));
        } else {
            int colorInt = KNResourceUtils.getColor(R.color.kn_ad_color_download_progress_downloading_color);
            gradientBackground.setColor(KNOSFontUtils.getOSColorWithAlpha(colorInt, false));
        }
        // Created once and reused; the ClipDrawable shows a share of the rounded fill set by the
        // bar's level, so the filled part tracks progress.
        if (clipDrawable == null) {
            clipDrawable = new ClipDrawable(gradientBackground, 8388611, 1);
        }
        LayerDrawable layerDrawable = progressLayer;
        if (layerDrawable != null) {
            // Swaps in only the layer with the platform progress id; the other layers stay as
            // inflated.
            layerDrawable.setDrawableByLayerId(android.R.id.progress, clipDrawable);
        }
        // Text, frame and tint all follow the same resolved color; with no color all three are
        // reset to 0.
        if (!KNStringUtils.isNullOrEmpty(title)) {
            progressBar.tintColor = Color.parseColor(title);
            progressBar.setTextColor(Color.parseColor(title));
            progressBar.setFrameColor(Color.parseColor(title));
        } else {
            progressBar.tintColor = 0;
            progressBar.setTextColor(0);
            progressBar.setFrameColor(0);
        }
    }

    @Override
    public final void setImages(List users) {
        // Stored even when too short, so a later setTitle reads the same list; lists under four
        // items leave colors unchanged here.
        colorList = users;
        if (KNUtils.isEmpty(users) || colorList.size() < 4) {
            return;
        }
        Integer colorValue;
        if (KNNightModeUtil.isNightMode()) {
            colorValue = (Integer) colorList.get(1);
        } else {
            colorValue = (Integer) colorList.get(0);
        }
        // Night mode is checked at call time, so this color does not follow a later mode switch
        // until setImages or setTitle runs again.
        if (colorValue != null && progressBar != null) {
            progressBar.tintColor = KNResourceUtils.getColor(colorValue);
            progressBar.setTextColor(KNResourceUtils.getColor(colorValue));
            progressBar.setFrameColor(KNResourceUtils.getColor(colorValue));
        }
    }

    @Override
    public final String getPackageName() {
        if (progressBar == null) {
            return null;
        }
        // Returns the bar's current label with surrounding whitespace removed, or null before
        // inflation.
        return progressBar.getText().trim();
    }

    @Override
    public final void setScore(float msg, String what, String richMsg) {
        if (progressBar == null) {
            return;
        }
        // richMsg serves both as the color string for setTitle and as the third argument to
        // updateProgress.
        setTitle(richMsg);
        progressBar.updateProgress(msg, what, richMsg);
    }

    @Override
    public final void setProgress(int strId) {
        if (progressBar == null) {
            return;
        }
        // strId is a string resource id, resolved to text here.
        progressBar.setText(KNResourceUtils.getString(strId), "", false);
    }

    @Override
    public final void updateDownloadState(int downloadStatus, String btn_info, String pkgName, String name) {
        KNLog.logInfo("SmallAdsDownLoadApkBlockV42", CommonUtils.buildString(
                "downloadStatus====", downloadStatus, "==btn_info==", btn_info, "==pkgName==").append(pkgName).toString());
        if (progressBar == null) {
            return;
        }
        // name is treated as a color string; a null btn_info keeps the current label while the
        // status is still passed on.
        setTitle(name);
        if (btn_info != null) {
            progressBar.setText(btn_info, pkgName, false);
        }
        progressBar.setDownloadStatus(downloadStatus);
    }

    @Override
    public final void onShow() {
        // Reapplies the last stored color string so the colors match the current day or night mode
        // when the card appears.
        setTitle(colorString);
    }

    /** The install text: shown on the bar, as the status block shows it in its first state. */
    @Override
    public final void setSubtitle(String text) {
        setButtonText(text);
    }

    @Override
    public final void setButtonText(String text) {
        // Also reached through setSubtitle, so both replace the bar's label the same way.
        if (progressBar == null) {
            return;
        }
        progressBar.setText(text, "", false);
    }
}
