/*
 * Acts as a pass-through activity with two phases. On the first onResume it starts the page chosen
 * by its extras; on any later onResume it opens the back url and finishes. readExtras fills url,
 * backUrl, action and h5Url, both from the creating intent and again from onNewIntent.
 * openDeeplink turns a string into a view intent, and the resumed flag decides which phase runs.
 */
package com.vivo.weather;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.CardJumpUtils;
import app.ui.WeatherRouter;

/**
 * 该类用于接收intent信息，并做相应的页面跳转
 */
public class NotifyTurnOverActivity extends Activity {
    private static final String TAG = "NotifyTurnOverActivity";
    public int action;
    public String h5Url;
    public NotifyTurnOverActivity self;
    /**
     * Stays false until the first onResume. After that, every resume takes the return path.
     */
    public boolean resumed = false;
    public String backUrl = "";
    public String url = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        readExtras(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readExtras(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (resumed) {
            // When backUrl does not start with "weather", the NEW_TASK-only flags are replaced
            // with CLEAR_TOP plus NEW_TASK. The extra "flag" set to true marks the return launch.
            // Any exception here just finishes the activity.
            try {
                Intent backIntent = openDeeplink(backUrl, false);
                if (backUrl != null && !backUrl.startsWith("weather")) {
                    backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                }
                backIntent.putExtra("flag", true);
                startActivity(backIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }catch (Exception e) {
                WeatherLog.e(TAG,"back page error mBackUrl:" + backUrl + "  msg:" + e.getMessage());
                finish();
            }
        } else {
            resumed = true;
            Intent destIntent = null;
            // Action 1 opens url as a view intent marked as a notification launch. Action 3 opens
            // the same url restricted to a fixed browser package. Action 2 opens the web activity
            // with the jump-source marker added to url. Any other action starts nothing and leaves
            // the activity open.
            switch (action) {
                case 1:
                    destIntent = openDeeplink(url, false);
                    destIntent.putExtra("flag", false);
                    destIntent.putExtra("is_from_notify", true);
                    break;
                case 3:
                    destIntent = openDeeplink(url, true);
                    break;
                case 2:
                    destIntent = new Intent(self, WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
                    destIntent.putExtra("url", CardJumpUtils.addJumpSource(1, url));
                    destIntent.putExtra("is_from_notify", true);
                    break;
                default:
                    break;
            }
            if (destIntent != null) {
                destIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(destIntent);
                } catch (Exception e) {
                    WeatherLog.e(TAG,"startDestinationPage page error mBackUrl:" + url + "  msg:" + e.getMessage());
                    if (!TextUtils.isEmpty(h5Url) && WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity") != null) {
                        Intent h5Intent = new Intent(self, WeatherRouter
                                .loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
                        h5Intent.putExtra("url", h5Url);
                        h5Intent.putExtra("is_from_notify", true);
                        h5Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(h5Intent);
                    } else {
                        finish();
                    }
                }
            }
        }
    }


    public final void readExtras(Intent intent) {
        // Each field is overwritten only when its extra is present. A new intent without "back",
        // for example, keeps the earlier backUrl.
        if (intent.hasExtra("back")) {
            backUrl = intent.getStringExtra("back");
        }
        if (intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
        }
        if (intent.hasExtra("is_from_notify")) {
            intent.getBooleanExtra("is_from_notify", false);
        }
        if (intent.hasExtra("action")) {
            action = intent.getIntExtra("action", 0);
        }
        if (intent.hasExtra("h5url")) {
            h5Url = intent.getStringExtra("h5url");
        }
    }

    public final Intent openDeeplink(String deeplink, boolean isBrowser) {
        WeatherLog.v(TAG,"openDeeplink deeplink:" + deeplink);
        Uri uri = Uri.parse(deeplink);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Deeplinks with this prefix also carry the caller's package name and page number 16.
        if (deeplink != null && deeplink.startsWith("hiboardnews")) {
            intent.putExtra("come_from", getPackageName());
            intent.putExtra("come_from_page", 16);
        }
        if (isBrowser) {
            intent.setPackage("com.vivo.browser");// 指定浏览器
        }
        intent.setData(uri);
        WeatherLog.v(TAG,"openDeeplink intent:" + intent);
        return intent;
    }
}
