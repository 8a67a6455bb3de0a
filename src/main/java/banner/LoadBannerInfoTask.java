/*
 * Reads the banner rows for one area from the database on a background thread, turns each row into
 * a BannerBean, and hands the list to a WeatherFragment on the main thread. The dbHelper,
 * fragmentRef and areaId fields must be set before execution. bannerLink is written during loading
 * and copied to the fragment afterwards. Before the handover, an ad banner's exposure-report flag
 * is carried from the fragment's old list to the new one. The fragment is then asked to load fresh
 * banner data, unless the stored data was updated within the last three minutes.
 */
package banner;

import android.content.ContentResolver;
import android.database.Cursor;
import android.icu.text.SimpleDateFormat;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.weather.WeatherFragment;
import com.vivo.weather.bean.BannerAdBean;
import com.vivo.weather.bean.BannerBean;
import com.vivo.weather.utils.FfpmReporter;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherDbUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 功能：Banner数据
 * 使用场景：在异步线程中同步加载Banner数据
 */
public final class LoadBannerInfoTask extends AsyncTask {
    public WeatherDbUtils dbHelper;
    /**
     * Weak, so a pending task does not keep a closed fragment alive. If the fragment is gone by
     * onPostExecute, the result is dropped.
     */
    public WeakReference fragmentRef;
    /**
     * Reset to empty on each load, then set to the deep link of the last type-4 row that has one.
     */
    public String bannerLink;
    /**
     * Set only while a query runs. A non-null cursor at the start makes loading return an empty
     * list. The finally block closes and clears it.
     */
    public Cursor cursor;
    public String areaId;

    @Override
    public final Object doInBackground(Object[] params) {
        List<BannerBean> bannerBeans = null;
        // Null when the task was cancelled; otherwise a list, which is empty when the query fails
        // before any row is read.
        bannerBeans = loadBannerComplete(areaId);
        return bannerBeans;
    }

