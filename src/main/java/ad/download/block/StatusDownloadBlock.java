/*
 * Drives a button-style download control for an ad card: a status icon, a progress row with its
 * own text, and a status label whose content depends on a stored download status code.
 * updateDownloadState records the code and setScore records the percentage; updateButton then
 * switches on the code to pick which views are visible and which strings they show.
 * setCloseable(false) must be called first, because updateButton does nothing unless detailEnabled
 * is true and a non-empty package name is passed. Text color comes from entries 2 and 3 of the
 * list given to setImages and is reapplied on show.
 */
package ad.download.block;

import pager.StringHelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadedor.news.base.font.KNFontTypeFaceUtils;
import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.base.utils.KNViewUtils;
import com.quadedor.news.bundle.R;

import java.util.List;

import app.common.KNLog;

import app.toolbar.CommonUtils;

import app.font.VivoFontUtils;

import app.ad.binding.CardUiCallback;

// 按钮样式下载按钮
public final class StatusDownloadBlock implements CardUiCallback {
    /**
     * Filled by inflateInto; setSubtitle, setCloseable and updateButton use these views without
     * null checks, so they need inflation first.
     */
    public ImageView statusIcon;
    public LinearLayout progressLayout;
    public TextView progressText;
    public TextView statusText;
    /**
     * Last recognised status code, starting at 0; updateButton's switch reads it.
     */
    public int downloadStatus;
    public List colorList;
    public String installText;
    /**
     * Percentage from setScore, clamped to at most 100 and shown truncated to a whole number.
     */
    public float progress;
    /**
     * True only after setCloseable(false); it gates all work in updateButton.
     */
    public boolean detailEnabled;

    @Override
    public final void inflateInto(Context context, ViewGroup container) {
        View blockView = View.inflate(context, R.layout.kn_ad_layout_double_column_download_block_v2, container);
        if (blockView == null) {
            return;
        }
        KNNightModeUtil.setNightMode(blockView, 0);
        statusIcon = blockView.findViewById(R.id.kn_ad_statue_icon);
        progressLayout = blockView.findViewById(R.id.kn_ad_download_process_ll);
        progressText = blockView.findViewById(R.id.kn_ad_download_process_status);
        statusText = blockView.findViewById(R.id.kn_ad_download_status);
        VivoFontUtils.applyFontWeight(statusText, KNFontTypeFaceUtils.FontWeight.REGULAR_400);
    }

    @Override
    public final void setTitle(String title) {
    }

    @Override
    public final void setImages(List users) {
        // Stores the list and applies its text color at once; short or empty lists are skipped by
        // refreshTextColor.
        colorList = users;
        refreshTextColor();
    }

    @Override
    public final String getPackageName() {
        // Always returns an empty string rather than any label text.
        return "";
    }

    @Override
    public final void setScore(float msg, String what, String richMsg) {
        progress = msg;
        // Clamp example: 123.7 becomes 100, so the label reads 100%; 42.9 gives 42% because the
        // cast truncates. There is no lower clamp.
        if (progress > 100.0f) {
            progress = 100.0f;
        }
        // The built text is only logged; updateButton rebuilds the percentage from the progress
        // field and shows the pause label.
        updateButton(StringHelper.appendIntAndText(new StringBuilder(), (int) progress, "%"), what, true);
    }

    @Override
    public final void setProgress(int msg) {
        // msg is a string resource id; with an empty package name updateButton returns at once, so
        // no view changes.
        updateButton(KNResourceUtils.getString(msg), "", false);
    }

    @Override
    public final void updateDownloadState(int downloadStatus, String btn_info, String pkgName, String name) {
        KNLog.logInfo("KNAdDoubleColumnDownLoadApkBlockV2", CommonUtils.buildString(
                "downloadStatus====", downloadStatus, "==btn_info==", btn_info, "==pkgName==").append(pkgName).toString());
        // Only codes 0 to 6, 8 and 9 are stored; any other code, such as 7, keeps the previous
        // status.
        if (downloadStatus == 0) {
            this.downloadStatus = 0;
        } else if (1 == downloadStatus) {
            this.downloadStatus = 1;
        } else if (4 == downloadStatus) {
            this.downloadStatus = 4;
        } else if (5 == downloadStatus) {
            this.downloadStatus = 5;
        } else if (9 == downloadStatus) {
            this.downloadStatus = 9;
        } else if (2 == downloadStatus) {
            this.downloadStatus = 2;
        } else if (8 == downloadStatus) {
            this.downloadStatus = 8;
        } else if (6 == downloadStatus) {
            this.downloadStatus = 6;
        } else if (3 == downloadStatus) {
            this.downloadStatus = 3;
        }
        // A null btn_info stores the new code without redrawing, so the views change only on a
        // later updateButton call.
        if (btn_info != null) {
            updateButton(btn_info, pkgName, false);
        }
    }

    @Override
    public final void onShow() {
        refreshTextColor();
    }

    @Override
    public final void setSubtitle(String subtitle) {
        installText = subtitle;
        // Views refresh only while the status is 0; in other states the text is just stored and
        // used once status 0 is drawn again.
        if (downloadStatus == 0) {
            KNViewUtils.setViewVisibility(progressLayout, 8);
            KNViewUtils.setViewVisibility(statusIcon, 0);
            statusIcon.setBackgroundResource(R.drawable.kn_ad_download_small);
            statusText.setText(KNStringUtils.isNullOrEmpty(installText)
                    ? KNResourceUtils.getString(R.string.kn_ad_string_download_install_now) : installText);
        }
    }

