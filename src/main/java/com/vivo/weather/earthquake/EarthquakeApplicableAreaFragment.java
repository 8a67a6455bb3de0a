/*
 * Fragment form of the earthquake applicable-area screen: it inflates the same layout, hides that
 * layout's title bar and instead titles the host activity when it implements TitleBarHost. Text
 * comes from the fragment arguments, chosen by the zh-CN locale check with a string-resource
 * fallback and drawn after a two-character transparent indent, as in the activity version.
 */
package com.vivo.weather.earthquake;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.weather.independent.common.BbkTitleView;
import com.vivo.weather.R;
import com.vivo.weather.TitleBarHost;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.WeatherLog;
import java.util.Locale;

public class EarthquakeApplicableAreaFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.earthquake_applicable_area, container, false);
        TextView contentView = (TextView) content.findViewById(R.id.content);
        WeatherUtils.applyFont(contentView,"system/fonts/DroidSansFallbackMonster.ttf",600);

        BbkTitleView titleView = (BbkTitleView) content.findViewById(R.id.bbk_titleview);
        // The host activity's title bar takes its place, set at the end of this method.
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        String contentZh = "";
        String contentEn = "";
        // getArguments returns null when no arguments were set; the resulting NullPointerException
        // is caught, both strings stay empty and the resource text is shown.
        try {
            contentZh = getArguments().getString("contentZh");
            contentEn = getArguments().getString("contentEn");
        } catch (Exception e) {
            WeatherLog.logError("EarthquakeApplicableAreaFragment",
                    "onCreate getIntent Exception" + e.getMessage());
        }

        String currentContent = getString(R.string.earthquake_applicable_area_content);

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
        // The first two characters, from the indentation string, keep their width but are
        // invisible.
        s.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        contentView.setText(s);

        // A host that is not a TitleBarHost gets no title, since the inflated title bar is hidden
        // above.
        if (getActivity() instanceof TitleBarHost) {
            ((TitleBarHost) getActivity()).setTitleText(getString(R.string.earthquake_alert_detail));
            ((TitleBarHost) getActivity()).setTitleVisibility(View.VISIBLE);
        }
        return content;
    }

}
