/*
 * Background task that caches a channel's detail data after IndexDetailResponseHandler binds it.
 * Under a key built from the fragment's areaId and type, it stores the banner and the index
 * palaces as JSON in the channel cache preferences. It then hands the content news and local news
 * to the fragment to save through the application's content resolver.
 */
package app.norbelia;

import android.content.ContentResolver;

import com.google.gson.Gson;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import com.vivo.weather.utils.PreferenceUtils;

import app.toolbar.CommonUtils;

import java.util.List;

//处理生活指数json解析完成数据保存

public final class SaveLifeDataTask implements Runnable {
    public final IndexDetailResponseHandler owner;
    public final NorbeLiaIndexDetailsEntry.DataBean lifeData;

    public SaveLifeDataTask(IndexDetailResponseHandler owner, NorbeLiaIndexDetailsEntry.DataBean lifeData) {
        this.owner = owner;
        this.lifeData = lifeData;
    }

    @Override
    public final void run() {
        LifeIndexTabFragment fragment = owner.fragment;
        NorbeLiaIndexDetailsEntry.DataBean data = lifeData;
        if (data == null) {
            return;
        }
        // Example: areaId 101 and type 18 give key 101_18, so the banner entry is
        // json_weather_banner_101_18.
        String key = fragment.areaId + "_" + fragment.type;
        Gson gson = new Gson();

        {
            // The banner is written even when it is null; Gson then produces the text null.
            String banner = gson.toJson(data.getBanner());
            String concat = CommonUtils.concat("json_weather_banner_", key);
            PreferenceUtils.getChannelCachePrefs().edit().putString(concat, banner).apply();
        }
        List<NorbeLiaIndexDetailsEntry.DataBean.IndexPalacesBean> indexPalaces = data.getIndexPalaces();
        // An absent or empty palace list stores an empty string, overwriting any older cache for
        // this key. Each apply writes asynchronously and does not wait for disk.
        if (indexPalaces == null || indexPalaces.isEmpty()) {
            String concat = CommonUtils.concat("json_weather_palace_", key);
            PreferenceUtils.getChannelCachePrefs().edit().putString(concat, "").apply();
        } else {
            String jsonStr = gson.toJson(indexPalaces);
            String concat = CommonUtils.concat("json_weather_palace_", key);
            PreferenceUtils.getChannelCachePrefs().edit().putString(concat, jsonStr).apply();
        }
        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> contentInfo = data.getContentInfo();
        List<NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean> localInfo = data.getLocalInfo();
        ContentResolver resolver = WeatherApplication.instance.getContentResolver();
        // Content news are saved with tag "1" and local news with tag "2".
        fragment.saveNewsToLocal(contentInfo, "1", resolver);
        fragment.saveNewsToLocal(localInfo, "2", resolver);
    }

}
