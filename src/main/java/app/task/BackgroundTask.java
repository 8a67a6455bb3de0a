/*
 * Packages one of several deferred actions as a Runnable, chosen by type, with up to four untyped
 * arguments whose meaning depends on that type. The branches close a popup menu before performing
 * a submenu item, measure a view's bounds on screen, forward media browser subscription and item
 * requests, start or cancel an app download, open the weather screen for a city, and update a city
 * order row and report the outcome to a callback.
 */
package app.task;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentTransitionAccess;
import androidx.media.MediaBrowserServiceAccess;
import androidx.media.MediaBrowserServiceCompat;

import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.appstore.sdk.download.DownloadServerImpl;
import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.weather.PreviewActivity;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.utils.ResultCallback2;
import com.vivo.weather.utils.MultiPurposeHelper;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import app.ui.CityOrderTable;
import app.ui.image.CompositeBridge;
import cityadd.CityAddFragment;
import command.DelegateHolder;
import listeners.DataResponseListener;
import listeners.PackageStatusListener;
import pager.StringHelper;

public final class BackgroundTask implements Runnable {
    /**
     * The argument slots are untyped and each branch casts them to what it needs, so a task built
     * with the wrong objects for its type fails with ClassCastException only when run.
     */
    public final Object fourth;

    public final Object second;

    public final Object third;

    public final Object first;

    /**
     * Selects the branch in run(): 0 to 6 pick a case, and any other value falls through to the
     * city order update.
     */
    public final int type;

