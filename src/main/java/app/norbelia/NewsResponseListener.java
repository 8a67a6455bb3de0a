package app.norbelia;

import android.view.View;

import com.android.volley.VolleyError;
import com.vivo.weather.json.SubjectNewsInfoParse;
import com.vivo.weather.norbelia.SubjectNewsActivity;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.ViewUtils;
import com.vivo.weather.utils.WeatherLog;
import com.android.volley.Response.Listener;
import com.android.volley.Response.ErrorListener;
import pager.StringHelper;
import news.subject.DataBean;
import news.subject.SubjectNewsListEntry;
import adbase.AppUiUtils;

import java.util.List;

/**
 * Handles the news list request for SubjectNewsActivity. Both success and error hide the loading
 * view, and every failure path ends in onLoadFailed.
 */
public final class NewsResponseListener implements Listener, ErrorListener {
    public final SubjectNewsActivity activity;

    public NewsResponseListener(SubjectNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        String response = (String) obj;
        StringHelper.logTextInfo("loadNewsFromNet s= ", response, "SubjectNewsActivity");
        SubjectNewsActivity subjectNewsActivity = activity;
        View view = subjectNewsActivity.loadingView;
        if (view != null) {
            // 8 is View.GONE.
            view.setVisibility(8);
        }
        SubjectNewsInfoParse subjectNewsInfoParse = new SubjectNewsInfoParse(subjectNewsActivity.context, subjectNewsActivity.subjectId, subjectNewsActivity.cardId);
        subjectNewsInfoParse.parse(response);
        SubjectNewsListEntry subjectNewsListEntry = subjectNewsInfoParse.getSubjectNewsListEntry();
        WeatherLog.debug("SubjectNewsActivity", "subjectNewsEntry=" + subjectNewsListEntry);
        // A response that cannot be parsed fails without a hint or toast.
        if (subjectNewsListEntry == null) {
            subjectNewsActivity.onLoadFailed();
            return;
        }
        DataBean data = subjectNewsListEntry.data;
        // A nonzero retcode or missing data shows the failure hint, unless hidden, and a toast
        // before failing.
        if (subjectNewsListEntry.retcode != 0 || data == null) {
            if (!WeatherUtils.isFailureHintHidden()) {
                ViewUtils.showFailureHint(subjectNewsActivity.context);
            }
            AppUiUtils.showToastById(2131690510, subjectNewsActivity.context);
            subjectNewsActivity.onLoadFailed();
            return;
        }
        List articles = data.articles;
        subjectNewsActivity.updateHeader(data.banner, data.titleName, data.subjectDesc);
        subjectNewsActivity.showArticles(articles);
        // The time is stored only when the parser reports new data. For example, subjectId 12 and
        // cardId 3 give the key subjectnews_list_lastTime_12_3, and a null cardId is appended as
        // "null".
        if (subjectNewsInfoParse.isNewData()) {
            // Remember when this subject's news list was last refreshed.
            StringBuilder sb = new StringBuilder();
            sb.append("subjectnews_list_lastTime_");
            sb.append(subjectNewsActivity.subjectId);
            sb.append("_");
            String cardId = subjectNewsActivity.cardId;
            sb.append(cardId);
            String key = sb.toString();
            PreferenceUtils.putLong2(System.currentTimeMillis(), key);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        SubjectNewsActivity subjectNewsActivity = activity;
        View view = subjectNewsActivity.loadingView;
        if (view != null) {
            view.setVisibility(8);
        }
        if (!WeatherUtils.isFailureHintHidden()) {
            ViewUtils.showFailureHint(subjectNewsActivity.context);
        }
        // The failure hint above shows regardless of network state. This toast appears only when
        // offline.
        if (!WeatherUtils.isNetworkConnected(subjectNewsActivity.context)) {
            AppUiUtils.showToastById(2131690346, subjectNewsActivity.context);
        }
        WeatherLog.error("SubjectNewsActivity", "determineId volleyError =" + volleyError.getStackTrace().toString());
        subjectNewsActivity.onLoadFailed();
    }
}
