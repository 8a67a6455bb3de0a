/*
 * Builds a read-only text report describing one feed item and shows it in a scrolling dialog. The
 * caller assigns the public fields mContext, mViewInfo and mVideo, then calls setContentView. That
 * method looks up the layout's views and picks a field set from mViewInfo.onlineVideo.type. It
 * then appends one formatted resource line per field into mReportBuilder and puts the result into
 * mContentTv. Because setContentView reads those fields and calls getSystemService on mContext,
 * they must be set before it runs; show and dismiss add nothing to Dialog's behaviour.
 */
package app.news.feedback;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ad.popup.PopupClickListener;
import app.font.VivoFontUtils;
import app.toolbar.CommonUtils;

import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.font.KNFontTypeFaceUtils;
import com.quadedor.news.base.utils.KNCountFormatUtils;
import com.quadedor.news.base.utils.KNInnerIdUtils;
import com.quadedor.news.base.utils.KNNightModeUtil;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNSystemUtils;
import com.quadedor.news.base.utils.KNTimeUtils;
import com.quadedor.news.bundle.R;
import com.quadedor.news.feedback.KNSourceEnum;

import java.util.Date;

/**
 * Only the setContentView(View) overload is overridden, so the report is built only when the
 * layout is installed through that overload; the other Dialog overloads run none of the code
 * below.
 */
public final class NewsDetailReportDialog extends Dialog {
    /**
     * Source of nearly every report value. The final branch appends nothing when it is null, while
     * the type 7 and 8 branches read it directly, so those types need it assigned.
     */
    public KNVideo mVideo;
    /**
     * Receives the finished report; setContentView attaches ScrollingMovementMethod so a long
     * report scrolls inside the TextView itself.
     */
    public TextView mContentTv;
    /**
     * Only onlineVideo.type is read, to pick the report layout; a null value here, or a null
     * onlineVideo, selects the default video report.
     */
    public KNNewsBaseViewInfo mViewInfo;
    /**
     * Must be assigned before setContentView because the clipboard service is obtained from it
     * there; the constructor does not set it.
     */
    public Context mContext;
    public ClipboardManager mClipboardManager;
    /**
     * Recreated on each setContentView call, so rebuilding the view starts from an empty report
     * rather than appending to the previous text.
     */
    public StringBuilder mReportBuilder;

