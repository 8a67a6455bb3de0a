/*
 * Receives the subject news request's result. On success it hides the loading view, parses the
 * string response and either shows the banner and article list or falls back to locally stored
 * news. A failed request also hides the loading view and falls back to local news, with a toast
 * only when there is no network.
 */
package app.norbelia;

import android.view.View;

import com.android.volley.VolleyError;
import com.vivo.weather.json.SubjectNewsInfoParse;
import com.vivo.weather.norbelia.SubjectNewsActivity;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherLog;
import com.android.volley.Response.Listener;
import com.android.volley.Response.ErrorListener;
import pager.StringHelper;
import news.subject.DataBean;
import news.subject.SubjectNewsListEntry;
import adbase.AppUiUtils;

import java.util.List;

public final class NewsResponseListener implements Listener, ErrorListener {
    public final SubjectNewsActivity activity;

    public NewsResponseListener(SubjectNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        // obj must be a String; any other type throws ClassCastException here.
        String response = (String) obj;
        StringHelper.logTextInfo("loadNewsFromNet s= ", response, "SubjectNewsActivity");
        SubjectNewsActivity subjectNewsActivity = activity;
        View view = subjectNewsActivity.loadingView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // A parser is built per response with the activity's area and subject ids.
        SubjectNewsInfoParse subjectNewsInfoParse = new SubjectNewsInfoParse(subjectNewsActivity.activity, subjectNewsActivity.areaId, subjectNewsActivity.subjectId);
        subjectNewsInfoParse.parse(response);
        SubjectNewsListEntry subjectNewsListEntry = subjectNewsInfoParse.getSubjectNewsListEntry();
        WeatherLog.debug("SubjectNewsActivity", "subjectNewsEntry=" + subjectNewsListEntry);
        // A parse that produced no entry falls back to local news without a toast.
        if (subjectNewsListEntry == null) {
            subjectNewsActivity.loadNewsFromLocal();
            return;
        }
        DataBean data = subjectNewsListEntry.data;
        // A nonzero retcode or missing data shows a toast before failing.
        if (subjectNewsListEntry.retcode != 0 || data == null) {
            AppUiUtils.showToastById(2131690510, subjectNewsActivity.activity);
            subjectNewsActivity.loadNewsFromLocal();
            return;
        }
        List articles = data.articles;
        // The banner and list come from the same parsed data, and the refresh time below is saved
        // only after both are shown.
        subjectNewsActivity.setBanner(data.banner, data.titleName, data.subjectDesc);
        subjectNewsActivity.showNewsList(articles);
        // The time is stored only when the parser reports new data. For example, areaId 12 and
        // subjectId 3 give the key subjectnews_list_lastTime_12_3, and a null subjectId is
        // appended as "null".
        if (subjectNewsInfoParse.isNewData()) {
            // Remember when this subject's news list was last refreshed.
            StringBuilder sb = new StringBuilder();
            sb.append("subjectnews_list_lastTime_");
            sb.append(subjectNewsActivity.areaId);
            sb.append("_");
            String cardId = subjectNewsActivity.subjectId;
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
            view.setVisibility(View.GONE);
        }
        // This toast appears only when offline.
        if (!WeatherUtils.isNetworkConnected(subjectNewsActivity.activity)) {
            AppUiUtils.showToastById(2131690346, subjectNewsActivity.activity);
        }
        WeatherLog.error("SubjectNewsActivity", "determineId volleyError =" + volleyError.getStackTrace().toString());
        // Local news is loaded on every error, online or not.
        subjectNewsActivity.loadNewsFromLocal();
    }
}
