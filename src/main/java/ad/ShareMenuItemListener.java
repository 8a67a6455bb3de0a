/*
 * Menu listener for the web page's share item. When the clicked item matches the stored id, it
 * opens a system chooser to share WebActivity.weatherUrl as plain text. It then reports the share
 * click with that URL and WebActivity.cachedUrl as the article fields.
 */
package ad;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.MenuItem;

import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.weather.advertisement.WebActivity;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherLog;
import pager.StringHelper;
import app.activity.FastMenuClickProofListener;

import java.util.HashMap;

public final class ShareMenuItemListener extends FastMenuClickProofListener {
    public final WebActivity activity;
    public final int itemId;

    public ShareMenuItemListener(WebActivity activity, int itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public final boolean onMenuItemViewClick(MenuItem item) {
        // Items with another id do nothing, but the method still returns true for them.
        if (item.getItemId() == itemId) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("android.intent.extra.TEXT", WebActivity.weatherUrl);
            Intent chooser = Intent.createChooser(intent, activity.getString(2131690551));
            // When no app can take the share, the failure is only logged, and the click report
            // below is still sent.
            try {
                activity.startActivity(chooser);
            } catch (ActivityNotFoundException e) {
                WeatherLog.error("WebActivity", "share ActivityNotFoundException", e);
            }
            // 上报分享点击
            DcReporter.getInstance();
            // Both values are static fields read at click time, so they hold whatever was last
            // stored there.
            HashMap map = StringHelper.mapOf("article_url", WebActivity.weatherUrl, "article_title",
                    WebActivity.cachedUrl);
            CommonUtils.logTraceJson(map, new StringBuilder("reportWebViewShareClick:"), "DC_Weather",
                    "034|001|01|014", map);
        }
        return true;
    }
}
