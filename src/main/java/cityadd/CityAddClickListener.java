/*
 * Handles clicks for several controls of the city-add screen, with the action code given at
 * construction choosing the behavior. Codes 0 and 2 start a search or a retry, 1 opens the system
 * network panel, and any other code toggles the hot-city grid and animates its height. The toggle
 * flips the fragment's loadingFlag, and the button text, accessibility labels and animation all
 * follow its new value.
 */
package cityadd;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import app.loadmore.MultiAnimatorListener;

import com.vivo.weather.FragmentHeightAnimator;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.NetworkSettingUtils;
import com.vivo.weather.utils.WarmUpSdkManager;
import com.vivo.weather.utils.WeatherLog;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
public final class CityAddClickListener implements View.OnClickListener {
    public final int action;
    public final CityAddFragment fragment;

    public CityAddClickListener(CityAddFragment cityAddFragment, int action) {
        this.action = action;
        this.fragment = cityAddFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        CityAddFragment cityAddFragment = this.fragment;
        switch (action) {
            case 0:
                // Outside overseas mode, code 0 behaves like code 2. In overseas mode it searches
                // the current text of the search box, and does nothing if the box is absent.
                if (!WeatherUtils.overseas) {
                    CityAddFragment.retrySearch(cityAddFragment);
                    return;
                }
                EditText searchEdit = cityAddFragment.searchEdit;
                if (searchEdit != null) {
                    cityAddFragment.startSearch(searchEdit.getText().toString());
                    return;
                }
                return;
            case 1:
                FragmentActivity fragmentActivity = cityAddFragment.activity;
                // Without an attached activity, the click is ignored.
                if (fragmentActivity != null) {
                    NetworkSettingUtils.startNetworkPanel(fragmentActivity);
                    return;
                }
                return;
            case 2:
                CityAddFragment.retrySearch(cityAddFragment);
                return;
            default:
                // While searchResultFlag is set, clicks are refused so that a running animation is
                // not restarted.
                if (cityAddFragment.searchResultFlag) {
                    WeatherLog.debug("WeatherCityAddFragment", "mHotcityGridView is Animating, not support click");
                    return;
                }
                // The flag is flipped before the null checks below. Even when the grid or adapter
                // is missing, the flag and the content description still change.
                boolean toggled = !cityAddFragment.loadingFlag;
                cityAddFragment.loadingFlag = toggled;
                cityAddFragment.locationButton.setContentDescription(cityAddFragment.getString(toggled ? 2131689768 : 2131689767));
                if (cityAddFragment.hotCityGridContainer == null || cityAddFragment.hotCityCursorAdapter == null) {
                    return;
                }
                if (cityAddFragment.loadingFlag) {
                    cityAddFragment.locationButton.setText(cityAddFragment.getString(2131689949));
                } else {
                    cityAddFragment.locationButton.setText(cityAddFragment.getString(2131689645));
                }
                View buttonView = cityAddFragment.locationButton;
                Context context = cityAddFragment.activity;
                boolean loading = cityAddFragment.loadingFlag;
                // This second description, read through the activity, replaces the one set a few
                // lines above.
                StringBuilder description = new StringBuilder().append(context.getString(loading ? 2131689763 : 2131689765));
                buttonView.setContentDescription(description.toString());
                Button button = cityAddFragment.locationButton;
                String label = cityAddFragment.getString(cityAddFragment.loadingFlag ? 2131689764 : 2131689766);
                // Replaces the spoken label of the click action with one that matches the new
                // state.
                if (button != null) {
                    ViewCompat.replaceAccessibilityAction(button, AccessibilityActionCompat.ACTION_CLICK, label, new WarmUpSdkManager());
                }
                Drawable[] compoundDrawablesRelative = cityAddFragment.locationButton.getCompoundDrawablesRelative();
                // Index 2 of the relative compound drawables is the end drawable. Its level
                // animator is stored on the fragment and is not started here.
                if (compoundDrawablesRelative != null && compoundDrawablesRelative.length > 2) {
                    Drawable drawable = compoundDrawablesRelative[2];
                    if (drawable != null) {
                        cityAddFragment.locationIcon = drawable;
                        ObjectAnimator levelAnimator = ObjectAnimator.ofInt(drawable, "level", 0, 10000);
                        cityAddFragment.animator = levelAnimator;
                        levelAnimator.setDuration(350L);
                    }
                }
                int height = cityAddFragment.hotCityGridContainer.getHeight();
                // Ceiling division of the item count by the configured column count: 20 items in 3
                // columns give 6 full rows plus 1, so 7 rows.
                int rowCount = (cityAddFragment.hotCityCursorAdapter.getCount() / cityAddFragment.getResources().getInteger(2131361799)) + (cityAddFragment.hotCityCursorAdapter.getCount() % cityAddFragment.getResources().getInteger(2131361799) == 0 ? 0 : 1);
                float rowHeight = (cityAddFragment.getResources().getDimension(2131165464) * 2.0f) + cityAddFragment.getResources().getDimension(2131165956);
                // The offset is one row height for each row beyond 7. Seven rows give 0, and 5
                // rows give a negative offset of two row heights.
                int extraRows = rowCount - 7;
                float offset = extraRows * rowHeight;
                // Drives a fraction from 0 to 1 over 350 ms; the update listener receives the
                // current height and the offset along with it.
                ValueAnimator heightAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                heightAnimator.setInterpolator(cityAddFragment.enterInterpolator);
                heightAnimator.addUpdateListener(new FragmentHeightAnimator(cityAddFragment, offset, height, 1));
                heightAnimator.setDuration(350L);
                heightAnimator.addListener(new MultiAnimatorListener(cityAddFragment, 9));
                heightAnimator.start();
                return;
        }
    }
}
