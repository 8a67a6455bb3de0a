/*
 * Handles the string reply for the life main page. WeatherLifeIndexParse, built for the fragment's
 * cityAreaId, parses the reply once; its getters then yield the life index, the banner ad info and
 * the assistant box data. Only a SUCCESS result with a non-null index entry, while the fragment is
 * still added, copies these onto the fragment and rebuilds the card pager from the city subject
 * list.
 */
package app.norbelia;

import com.vivo.weather.dataentry.AssistantSessionBoxAdvEntry;
import com.vivo.weather.dataentry.LifeIndexEntry;
import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import com.vivo.weather.json.WeatherLifeIndexParse;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.WeatherLog;

import com.android.volley.Response.Listener;
import news.subject.CitySubjectBean;

import java.util.ArrayList;
import java.util.List;

//生活页首页下载生活指数返回数据处理

public final class LifeDataResponseHandler implements Listener<String> {
    public final LifeMainFragment fragment;

    public LifeDataResponseHandler(LifeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(String s) {
        WeatherLog.d("LifeMainFragment", "loadNorbeLiaDataFromNet s= " + s);
        LifeMainFragment fragment = this.fragment;
        WeatherLifeIndexParse parse = new WeatherLifeIndexParse(fragment.cityAreaId);
        NetUtils.UpdateResult rs = parse.parse(s);
        LifeIndexEntry entry = parse.getLifeIndexEntry();
        NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean bannerAdInfo = parse.getBannerAdInfo();
        AssistantSessionBoxAdvEntry advEntry = parse.getAssistantSessionBoxAdvEntry();
        ArrayList boxListEntry = parse.getAssistantSessionBoxList();
        // The isAdded check keeps a reply that arrives after the fragment was detached from
        // writing into it. Such a reply is logged above and otherwise dropped.
        if (rs == NetUtils.UpdateResult.SUCCESS && entry != null && fragment.isAdded()) {
            fragment.assistantBoxAdvEntry = advEntry;
            fragment.assistantBoxEntries = boxListEntry;
            fragment.bannerAdInfo = bannerAdInfo;
            WeatherLog.d("LifeMainFragment", "loadNorbeLiaDataFromNet advEntry=" + advEntry + ",boxListEntry=" + boxListEntry);
            List<CitySubjectBean> list = entry.getCitySubjectBeanList();
            //刷新卡片
            fragment.isAutoRefresh = false;
            // isAutoRefresh is cleared first; NorbeLiaReporter skips exposure reports while it is
            // true.
            fragment.updateLifeViewPagerAdapter(list, false);
        }
    }
}