    @Override
    public final void onPostExecute(Object o) {
        List<BannerBean> bannerBeans = (List<BannerBean>) o;
        if (fragmentRef != null) {
            Object referent = fragmentRef.get();
            if (referent != null) {
                WeatherFragment weatherFragment = (WeatherFragment) referent;
                // The logged flag is true when the new list is null or empty.
                WeatherLog.debug("LoadBannerInfoTask", "setBannerInfos()" + bannerLink + "bannerBeans:" +
                        (bannerBeans == null || bannerBeans.isEmpty()));
                weatherFragment.bannerLink = bannerLink;

                // Only the first ad-type banner in each list is considered; the outer loop stops
                // at the first ad entry even when that entry has no ad bean. If that old ad has
                // already reported exposure, the first ad in the new list is marked as reported
                // too, so a reload does not report it again.
                if (weatherFragment.bannerBeans != null && bannerBeans != null) {
                    for (int i = 0; i < weatherFragment.bannerBeans.size(); i++) {
                        BannerBean bannerBean = (BannerBean) weatherFragment.bannerBeans.get(i);
                        if (bannerBean != null && bannerBean.getType() == BannerBean.BANNER_TYPE_AD) {
                            BannerAdBean bannerAdBean = bannerBean.getBannerAdBean();
                            if (bannerAdBean != null) {
                                if (bannerAdBean.getAdInfo() != null && bannerAdBean.getAdInfo().isExposureReport()) {
                                    for (int j = 0; j < bannerBeans.size(); j++) {
                                        BannerBean dataBean = bannerBeans.get(j);
                                        if (dataBean != null && dataBean.getType() == BannerBean.BANNER_TYPE_AD) {
                                            BannerAdBean dataAdBean = dataBean.getBannerAdBean();
                                            if (dataAdBean != null && dataAdBean.getAdInfo() != null) {
                                                dataAdBean.getAdInfo().setExposureReport(true);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }
                }

                // May assign null when the task was cancelled. The null check below then sends the
                // fragment to loadBannerData.
                weatherFragment.bannerBeans = bannerBeans;
                weatherFragment.updateBannerInfo();

                if (weatherFragment.bannerBeans == null || weatherFragment.bannerBeans.isEmpty()) {
                    weatherFragment.loadBannerData();
                } else {

                    // The first bean's update time alone decides whether the whole list is
                    // refreshed.
                    String updateTime = ((BannerBean) (weatherFragment.bannerBeans.get(0))).getUpdateTime();
                    if (!TextUtils.isEmpty(updateTime)) {

                        ContentResolver resolver = WeatherUtils.contentResolver;
                        try {
                            // The ICU SimpleDateFormat parses the time in the device's default
                            // time zone.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            Date date = dateFormat.parse(updateTime);
                            long time = System.currentTimeMillis();
                            long localDiff = (time - date.getTime());
                            WeatherLog.verbose("WeatherUtils",
                                    "updateBannerDataIfNeeded localDiff:" + localDiff);
                            // Example: data updated 2 minutes ago gives localDiff 120000, which is
                            // within the 180000 ms window, so nothing is reloaded. After 4 minutes
                            // the diff is 240000 and loadBannerData runs. A time in the future
                            // gives a negative diff and is also skipped.
                            if (localDiff <= 180000) {
                                WeatherLog.verbose("WeatherUtils", "updateBannerDataIfNeeded update frequency, ignore..");
                                return;
                            }
                        } catch (ParseException e) {
                            // An unparsable time falls through to a reload rather than stopping
                            // it.
                            WeatherLog.error("WeatherUtils", "updateDataIfNeeded() exception:" + e.getMessage());
                        }
                    }
                    // Also reached when the first bean has no update time.
                    weatherFragment.loadBannerData();
                }

            }
        }
    }

    /**
     * Returns null only when cancelled, and an empty list when a cursor is already held or the
     * query yields nothing. Otherwise it holds one bean per row, in cursor order.
     */
    private List<BannerBean> loadBannerComplete(String cityCode) {
        List<BannerBean> bannerBeans = new ArrayList();
        if (isCancelled()) {
            return null;
        } else {
            bannerLink = "";
            if (cursor != null) {
                return bannerBeans;
            } else {

                try {
                    WeatherLog.debug("LoadBannerInfoTask", "LoadBannerInfoTask start");
                    // A null result skips the row loop and leaves the list empty.
                    cursor = WeatherDbUtils.queryBannerCursor(cityCode, dbHelper.bannerColumns);

                    if (cursor != null) {
                        // Indexes are looked up once, before the row loop. A column missing from
                        // the result gives -1.
                        int areaIdColumnIndex = cursor.getColumnIndex("area_id");
                        int updatetimeColumnIndex = cursor.getColumnIndex("updatetime");
                        int bannerIconColumnIndex = cursor.getColumnIndex("banner_icon");
                        int bannerTextColumnIndex = cursor.getColumnIndex("banner_text");
                        int urlColumnIndex = cursor.getColumnIndex("url");
                        int urlTypeColumnIndex = cursor.getColumnIndex("url_type");
                        int backupUrlColumnIndex = cursor.getColumnIndex("backup_url");
                        int backupUrlTypeColumnIndex = cursor.getColumnIndex("backup_url_type");
                        int typeColumnIndex = cursor.getColumnIndex("type");
                        int extraColumnIndex = cursor.getColumnIndex("extra");
                        int videoUrlColumnIndex = cursor.getColumnIndex("videoUrl");
                        int stVideoDpLinkColumnIndex = cursor.getColumnIndex("stVideoDpLink");
                        while (cursor.moveToNext()) {
                            String areaId = cursor.getString(areaIdColumnIndex);
                            String updatetime = cursor.getString(updatetimeColumnIndex);
                            String icon = cursor.getString(bannerIconColumnIndex);
                            String text = cursor.getString(bannerTextColumnIndex);
                            String url = cursor.getString(urlColumnIndex);
                            int urlType = cursor.getInt(urlTypeColumnIndex);
                            String backupUrl = cursor.getString(backupUrlColumnIndex);
                            int backupUrlType = cursor.getInt(backupUrlTypeColumnIndex);
                            int type = cursor.getInt(typeColumnIndex);
                            String extra = cursor.getString(extraColumnIndex);
                            String stVideoDpLink = cursor.getString(stVideoDpLinkColumnIndex);
                            // Only type-7 rows carry ad data, parsed from the extra JSON.
                            // Malformed JSON throws into the catch below, which ends reading.
                            BannerAdBean bannerAdBean = type == 7
                                    ? (new Gson()).fromJson(extra, BannerAdBean.class)
                                    : null;
                            // A later type-4 row with a link overwrites an earlier one, so the
                            // last such row wins.
                            if (type == 4 && !TextUtils.isEmpty(stVideoDpLink)) {
                                bannerLink = stVideoDpLink;
                            }

                            String videoUrl = cursor.getString(videoUrlColumnIndex);
                            bannerBeans.add(new BannerBean(areaId, updatetime, icon,
                                    text, url, urlType, backupUrl, backupUrlType, type, extra, bannerAdBean,
                                    videoUrl, stVideoDpLink));
                        }
                    }

                } catch (Exception e) {
                    // Errors are logged and reported with the area code, not rethrown. Rows added
                    // before the failure are kept and returned.
                    WeatherLog.error("LoadBannerInfoTask", "loadBannerData exception:" + e.getMessage());
                    FfpmReporter.getInstance();
                    FfpmReporter.reportBannerSqlAbnormal("10012_40_2", "loadBannerData exception:" + e.getMessage(), cityCode);
                } finally {
                    // Clearing the field stops the non-null cursor check above from treating a
                    // finished query as one still running.
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }
                }

                return bannerBeans;
            }
        }
    }
}
