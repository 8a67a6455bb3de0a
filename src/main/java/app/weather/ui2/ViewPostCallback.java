/*
 * Title area callback shared by several screens, where type selects how target is cast and which
 * view gets the work. Each type posts a ScrollRunnable carrying the new value, a fixed code and
 * this callback. The post goes onto the toolbar for the alert detail and feedback fragments, or
 * onto the window's decor view for the activities. Posting defers the work to that view's message
 * queue instead of running it inside the callback.
 */
package app.weather.ui2;

import androidx.appcompat.widget.TitleAreaCallback;

import com.vivo.weather.earthquake.EarthquakePreferenceActivity;
import com.vivo.weather.earthquake.EarthquakeSwitchActivity;
import com.vivo.weather.earthquake.EarthquakeWebActivity;
import com.vivo.weather.earthquake.controller.EarthquakeRouterActivity;
import com.vivo.weather.earthquake.controller.EarthquakeRouterPadSearchActivity;
import com.vivo.weather.linechart.DisplayFormListActivity;
import com.vivo.weather.theme.ThemeListActivity;
import com.vivo.weather.userexp.ExperienceSettingsActivity;

import feedback.ui.FeedBackFragment;

import app.posttask.ScrollRunnable;

public final class ViewPostCallback implements TitleAreaCallback {
    public final int type;
    public final Object target;

    public ViewPostCallback(Object target, int type) {

        this.type = type;
        this.target = target;
    }

    @Override
    public final void b(int oldValue, int newValue) {
        // Type 0 posts code 7, types 1 to 6 post 9 to 14, type 7 posts 16 and type 8 posts 17. The
        // old value is not used.
        switch(this.type) {
            case 0: {
                ((AlertDetailFragment) this.target).toolbar.post(new ScrollRunnable(newValue, 7, this));
                return;
            }
            case 1: {
                ((EarthquakePreferenceActivity) this.target).getWindow().getDecorView().post(new ScrollRunnable(newValue, 9, this));
                return;
            }
            case 2: {
                ((EarthquakeSwitchActivity) this.target).getWindow().getDecorView().post(new ScrollRunnable(newValue, 10, this));
                return;
            }
            case 3: {
                ((EarthquakeWebActivity) this.target).getWindow().getDecorView().post(new ScrollRunnable(newValue, 11, this));
                return;
            }
            case 4: {
                ((EarthquakeRouterActivity) this.target).getWindow().getDecorView().post(new ScrollRunnable(newValue, 12, this));
                return;
            }
            case 5: {
                ((EarthquakeRouterPadSearchActivity) this.target).getWindow().getDecorView().post(new ScrollRunnable(newValue, 13, this));
                return;
            }
            case 6: {
                ((FeedBackFragment) this.target).toolbar.post(new ScrollRunnable(newValue, 14, this));
                return;
            }
            case 7: {
                ((DisplayFormListActivity) this.target).getWindow().getDecorView().post(new ScrollRunnable(newValue, 16, this));
                return;
            }
            case 8: {
                ((ThemeListActivity) this.target).getWindow().getDecorView().post(new ScrollRunnable(newValue, 17, this));
                return;
            }
            // Every type outside 0 to 8 lands here, is cast to the experience settings activity
            // and posts code 18.
            default: {
                ((ExperienceSettingsActivity) this.target).getWindow().getDecorView().post(new ScrollRunnable(newValue, 18, this));
                return;
            }
        }
    }
}
