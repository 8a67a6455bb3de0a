/*
 * The adapter's banner is read at click time, and with no banner the click does nothing. Action 1
 * parses the URL as an intent and returns once it starts; a parse or launch failure is logged and
 * falls through to the web page path.
 */
package app.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.ui.WeatherRouter;

import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import com.vivo.weather.utils.WeatherLog;

/**
 * Opens the banner row of LoadMoreAdapter: click action 1 starts the banner URL as an intent,
 * any other action shows its H5 page (or the URL) in the in-app web page.
 */
public final class BannerClickListener implements View.OnClickListener {
    public final LoadMoreAdapter adapter;

    public BannerClickListener(LoadMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        NorbeLiaIndexDetailsEntry.DataBean.BannerBean banner = adapter.banner;
        if (banner == null) {
            return;
        }
        String url = banner.getUrl();
        if (banner.getClickAction() == 1 && !TextUtils.isEmpty(url)) {
            try {
                Intent intent = Intent.parseUri(url, 0);
                // Adding BROWSABLE and removing the component and selector limits the parsed
                // intent to activities that accept browsable links, rather than a component named
                // in the URL.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.context.startActivity(intent);
                return;
            } catch (Exception e) {
                WeatherLog.error("LoadMoreAdapter", "banner intent error " + e.getMessage());
            }
        }
        String page = TextUtils.isEmpty(banner.getH5Url()) ? url : banner.getH5Url();
        // The activity class is looked up by name, and nothing opens when it can't be loaded or
        // there is no page.
        Class<?> webActivity = WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity");
        if (!TextUtils.isEmpty(page) && webActivity != null) {
            Intent intent = new Intent(adapter.context, webActivity);
            intent.putExtra("url", page);
            intent.putExtra("is_from_life_index", true);
            // NEW_TASK lets the start succeed when the adapter's context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(intent);
        }
    }
}