    @Override
    public final void setCloseable(boolean canClose) {
        // canClose false enables updateButton; either way the button is reset to the detail icon
        // with the install text or the open-detail string.
        detailEnabled = !canClose;
        KNViewUtils.setViewVisibility(progressLayout, 8);
        KNViewUtils.setViewVisibility(statusIcon, 0);
        statusIcon.setBackgroundResource(R.drawable.kn_ad_view_detail_icon);
        statusText.setText(KNStringUtils.isNullOrEmpty(installText)
                ? KNResourceUtils.getString(R.string.kn_ad_string_download_open_detail) : installText);
    }

    @Override
    public final void setButtonText(String text) {
        // Like setProgress, this passes an empty package name, so updateButton leaves the views as
        // they are.
        updateButton(text, "", false);
    }

    public final void updateButton(String text, String pkgName, boolean updateProgress) {
        // Both conditions must hold: detailEnabled set by setCloseable(false) and a non-empty
        // pkgName, which only setScore's and updateDownloadState's callers can supply.
        if (!detailEnabled || KNStringUtils.isNullOrEmpty(pkgName)) {
            return;
        }
        KNLog.logInfo("KNAdDoubleColumnDownLoadApkBlockV2",
                StringHelper.createBuilderQuad("setText:,text>>>>>", text, "pkgName>>>>>>", pkgName,
                        "isUpdateProgress>>>>>>").append(updateProgress).toString());
        // Progress updates bypass the status switch and show the row with the stored percentage;
        // for example, progress 57.8 shows 57%.
        if (updateProgress) {
            KNViewUtils.setViewVisibility(progressLayout, 0);
            KNViewUtils.setViewVisibility(statusIcon, 8);
            progressText.setText((int) progress + "%");
            statusText.setText(R.string.kn_ad_download_pause_download);
            return;
        }
        // Visibility values follow View: 0 shows a view, 8 hides it and frees its space. Codes
        // without a case leave the views unchanged.
        switch (downloadStatus) {
            case 0:
                KNViewUtils.setViewVisibility(progressLayout, 8);
                KNViewUtils.setViewVisibility(statusIcon, 0);
                statusIcon.setBackgroundResource(R.drawable.kn_ad_download_small);
                statusText.setText(KNStringUtils.isNullOrEmpty(installText)
                        ? KNResourceUtils.getString(R.string.kn_ad_string_download_install_now) : installText);
                break;
            // Shows the progress row with the truncated percentage and the pause label.
            case 1:
                KNViewUtils.setViewVisibility(progressLayout, 0);
                KNViewUtils.setViewVisibility(statusIcon, 8);
                progressText.setText((int) progress + "%");
                statusText.setText(R.string.kn_ad_download_pause_download);
                break;
            case 2:
                KNViewUtils.setViewVisibility(progressLayout, 8);
                KNViewUtils.setViewVisibility(statusIcon, 8);
                statusText.setText(R.string.kn_ad_string_download_installing);
                break;
            // Codes 3, 4 and 8 share one look: icon and progress row both hidden, with only the
            // open-now label.
            case 3:
            case 4:
            case 8:
                KNViewUtils.setViewVisibility(progressLayout, 8);
                KNViewUtils.setViewVisibility(statusIcon, 8);
                statusText.setText(R.string.kn_ad_string_download_open_now);
                break;
            // Codes 5 and 6 both show the failure text in the row and differ only in the action
            // label.
            case 5:
                KNViewUtils.setViewVisibility(progressLayout, 0);
                KNViewUtils.setViewVisibility(statusIcon, 8);
                progressText.setText(R.string.kn_ad_download_fail);
                statusText.setText(R.string.kn_ad_string_download_reinstall);
                break;
            case 6:
                KNViewUtils.setViewVisibility(progressLayout, 0);
                KNViewUtils.setViewVisibility(statusIcon, 8);
                progressText.setText(R.string.kn_ad_download_fail);
                statusText.setText(R.string.kn_ad_string_download_redownload);
                break;
            // Codes 7 and 9 show the paused text with the continue label.
            case 7:
            case 9:
                KNViewUtils.setViewVisibility(progressLayout, 0);
                KNViewUtils.setViewVisibility(statusIcon, 8);
                progressText.setText(R.string.kn_ad_download_pause);
                statusText.setText(R.string.kn_ad_string_download_continue);
                break;
        }
    }

    public final void refreshTextColor() {
        boolean isNightMode = KNNightModeUtil.isNightMode();
        // Needs at least four entries; shorter or empty lists keep the current text color.
        if (KNUtils.isEmpty(colorList) || colorList.size() < 4) {
            return;
        }
        // 列表第 3、4 项为日间、夜间文字颜色
        Integer colorValue;
        if (isNightMode) {
            colorValue = (Integer) colorList.get(3);
        } else {
            colorValue = (Integer) colorList.get(2);
        }
        // statusText is null before inflation, so calling this early only skips the color.
        if (colorValue != null && statusText != null) {
            statusText.setTextColor(KNResourceUtils.getColor(colorValue));
        }
    }
}
