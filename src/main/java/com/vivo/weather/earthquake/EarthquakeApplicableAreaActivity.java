/*
 * Shows an earthquake alert's applicable-area text in a standalone screen with its own title bar
 * and back button. onCreate reads Chinese and English text from the launching intent, picks one by
 * locale with a string-resource fallback, and prefixes an indentation whose first two characters
 * are transparent. On large screens outside multi-window mode it sets content padding and title
 * margin by display rotation, then registers a display listener that redoes this on each display
 * change until onDestroy unregisters it.
 */
package com.vivo.weather.earthquake;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Surface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.weather.independent.common.BbkTitleView;
import com.vivo.weather.R;
import com.vivo.weather.utils.ConfigUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.WeatherLog;
import java.util.Locale;

public class EarthquakeApplicableAreaActivity extends Activity {
    private BbkTitleView titleView;
    private TextView contentView;
    /**
     * Both stay null unless the large-screen branch of onCreate runs, which is why onDestroy
     * checks them before unregistering.
     */
    private DisplayManager displayManager;
    private DisplayManager.DisplayListener displayListener;
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.earthquake_applicable_area);
        WeatherUtils.applyStatusBarInsets(this, getWindow().getDecorView().findViewById(android.R.id.content));
        /**获取子控件指针.*/
        titleView = (BbkTitleView)findViewById(R.id.bbk_titleview);

        if (titleView != null) {
            /**设置控件行为.*/
            titleView.showLeftButton();
            titleView.setLeftButtonIcon(BbkTitleView.TITLE_BTN_BACK);
            titleView.setCenterText(this.getString(R.string.earthquake_alert_detail));
            // The title bar's back button behaves like the system back key.
            titleView.setLeftButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EarthquakeApplicableAreaActivity.this.onBackPressed();
                }
            });
            // Gives the icon-only back button a spoken label for accessibility services.
            if(titleView.getLeftButton()!=null){
                titleView.getLeftButton().setContentDescription(this.getString(R.string.desc_text_back_city));
            }
        }

        contentView = (TextView) findViewById(R.id.content);
        WeatherUtils.applyFont(contentView, "system/fonts/DroidSansFallbackMonster.ttf",600);
        // getStringExtra returns null for a missing extra, so these may end up null;
        // TextUtils.isEmpty below treats null and empty alike.
        String contentZh = "";
        String contentEn = "";
        try {
            Intent i = getIntent();
            contentZh = i.getStringExtra("contentZh");
            contentEn = i.getStringExtra("contentEn");
        } catch (Exception e) {
            WeatherLog.logError("EarthquakeApplicableAreaActivity",
                    "onCreate getIntent Exception" + e.getMessage());
        }

        String currentContent = getString(R.string.earthquake_applicable_area_content);

        // Only the zh-CN locale uses the Chinese text; for example zh-TW or en-US take the English
        // extra, and either falls back to the resource string when empty.
        if ("zh".equalsIgnoreCase(Locale.getDefault().getLanguage()) &&
                "cn".equalsIgnoreCase(Locale.getDefault().getCountry())) {
            //根据语言环境选择内容，为空时使用默认内容
            currentContent = TextUtils.isEmpty(contentZh) ? currentContent : contentZh;
        } else {
            currentContent = TextUtils.isEmpty(contentEn) ? currentContent : contentEn;
        }

        //方便排版用
        String indentation = getString(R.string.indentation);
        SpannableStringBuilder s = new SpannableStringBuilder(indentation + currentContent);
        // The span covers indices 0 to 2, so the first two characters, from the indentation
        // string, take up space but are drawn transparent; the text must be at least two
        // characters long.
        s.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        contentView.setText(s);

        // Rotation-based layout is applied only on large screens outside multi-window mode;
        // elsewhere the layout keeps its own padding.
        if(WeatherUtils.isLargeScreen()&&!WeatherUtils.isInMultiWindow(this)) {
            if (titleView != null) {
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                LinearLayout.LayoutParams titleLayoutParams =
                        (LinearLayout.LayoutParams) titleView.getLayoutParams();

                // ROTATION_90 in compact mode uses dp_24 on both sides and no title margin,
                // otherwise dp_54 left and dp_24 right with a dp_30 title start margin;
                // ROTATION_270 uses dp_24 left and dp_54 right; 0 and 180 clear padding and
                // margin.
                if (rotation == Surface.ROTATION_90) {
                    if (ConfigUtils.isCompactMode(this)) {
                        contentView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_24), 0,
                                getResources().getDimensionPixelOffset(R.dimen.dp_24), 0);
                        titleLayoutParams.setMarginStart(0);
                    } else {
                        contentView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_54), 0,
                                getResources().getDimensionPixelOffset(R.dimen.dp_24), 0);
                        titleLayoutParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_30));
                    }
                } else if (rotation == Surface.ROTATION_270) {
                    contentView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_24), 0,
                            getResources().getDimensionPixelOffset(R.dimen.dp_54), 0);
                    titleLayoutParams.setMarginStart(0);
                } else {
                    contentView.setPadding(0, 0, 0, 0);
                    titleLayoutParams.setMarginStart(0);
                }
                /**设置并应用对title的设置*/
                titleView.setLayoutParams(titleLayoutParams);
            }

            // Repeats the rotation layout above whenever a display changes, so a rotation after
            // creation updates padding and title margin; any change to these rotation cases must
            // be made in both places.
            displayListener = new DisplayManager.DisplayListener() {
                @Override
                public void onDisplayAdded(int displayId) {

                }
                @Override
                public void onDisplayRemoved(int displayId) {

                }
                @Override
                public void onDisplayChanged(int displayId) {

                    int rotation = WeatherUtils.getRotation(EarthquakeApplicableAreaActivity.this);
                    LinearLayout.LayoutParams titleLayoutParams =
                            (LinearLayout.LayoutParams) titleView.getLayoutParams();

                    // Runs for any display id, not only the one showing this activity, and simply
                    // reapplies the layout for the rotation WeatherUtils reports.
                    if (rotation == Surface.ROTATION_90) {
                        if (ConfigUtils.isCompactMode(EarthquakeApplicableAreaActivity.this)) {
                            contentView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_24), 0,
                                    getResources().getDimensionPixelOffset(R.dimen.dp_24), 0);
                            titleLayoutParams.setMarginStart(0);

                        } else {
                            contentView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_54), 0,
                                    getResources().getDimensionPixelOffset(R.dimen.dp_24), 0);
                            titleLayoutParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_30));
                        }
                    } else if (rotation == Surface.ROTATION_270) {
                        contentView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_24), 0,
                                getResources().getDimensionPixelOffset(R.dimen.dp_54), 0);
                        titleLayoutParams.setMarginStart(0);
                    } else {
                        contentView.setPadding(0, 0, 0, 0);
                        titleLayoutParams.setMarginStart(0);
                    }
                    /**设置并应用对title的设置*/
                    titleView.setLayoutParams(titleLayoutParams);
                }
            };
            displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
            // A Handler created on the main thread here delivers callbacks on the main looper, so
            // the view changes run on the UI thread.
            displayManager.registerDisplayListener(displayListener, new Handler());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration happened only in the large-screen branch, so without it there is nothing to
        // remove.
        if(displayManager!=null&&displayListener!=null){
            displayManager.unregisterDisplayListener(displayListener);
        }
    }

}
