/*
 * Shares the screenshot for the page currently shown in a WeatherShareFragment with the package
 * and activity held in a ShareInfo. On click it reaches the fragment through the adapter's host
 * and picks one of three stored file paths by pager position. It then turns that file into a
 * FileProvider content URI and launches an explicit SEND intent. The chosen file is written back
 * to the fragment's screenshotFile, and each failure is logged and reported with its own code.
 */
package app.weather.share;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.CallbackTargetHolder;
import androidx.core.content.FileProvider;

import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.FfpmReporter;
import com.vivo.weather.utils.WeatherLog;

import java.io.File;
import java.util.HashMap;

import cityadd.CityListAdapter;

public final class ShareClickListener implements View.OnClickListener {
    /**
     * Its host field is cast to CallbackTargetHolder, whose target must be a WeatherShareFragment.
     * A null host makes the click do nothing.
     */
    public final CityListAdapter mHost;
    public final ShareInfo mShareTarget;

    public ShareClickListener(CityListAdapter host, ShareInfo shareInfo) {
        this.mHost = host;
        this.mShareTarget = shareInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CallbackTargetHolder host = (CallbackTargetHolder) this.mHost.host;
        if (host != null) {
            ShareInfo shareInfo = this.mShareTarget;
            WeatherShareFragment fragment = (WeatherShareFragment) host.target;
            int currentPosition = fragment.viewPager.getCurrentItem();
            HashMap<String, String> hashMap = new HashMap<>();
            // Pages map to pic_type 0→"2", 1→"1", 2→"3". On any other page screenshotFile keeps
            // whatever value it had before; an empty path clears it.
            if (currentPosition == 0) {
                fragment.screenshotFile = TextUtils.isEmpty(fragment.situationFilePath) ? null : new File(fragment.situationFilePath);
                hashMap.put("pic_type", "2");
            } else if (currentPosition == 1) {
                fragment.screenshotFile = TextUtils.isEmpty(fragment.manyDaysFilePath) ? null : new File(fragment.manyDaysFilePath);
                hashMap.put("pic_type", "1");
            } else if (currentPosition == 2) {
                fragment.screenshotFile = TextUtils.isEmpty(fragment.longScreenshotPath) ? null : new File(fragment.longScreenshotPath);
                hashMap.put("pic_type", "3");
            }

            // Sharing goes ahead whenever screenshotFile is non-null; a null file is logged and
            // reported with code 10012_23_1 instead.
            if (fragment.screenshotFile != null) {
                try {
                    ComponentName componentName = new ComponentName(shareInfo.packageName, shareInfo.activityName);
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                    // getUriForFile throws IllegalArgumentException when the file lies outside the
                    // provider's configured paths, and that lands in the catch below.
                    Uri uri = FileProvider.getUriForFile(fragment.activity.getApplicationContext(),
                            "com.vivo.weather.share.fileprovider", fragment.screenshotFile);
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("image/png");
                    shareIntent.putExtra("android.intent.extra.STREAM", uri);
                    if (uri != null) {
                        // Grants the target package access to the URI directly, in addition to the
                        // read flag added to the intent.
                        fragment.activity.grantUriPermission(componentName.getPackageName(), uri, 65);
                    }
                    shareIntent.setComponent(componentName);

                    // One package name gets FLAG_ACTIVITY_CLEAR_TASK; every other target gets the
                    // numeric flag value.
                    if ("com.tencent.mobileqq".equals(shareInfo.packageName)) {
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    } else {
                        shareIntent.setFlags(268468224);
                    }
                    fragment.activity.startActivity(shareIntent);
                    // The trace event with pic_type is sent only after startActivity returns. If
                    // anything above throws, the catch logs the error and reports code 10012_23_2
                    // with the message and city.
                    VcdcTracker.getInstance().sendTraceEvent("014|41|1|12", hashMap);
                } catch (Exception e) {
                    WeatherLog.errorWithException("WeatherShareFragment", "fail to share view, exception is ", e);
                    FfpmReporter.getInstance();
                    FfpmReporter.reportWeatherShareAbnormal("10012_23_2", e.getMessage(), fragment.city);
                }
            } else {
                // The log lists the three empty-path checks; the last two booleans are joined
                // without a separator, giving text such as "truefalse".
                WeatherLog.error("WeatherShareFragment", "WEATHER_SHARE_FILE_NULL: position: " + currentPosition
                        + ", filePath is null: " + TextUtils.isEmpty(fragment.situationFilePath) + ", "
                        + TextUtils.isEmpty(fragment.manyDaysFilePath) + TextUtils.isEmpty(fragment.longScreenshotPath));
                FfpmReporter.getInstance();
                FfpmReporter.reportWeatherShareAbnormal("10012_23_1", "weather share file is null", fragment.city);
            }
        }
    }
}
