/*
 * Handles a tap on a subject news row: it opens the article's url in the web activity that
 * WeatherRouter resolves, flagged as coming from the subject news screen, and then reports the
 * click with the subject id and article number. Both steps need a non-null item, and a failure to
 * start the activity is logged without stopping the report.
 */
package app.norbelia;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.ui.WeatherRouter;
import com.vivo.weather.norbelia.SubjectNewsActivity;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.VcdcTracker;
import pager.StringHelper;
import news.subject.ArticlesBean;

import java.util.HashMap;

public final class NewsItemClickListener implements AdapterView.OnItemClickListener {
    public final SubjectNewsActivity activity;

    public NewsItemClickListener(SubjectNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The item comes from the adapter at the tapped position, so a null item skips both steps.
        ArticlesBean articlesBeann = (ArticlesBean) parent.getAdapter().getItem(position);
        SubjectNewsActivity subjectNewsActivity = activity;
        subjectNewsActivity.getClass();
        if (articlesBeann != null) {
            try {
                // If the class cannot be resolved no activity starts, but the click is still
                // reported.
                if (WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity") != null) {
                    Intent intent = new Intent(subjectNewsActivity.activity, WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
                    intent.putExtra("url", articlesBeann.url);
                    intent.putExtra("is_from_subejctnews_activity", true);
                    subjectNewsActivity.startActivity(intent);
                }
            } catch (Exception e) {
                StringHelper.logErrorWithBuilder(e, new StringBuilder("openLifeNewsByWebView() startActivity exception:"), "SubjectNewsActivity");
            }
        }
        if (articlesBeann != null) {
            DcReporter.getInstance();
            String cardId = subjectNewsActivity.subjectId;
            String articleNo = articlesBeann.articleNo;
            HashMap hashMap = new HashMap(2);
            // card_id is added only when a subject id is present, while article_id is added every
            // time.
            if (!TextUtils.isEmpty(cardId)) {
                hashMap.put("card_id", cardId);
            }
            hashMap.put("article_id", String.valueOf(articleNo));
            VcdcTracker.getInstance().sendTraceEvent("023|002|01|014", hashMap);
        }
    }
}
