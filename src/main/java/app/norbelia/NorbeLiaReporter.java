/*
 * Page-change callback for the life card pager that reports an exposure for each selected card.
 * Nothing is sent while cardList is null or empty, when the fragment does not need network
 * requests, or while isAutoRefresh is set. Position 0 is reported as the default card. Other
 * positions are reported by element type: a subject card by its id, a banner ad with the current
 * time, and any other element is skipped. Any exception during reporting is logged and swallowed.
 */
package app.norbelia;

import androidx.viewpager2.widget.ViewPager2;

import com.vivo.weather.json.NorbeLiaIndexDetailsEntry;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.DcReporter;
import news.subject.CitySubjectBean;

import java.util.ArrayList;

//卡片曝光上报
public final class NorbeLiaReporter extends ViewPager2.OnPageChangeCallback {
    public final LifeMainFragment fragment;

    public NorbeLiaReporter(LifeMainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int index) {
        super.onPageSelected(index);
        LifeMainFragment fragment = this.fragment;
        ArrayList<Object> list = fragment.cardList;
        if (list == null || list.size() == 0 || !fragment.isNeedReqNetwork || fragment.isAutoRefresh) {
            return;
        }
        try {
            WeatherLog.d("LifeMainFragment", "reportEvent, pos=" + index);
            if (index == 0) {
                //上报默认卡片曝光
                DcReporter.getInstance().reportLifeSubjectCards(1, null);
                WeatherLog.d("LifeMainFragment", "reportEvent default card");
            } else {
                // An index past the end of cardList throws here and lands in the catch below.
                Object obj = fragment.cardList.get(index);
                if (obj instanceof CitySubjectBean) {
                    //上报专题曝光
                    CitySubjectBean subjectBean = (CitySubjectBean) obj;
                    WeatherLog.d("LifeMainFragment", "reportEvent subjectBean=" + subjectBean);
                    DcReporter.getInstance().reportLifeSubjectCards(2, subjectBean.id);
                } else if (obj instanceof NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean) {
                    NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean bannerAdInfo = (NorbeLiaIndexDetailsEntry.DataBean.ContentInfoBean.InfoBean) obj;
                    //上报横幅广告卡片曝光
                    DcReporter.getInstance().reportBannerAdCardExposure(String.valueOf(System.currentTimeMillis()), bannerAdInfo);
                }
            }
        } catch (Exception e) {
            com.vivo.adsdk.ads.splash.LogLineUtils.C(e, new StringBuilder("reportEvent e="), "LifeMainFragment");
        }
    }
}
