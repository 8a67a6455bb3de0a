package com.vivo.weather.independent.preference;

import android.preference.PreferenceActivity;
import android.view.View;

import com.vivo.weather.independent.app.VivoTitleImpl;

/**
 * Preference activity of the older screens with the common title bar: the subclass hands its
 * layout, which holds the BbkTitleView title_bar, to initViews; the title calls go to VivoTitleImpl.
 */
public class VivoPreferenceActivity extends PreferenceActivity {
    private final VivoTitleImpl titleImpl = new VivoTitleImpl(this);

    public void initViews(View view) {
        titleImpl.init(view);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleImpl.setTitle(title);
        super.setTitle(title);
    }

    public void showTitleLeftButton() {
        titleImpl.showTitleLeftButton();
    }

    public void setTitleLeftButtonIcon(int resId) {
        titleImpl.setTitleLeftButtonIcon(resId);
    }

    public void setTitleLeftButtonClickListener(View.OnClickListener click) {
        titleImpl.setTitleLeftButtonClickListener(click);
    }
}
