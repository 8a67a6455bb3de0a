/*
 * Shrinks the detail screen's card view once, after its first layout, by a factor picked from the
 * window state, then sets the close view's top margin from a dimension resource. The listener
 * removes itself first, so the height change, which triggers another layout pass, does not run it
 * again.
 */
package app.earthquake;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.vivo.weather.earthquake.EarthquakeDetailActivity;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.WeatherUtils;

public final class EarthquakeDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
    {
        public final EarthquakeDetailActivity activity;
        public final boolean fullScreen;
        public final ActivityWindowState windowState;
    
        public EarthquakeDetailLayoutListener(EarthquakeDetailActivity activity, boolean fullScreen, ActivityWindowState windowState)
        {
            this.activity = activity;
            this.fullScreen = fullScreen;
            this.windowState = windowState;
        }
    
        @Override
        public final void onGlobalLayout()
        {
            EarthquakeDetailActivity activity = this.activity;
            activity.cardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // Cases are checked in order: full screen 0.8, docked left or top 0.78, one-third
            // vertical split 0.6, one-half vertical split 0.7, and otherwise 1.0, which leaves the
            // height unchanged.
            float factor;
            if (fullScreen)
            {
                factor = 0.8F;
            }
            else if (ActivityWindowUtils.isDockedLeftOrTop(activity))
            {
                factor = 0.78F;
            }
            else if (windowState == ActivityWindowState.VERTIVAL_ONE_THIRD)
            {
                factor = 0.6F;
            }
            else if (windowState == ActivityWindowState.VERTIVAL_ONE_SECOND)
            {
                factor = 0.7F;
            }
            else
            {
                factor = 1.0F;
            }
            int currentHeight = activity.cardView.getHeight();
            ViewGroup.LayoutParams layoutParams = activity.cardView.getLayoutParams();
            // Laid-out height times the factor, truncated: a 1000px card in full screen becomes
            // 800px, and 999px at 0.78 gives 779.22, which becomes 779.
            layoutParams.height = ((int) (((float) currentHeight) * factor));
            activity.cardView.setLayoutParams(layoutParams);
            View view = activity.closeView;
            int offset = activity.getResources().getDimensionPixelOffset(2131165698);
            WeatherUtils.setTopMargin(offset, view);
        }
    }
