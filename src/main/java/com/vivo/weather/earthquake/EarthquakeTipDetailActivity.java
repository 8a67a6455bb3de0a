/*
 * Shows one earthquake tip page chosen by the string extra tag_earthquake_tip. The same key
 * selects the layout and the title string. For the factors and level pages, it also bolds and
 * colours the label part of some text lines. onCreate must set the content view before
 * setupTipViews, because that method looks up views in the inflated layout. The status bar and
 * navigation bar icon styles follow the status bar colour, and back simply finishes the activity.
 */
package com.vivo.weather.earthquake;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.vivo.weather.R;
import com.vivo.weather.independent.app.VivoBaseActivity;
import com.bumptech.glide.FloatAccessorUtils;
import com.vivo.weather.utils.WeatherLog;
public class EarthquakeTipDetailActivity extends VivoBaseActivity {
    private static final String TAG = "EarthquakeTipDetailActivity";

    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added; calling this after
        // setContentView throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        intent = getIntent();
        // Only the eight recognised keys give a layout id; for any other value getLayoutForTip
        // returns 0.
        setContentView(getLayoutForTip(intent));

        //Update views according to the nodes from entry clicked
        setupTipViews(intent);

        View decoreView = getWindow().getDecorView();
        if (null != decoreView) {
            int color = getWindow().getStatusBarColor();
            WeatherLog.info(TAG, "onCreate statusbarcolor " + Integer.toHexString(color));
            // A light status bar colour gets dark icons through SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
            // and both branches also lay content out behind the status bar. The flags are assigned
            // rather than OR-ed, so earlier flags are replaced.
            if (FloatAccessorUtils.isLightColor(color)){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            // Reads back the flags just set and adds dark navigation bar icons, a flag that exists
            // only from API 26 (O).
            int systemUiVisible = decoreView.getSystemUiVisibility();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                decoreView.setSystemUiVisibility(systemUiVisible | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }
        // Uses the same key table as the layout, so an unrecognised key gives title id 0 here too.
        setTitle(getTitleForTip(intent));
        showTitleLeftButton();
        setTitleLeftButtonIcon(2);
    }

    /**
     * Maps the tip key to its layout resource. A null intent, a missing extra or any other value
     * leaves 0. The key strings must match the ones EarthquakeTipsFragment puts in the extra.
     */
    private int getLayoutForTip(Intent intent) {
        int layoutId = 0;
        if (null != intent) {
            String preferenceKey = intent.getStringExtra("tag_earthquake_tip");
            if ("key_tips_how".equals(preferenceKey)) {
                layoutId = R.layout.earthquake_tip_detail_how;
            } else if ("key_tips_reason".equals(preferenceKey)) {
                layoutId = R.layout.earthquake_tip_detail_reason;
            } else if ("key_tips_function".equals(preferenceKey)) {
                layoutId =  R.layout.earthquake_tip_detail_function;
            } else if ("key_tips_meanning".equals(preferenceKey)) {
                layoutId = R.layout.earthquake_tip_detail_meanning;
            } else if ("key_tips_factors".equals(preferenceKey)) {
                layoutId = R.layout.earthquake_tip_detail_factors;
            } else if ("key_tips_level".equals(preferenceKey)) {
                layoutId = R.layout.earthquake_tip_detail_level;
            } else if ("key_tips_short".equals(preferenceKey)) {
                layoutId = R.layout.earthquake_tip_detail_short;
            } else if ("key_tips_zone".equals(preferenceKey)) {
                layoutId = R.layout.earthquake_tip_detail_zone;
            }
        }
        return layoutId;
    }

    /**
     * Uses the same eight keys as getLayoutForTip, but returns the title string resource; adding a
     * tip needs an entry in both tables.
     */
    private int getTitleForTip(Intent intent) {
        int titleId = 0;
        if (null != intent) {
            String preferenceKey = intent.getStringExtra("tag_earthquake_tip");
            if ("key_tips_how".equals(preferenceKey)) {
                titleId = R.string.earthquake_tips_title_how;
            } else if ("key_tips_reason".equals(preferenceKey)) {
                titleId = R.string.earthquake_tips_title_reason;
            } else if ("key_tips_function".equals(preferenceKey)) {
                titleId = R.string.earthquake_tips_title_function;
            } else if ("key_tips_meanning".equals(preferenceKey)) {
                titleId =  R.string.earthquake_tips_title_meanning;
            } else if ("key_tips_factors".equals(preferenceKey)) {
                titleId = R.string.earthquake_tips_title_factors;
            } else if ("key_tips_level".equals(preferenceKey)) {
                titleId = R.string.earthquake_tips_title_level;
            } else if ("key_tips_short".equals(preferenceKey)) {
                titleId = R.string.earthquake_tips_title_short;
            } else if ("key_tips_zone".equals(preferenceKey)) {
                titleId = R.string.earthquake_tips_title_zone;
            }
        }
        return titleId;
    }

    /**
     * Only the factors and level pages get styled text; the other keys keep their layout text
     * unchanged. The TextViews are found in the current content view, so this depends on
     * setContentView having loaded the matching layout.
     */
    private void setupTipViews(Intent intent) {
        if (null == intent) {
            return;
        }
        String preferenceKey = intent.getStringExtra("tag_earthquake_tip");
        if ("key_tips_factors".equals(preferenceKey))
        {
            int blackColor = getColor(R.color.color_black);
            int brownColor = getColor(R.color.color_earthquake_tips_content);
            TextView factorNode = findViewById(R.id.earthquake_tips_factors);
            TextView factorMagnitudeNode = findViewById(R.id.earthquake_tips_factors_magnitude);
            TextView factorIntensityNode = findViewById(R.id.earthquake_tips_factors_intensity);
            TextView factorTimeNode = findViewById(R.id.earthquake_tips_factors_time);
            String factorString = getResources().getString(R.string.earthquake_tips_factors);
            String factorMagnitudeString = getResources().getString(R.string.earthquake_tips_factors_magnitude);
            String factorIntensityString = getResources().getString(R.string.earthquake_tips_factors_intensity);
            String factorTimeString = getResources().getString(R.string.earthquake_tips_factors_time);
            // Each line is split at its first ':', with the label black and bold and the rest in
            // the tips content colour.
            factorNode.setText(buildColoredNodeString(factorString, ":", blackColor, brownColor));
            factorMagnitudeNode.setText(buildColoredNodeString(factorMagnitudeString, ":", blackColor, brownColor));
            factorIntensityNode.setText(buildColoredNodeString(factorIntensityString, ":", blackColor, brownColor));
            factorTimeNode.setText(buildColoredNodeString(factorTimeString, ":", blackColor, brownColor));
        }
        else if ("key_tips_level".equals(preferenceKey))
        {
            int blackColor = getColor(R.color.color_black);
            int brownColor = getColor(R.color.color_earthquake_tips_content);
            TextView levelIllustrationNode = findViewById(R.id.earthquake_tips_level_illustration);
            TextView levelCategoryNode = findViewById(R.id.earthquake_tips_level_category);
            TextView levelIntensityNode = findViewById(R.id.earthquake_tips_level_intensity);
            String levelIllustrationString = getResources().getString(R.string.earthquake_tips_level_illustration);
            String levelCategoryString = getResources().getString(R.string.earthquake_tips_level_category);
            String levelIntensityString = getResources().getString(R.string.earthquake_tips_level_intensity);
            levelIllustrationNode.setText(buildColoredNodeString(levelIllustrationString, ":", blackColor, brownColor));
            levelCategoryNode.setText(buildColoredNodeString(levelCategoryString, ":", blackColor, brownColor));
            levelIntensityNode.setText(buildColoredNodeString(levelIntensityString, ":", blackColor, brownColor));
        }
    }

    /**
     * Colours the text up to and including the first separator with preColor in bold, and the rest
     * with postColor. Example: in "Magnitude: size" the ':' is at index 9, so nodeIndex is 10;
     * characters 0 to 9 are bold preColor and 10 to the end are postColor. If the separator is
     * absent, indexOf gives -1, so nodeIndex is 0 and the whole string gets postColor with no
     * bold.
     */
    private Spannable buildColoredNodeString(String nodeString, String separator, int preColor, int postColor) {
        Spannable nodeSpan = new SpannableString(nodeString);
        int nodeIndex = nodeString.indexOf(separator) + 1;
        nodeSpan.setSpan(new ForegroundColorSpan(preColor), 0, nodeIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        nodeSpan.setSpan(new ForegroundColorSpan(postColor), nodeIndex, nodeString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        nodeSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, nodeIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return nodeSpan;
    }

    /**
     * Finishes directly instead of going through the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