    public BackgroundTask(Object fourth, Object second, Object third, Object first, int type) {
        this.type = type;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                MenuEntry menuEntry = (MenuEntry) this.second;
                // The entry is optional; when present, its menu is closed while the delegate's
                // shouldCloseImmediately flag is true, and the flag is reset afterwards so later
                // closes behave normally.
                if (menuEntry != null) {
                    DelegateHolder delegateHolder = (DelegateHolder) this.fourth;
                    ((ColorBuffer) delegateHolder.delegate).shouldCloseImmediately = true;
                    menuEntry.presenter.close(false);
                    ((ColorBuffer) delegateHolder.delegate).shouldCloseImmediately = false;
                }
                MenuItem menuItem = (MenuItem) this.third;
                // Only an enabled item that has a submenu is performed on the menu, with flag
                // value 4; otherwise the branch ends without further action.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((MenuBuilder) this.first).performItemAction(menuItem, null, 4);
                    return;
                }
                return;
            case 1:
                FragmentTransitionAccess.getBoundsOnScreen((View) this.third, (Rect) this.first);
                return;
            case 2:
                // Both media branches unwrap the service from the bridge's target and pass the
                // other three slots through unchanged.
                MediaBrowserServiceAccess.removeSubscription((MediaBrowserServiceCompat) ((CompositeBridge) this.fourth).target, this.second, (String) this.third, (IBinder) this.first);
                return;
            case 3:
                MediaBrowserServiceAccess.getMediaItem((MediaBrowserServiceCompat) ((CompositeBridge) this.fourth).target, this.second, (String) this.third, (ResultReceiver) this.first);
                return;
            case 4:
                DownloadServerImpl downloadServer = (DownloadServerImpl) this.fourth;
                // The tag is formed from the context's package name plus an underscore, the second
                // slot and the "_download_tag" suffix through StringHelper.appendTwoTexts, then
                // passed with 0 and the handler.
                downloadServer.handleDownloadCallback(StringHelper.appendTwoTexts(new StringBuilder().append(downloadServer.context.getPackageName()).append("_"), (String) this.second, "_download_tag"), (PackageStatusListener) this.third, 0, (Handler) this.first);
                return;
            case 5:
                ((DownloadServerImpl) this.fourth).cancelDownloadApp((PackageData) this.second, (Handler) this.third, (DataResponseListener) this.first);
                return;
            case 6:
                Activity activity = (Activity) this.second;
                Intent intent = new Intent(activity, WeatherMain.class);
                WeatherUtils.getInstance();
                // A null or empty area id never matches a row, so such a task always takes the
                // preview path.
                String areaId = (String) this.third;
                // [0]: position of the city in the city order, [1]: number of cities
                int[] posInfo = {-1, -1};
                Cursor cursor = null;
                try {
                    // Scans the city order rows for the first whose area_id equals areaId; a row
                    // without that column reads as an empty id and is skipped.
                    cursor = WeatherUtils.queryCityOrderByLbs();
                    // The count is stored before scanning, so it is known even when nothing
                    // matches; if the query itself throws, both entries stay -1 and the preview
                    // opens with pos -1.
                    posInfo[1] = cursor.getCount();
                    while (cursor.moveToNext()) {
                        int columnIndex = cursor.getColumnIndex("area_id");
                        String cityAreaId = columnIndex != -1 ? cursor.getString(columnIndex) : "";
                        if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(cityAreaId) && areaId.equals(cityAreaId)) {
                            posInfo[0] = cursor.getPosition();
                            WeatherLog.debug("WeatherUtils", "areaId=" + areaId + ", pos=" + posInfo);
                            try {
                                // Nulling the reference after closing keeps the finally block from
                                // closing the cursor a second time.
                                cursor.close();
                                cursor = null;
                            } catch (Exception e) {
                                WeatherLog.debug("WeatherUtils", "getPosByCityIdWithoutDefault queryCityOrder() exception1:" + e.getMessage());
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    WeatherLog.error("WeatherUtils", "getPosByCityIdWithoutDefault queryCityOrder() exception2:" + e.getMessage());
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            CommonUtils.logExceptionInfo(e, new StringBuilder("getPosByCityIdWithoutDefault queryCityOrder() exception3:"), "WeatherUtils");
                        }
                    }
                }
                int pos = posInfo[0];
                // Example: with three rows and a match on the second, pos is 1 and the main screen
                // opens at 1; with no match, the preview gets pos 3.
                if (-1 == pos) {
                    // The city is not in the list yet, so show it as a preview
                    int cityCount = posInfo[1];
                    Intent previewIntent = new Intent(activity, PreviewActivity.class);
                    WeatherUtils weatherUtils = WeatherUtils.getInstance();
                    String cityName = (String) this.first;
                    weatherUtils.addCity(cityName, areaId, true);
                    previewIntent.putExtra("preview_city", cityName);
                    previewIntent.putExtra("preview_area_id", areaId);
                    previewIntent.putExtra("to_preview", true);
                    previewIntent.putExtra("pos", cityCount);
                    WeatherUtils.getInstance();
                    // The city is stored before this check, and a weather update is started only
                    // when the check still reports it as not added.
                    boolean cityAdded = WeatherUtils.isCityAdded(cityName, areaId);
                    // Sends the add-city broadcast and then the data change broadcast before the
                    // preview starts.
                    activity.sendBroadcast(new Intent("com.vivo.weather.ACTION_ADDCITY"));
                    WeatherUtils.sendDataChangeBroadcast();
                    if (!cityAdded) {
                        CityAddFragment.startWeatherUpdate(activity, areaId, cityName);
                    }
                    intent = previewIntent;
                } else {
                    try {
                        // The extras are set inside a try, so a failure is only logged and the
                        // main screen still starts, possibly without them.
                        intent.putExtra("other_app_skip", true);
                        intent.putExtra("pos", pos);
                        // come_from is added only for a non-empty source string taken from the
                        // fourth slot.
                        if (!TextUtils.isEmpty((String) this.fourth)) {
                            intent.putExtra("come_from", (String) this.fourth);
                        }
                    } catch (Exception e) {
                        CommonUtils.logExceptionWarn(e, new StringBuilder("launcher skip err,"), "LauncherSkipActivity");
                    }
                }
                // The same flags apply to the preview and main intents, and the calling activity
                // finishes after starting either one.
                intent.setFlags(268730368);
                activity.startActivity(intent);
                activity.finish();
                return;
            default:
                try {
                    // Default branch: applies the values in the third slot to the city order row
                    // whose area_id equals the first slot, through an unstable provider client.
                    ContentProviderClient client = ((ContentResolver) this.second).acquireUnstableContentProviderClient(CityOrderTable.CONTENT_URI);
                    try {
                        client.update(CityOrderTable.CONTENT_URI, (ContentValues) this.third, "area_id = ?", new String[]{(String) this.first});
                        // The helper's quaternary field is read at call time, so a callback set or
                        // cleared after the task was built still applies; it receives 0 on
                        // success.
                        ResultCallback2 resultCallback = (ResultCallback2) ((MultiPurposeHelper) this.fourth).quaternary;
                        if (resultCallback != null) {
                            resultCallback.onResult(0, (String) this.first);
                        }
                        if (client != null) {
                            client.close();
                            return;
                        }
                        return;
                    } catch (Throwable error) {
                        if (client != null) {
                            try {
                                client.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                        }
                        throw error;
                    }
                } catch (Exception e) {
                    WeatherLog.error("NoticeCityNetUtils", "cancelLastNoticeCity error");
                    ResultCallback2 failureCallback = (ResultCallback2) ((MultiPurposeHelper) this.fourth).quaternary;
                    if (failureCallback != null) {
                        failureCallback.onResult(-1, (String) this.first);
                        return;
                    }
                    return;
                }
        }
    }

    /**
     * Builds the city-opening task of type 6: second holds the activity, third the area id, first
     * the city name and fourth the optional source tag for come_from.
     */
    public BackgroundTask(Activity activity, String areaId, String cityName, String comeFrom) {
        this.type = 6;
        this.second = activity;
        this.third = areaId;
        this.first = cityName;
        this.fourth = comeFrom;
    }
}
