/*
 * Declares the title-bar operations an activity exposes: getting the centre text view and the two
 * side buttons, showing or hiding those buttons, setting their text, icon, enabled state and click
 * listener, and setting listeners on the title itself. It holds no state of its own.
 */
package com.vivo.weather.independent.app;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Title bar calls of an activity of the older screens that shows the common title bar
 * (EarthquakeRouterBaseActivity passes them to VivoTitleImpl).
 */
public interface IVivoTitle {
    TextView getTitleCenterView();

    Button getTitleLeftButton();

    Button getTitleRightButton();

    void hideTitleLeftButton();

    void hideTitleRightButton();

    /**
     * The init methods take the text, icon resource id and listener together in a single call,
     * unlike the separate setters below.
     */
    void initTitleLeftButton(CharSequence text, int iconResId, View.OnClickListener listener);

    void initTitleRightButton(CharSequence text, int iconResId, View.OnClickListener listener);

    void setOnTitleClickListener(View.OnClickListener listener);

    /**
     * setOnTitleClickListener has three forms, taking a listener, a View or nothing; the interface
     * itself does not define how the View and no-argument forms behave.
     */
    void setOnTitleClickListener(View view);

    void setOnTitleClickListener();

    void setTitle(CharSequence title);

    void setTitleCenterText(CharSequence s);

    void setTitleLeftButtonClickListener(View.OnClickListener click);

    void setTitleLeftButtonEnable(boolean enable);

    void setTitleLeftButtonIcon(int resId);

    void setTitleLeftButtonText(CharSequence s);

    void setTitleRightButtonClickListener(View.OnClickListener click);

    void setTitleRightButtonEnable(boolean enable);

    void setTitleRightButtonIcon(int resId);

    void setTitleRightButtonText(CharSequence s);

    void showTitleLeftButton();

    void showTitleRightButton();
}