    /**
     * Only passes the theme to Dialog; every report field stays null until the caller assigns it.
     */
    public NewsDetailReportDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Delegates to Dialog and leaves mReportBuilder as it is; a later setContentView call replaces
     * the builder rather than clearing it here.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void setContentView(View view) {
        // The base call must come first: every findViewById below searches the view installed here
        // and would find nothing before it.
        super.setContentView(view);
        KNNightModeUtil.disableNight(findViewById(R.id.kn_news_detail_root));
        this.mContentTv = (TextView) findViewById(R.id.kn_news_detail_dialog_content_tv);
        this.mContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.mReportBuilder = new StringBuilder();
        // Looked up by the "clipboard" service name, which is the value of
        // Context.CLIPBOARD_SERVICE.
        this.mClipboardManager = (ClipboardManager) this.mContext.getSystemService("clipboard");
        VivoFontUtils.applyFontWeight((TextView) findViewById(R.id.kn_news_detail_dialog_content_detail_title), KNFontTypeFaceUtils.FontWeight.SEMI_BOLD_600);
        // Made visible here whatever the layout declares, with a PopupClickListener bound to this
        // dialog and the value 3.
        View copyTv = (TextView) findViewById(R.id.kn_news_detail_quick_copy);
        copyTv.setOnClickListener(new PopupClickListener(this, 3));
        copyTv.setVisibility(View.VISIBLE);
        StringBuilder builder;
        // 7: wallpaper, 8: image-text, anything else is reported as a video
        int type = this.mViewInfo == null || this.mViewInfo.onlineVideo == null ? 0 : this.mViewInfo.onlineVideo.type;
        if (type == 7) {
            // Wallpaper report. Each field goes through CommonUtils.appendResString with a
            // one-element argument array, the shared builder and a "\n" separator. Checked nulls
            // become empty strings, so the template still prints its label.
            builder = this.mReportBuilder;
            Object[] objArr = new Object[1];
            objArr[0] = this.mVideo.videoId == null ? "" : this.mVideo.videoId;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_wall_paper_id, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.videoType;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_wall_paper_type, objArr, builder, "\n");
            // The image talk type here and the check time below are written with a fixed empty
            // argument, so in this branch these lines appear with no value.
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_image_talk_type, new Object[]{""}, this.mReportBuilder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.algId;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_computer_id, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.getSource() == null ? "" : this.mVideo.getSource();
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_wall_paper_source, objArr, builder, "\n");
            Object[] objArr2 = new Object[1];
            // A postTime of 0 counts as missing. Any other value goes to new Date(long), which
            // reads it as milliseconds since the epoch, and is then formatted by
            // KNTimeUtils.stringForData.
            objArr2[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.postTime == 0 ? "" : KNTimeUtils.stringForData(new Date(this.mVideo.ext.postTime));
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_publish_time, objArr2, this.mReportBuilder, "\n");
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_wall_paper_check_time, new Object[]{""}, this.mReportBuilder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ugcSessionId == null ? "" : this.mVideo.ugcSessionId;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_communication_id, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ugcReqId == null ? "" : this.mVideo.ugcReqId;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_request_id, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.serverReturnTime != null ? this.mVideo.serverReturnTime : "";
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_server_return_time, objArr, builder, "\n");
            this.mContentTv.setText(this.mReportBuilder);
            // Height is screen height times 2 divided by 3, minus dp2px(178). Multiplying before
            // dividing keeps precision in integer math: a 2000 px screen gives 4000/3 = 1333
            // rather than 2000/3*2 = 1332. If dp2px(178) returned 534, the scroll view would be
            // 799 px tall.
            View scrollView = findViewById(R.id.kn_news_detail_content_scroll_view);
            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
            layoutParams.height = KNResourceUtils.getScreenHeight() * 2 / 3 - KNResourceUtils.dp2px(178.0f);
            scrollView.setLayoutParams(layoutParams);
        } else if (type == 8) {
            // Image-text report. It uses the same order and helpers as the wallpaper case but with
            // image text id and type, and a cover score in place of the image talk line. It does
            // not resize the scroll view, so the view keeps the layout's own height.
            builder = this.mReportBuilder;
            Object[] objArr = new Object[1];
            objArr[0] = this.mVideo.videoId == null ? "" : this.mVideo.videoId;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_image_txt_id, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.videoType;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_image_txt_type, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.coverQualityScore;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_video_cover_score, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.algId;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_computer_id, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.getSource() == null ? "" : this.mVideo.getSource();
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_wall_paper_source, objArr, builder, "\n");
            Object[] objArr2 = new Object[1];
            objArr2[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.postTime == 0 ? "" : KNTimeUtils.stringForData(new Date(this.mVideo.ext.postTime));
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_publish_time, objArr2, this.mReportBuilder, "\n");
            // As in the wallpaper report, the check time line is written with an empty argument.
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_image_txt_check_time, new Object[]{""}, this.mReportBuilder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ugcSessionId == null ? "" : this.mVideo.ugcSessionId;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_communication_id, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ugcReqId == null ? "" : this.mVideo.ugcReqId;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_request_id, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.serverReturnTime != null ? this.mVideo.serverReturnTime : "";
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_server_return_time, objArr, builder, "\n");
            this.mContentTv.setText(this.mReportBuilder);
        } else if (this.mVideo != null) {
            builder = this.mReportBuilder;
            Object[] objArr = new Object[1];
            objArr[0] = this.mVideo.videoId == null ? "" : this.mVideo.videoId;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_content_id, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.videoType;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_video_type, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.coverQualityScore;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_video_cover_score, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.algId;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_computer_id, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            // Resolution is read from mVideo itself rather than ext, so it is printed even without
            // ext; a width of 1080 and height of 1920 give "1080x1920".
            objArr[0] = this.mVideo.getPlayWidth() + "x" + this.mVideo.getPlayHeight();
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_radio, objArr, builder, "\n");
            Object[] objArr2 = new Object[1];
            objArr2[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.postTime == 0 ? "" : KNTimeUtils.stringForData(new Date(this.mVideo.ext.postTime));
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_publish_time, objArr2, this.mReportBuilder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            // The raw videoSource value is turned into a display name through
            // KNSourceEnum.getNameByMapping before formatting.
            objArr[0] = this.mVideo.ext == null ? "" : KNSourceEnum.getNameByMapping(this.mVideo.ext.videoSource);
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_video_source, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.userId;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_user_id, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.userNickName;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_user_name, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            // Unlike the other ext fields, a missing ext yields 0L here rather than an empty
            // string, so formatCount still produces a formatted zero count.
            objArr[0] = KNCountFormatUtils.formatCount(this.mVideo.ext != null ? this.mVideo.ext.playCnt : 0L, true);
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_play_count, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            // avgPlayTime is boxed into a Float so the primitive fits the Object argument array.
            objArr[0] = this.mVideo.ext == null ? "" : Float.valueOf(this.mVideo.ext.avgPlayTime);
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_play_duration, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.ditingtimeliness;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_limitation, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.figure;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_video_figure, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.contentObject;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_video_object, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.serverReturnTime == null ? "" : this.mVideo.serverReturnTime;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_server_return_time, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.codeInfo;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_video_code_info, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.smallVideoRecheckResult;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_video_recheck_result, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.styleCategoryList;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_style, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.authorChecks;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_author_checks, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.heatscore;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_heatscore, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.tvName;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_video_name, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.actors;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_video_actor, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ext == null ? "" : this.mVideo.ext.directors;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_video_director, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ugcSessionId == null ? "" : this.mVideo.ugcSessionId;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_communication_id, objArr, builder, "\n");
            builder = this.mReportBuilder;
            objArr = new Object[1];
            objArr[0] = this.mVideo.ugcReqId == null ? "" : this.mVideo.ugcReqId;
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_request_id, objArr, builder, "\n");
            // The two device identifiers are appended last, each replaced by an empty string when
            // its getter returns null. getImei and getVaid are each called twice, once for the
            // check and once for the value.
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_imei_id, new Object[]{KNSystemUtils.getImei() == null ? "" : KNSystemUtils.getImei()}, this.mReportBuilder, "\n");
            CommonUtils.appendResString(R.string.kn_news_detail_feed_back_report_vaid_id, new Object[]{KNInnerIdUtils.getVaid() != null ? KNInnerIdUtils.getVaid() : ""}, this.mReportBuilder, "\n");
            this.mContentTv.setText(this.mReportBuilder);
            View scrollView = findViewById(R.id.kn_news_detail_content_scroll_view);
            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
            // Same two-thirds-of-screen-minus-178-dp sizing as the wallpaper report, so long video
            // reports scroll within a bounded area.
            layoutParams.height = KNResourceUtils.getScreenHeight() * 2 / 3 - KNResourceUtils.dp2px(178.0f);
            scrollView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only delegates to Dialog; the report text is set in setContentView, so that call must happen
     * before showing or the content view holds no report.
     */
    @Override
    public final void show() {
        super.show();
    }
}
