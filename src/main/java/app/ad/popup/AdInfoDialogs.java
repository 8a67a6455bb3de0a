/*
 * Builds and shows a bottom popup listing an ad's app details. showAppInfoDialog first reports the
 * open through AdReporter. It then turns the developer, version and description of the item's
 * appInfo into label/value rows and hands them to SixElementDialog. That dialog's adapter strips
 * HTML only from the row whose label is the function string.
 */
package app.ad.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.quadedor.news.ad.sixelements.KNAdPopItemBean;
import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.bundle.R;

import adreport.AdReporter;

import java.util.ArrayList;

public abstract class AdInfoDialogs {

    /**
     * app ad
     *
     * @param context    context
     * @param adsItem    knAdsItem
     * @param parent     parent view
     * @param resUuid    广告标识
     * @param recordType 记录类型
     */
    public static void showAppInfoDialog(Context context, KNAdsItem adsItem, ViewGroup parent, String resUuid, int recordType) {
        // Without appInfo there is nothing to list, so neither the report nor the dialog happens.
        if (adsItem == null || adsItem.appInfo == null) {
            return;
        }
        // 广告埋点
        AdReporter.report(19, adsItem, resUuid, recordType);

        // 应用信息弹窗
        ArrayList<KNAdPopItemBean> elementBeans = new ArrayList<>();
        // Each field is added only when non-empty, so the list holds zero to three rows in this
        // order; with all three empty the dialog still opens with an empty list.
        if (!TextUtils.isEmpty(adsItem.appInfo.developer)) {
            elementBeans.add(new KNAdPopItemBean(KNResourceUtils.getString(R.string.kn_ad_string_list_item_developer), adsItem.appInfo.developer));
        }
        if (!TextUtils.isEmpty(adsItem.appInfo.versionName)) {
            elementBeans.add(new KNAdPopItemBean(KNResourceUtils.getString(R.string.kn_ad_string_list_item_version), adsItem.appInfo.versionName));
        }
        if (!TextUtils.isEmpty(adsItem.appInfo.getDescription())) {
            elementBeans.add(new KNAdPopItemBean(KNResourceUtils.getString(R.string.kn_ad_string_list_item_function), adsItem.appInfo.getDescription()));
        }

        // show() does nothing when parent is null, but by then the report above has already been
        // sent.
        new SixElementDialog(context, parent, elementBeans, KNResourceUtils.getString(R.string.kn_ad_string_detail)).show();
    }
}
