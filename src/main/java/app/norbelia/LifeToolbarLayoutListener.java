/*
 * Title-area callback for WeatherNorbeLiaActivity. On each call it posts a ScrollRunnable built
 * from the second value and 15 to the window's decor view, so the runnable runs on a later pass of
 * the UI loop.
 */
package app.norbelia;

import android.view.View;

import androidx.appcompat.widget.TitleAreaCallback;

import com.vivo.weather.norbelia.WeatherNorbeLiaActivity;

import app.posttask.ScrollRunnable;

public final class LifeToolbarLayoutListener implements TitleAreaCallback {

    public final WeatherNorbeLiaActivity activity;

    public LifeToolbarLayoutListener(WeatherNorbeLiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(int first, int second) {
        View view = activity.getWindow().getDecorView();
        view.post(new ScrollRunnable(second, 15, this));
    }
}
