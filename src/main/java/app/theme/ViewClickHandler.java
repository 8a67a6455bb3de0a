/*
 * One click listener shared by several screens, where the kind given at construction picks the
 * action and the type the owner is cast to. Kind 0 finishes the theme preview, 1 calls
 * onBackPressed on the experience settings activity, 2 scrolls the settings list back to the top,
 * 3 toggles a content promotion switch, and any other kind forwards to a life card view. An owner
 * that does not match its kind throws ClassCastException on click.
 */
package app.theme;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.weather.theme.ThemePreviewActivity;
import com.vivo.weather.userexp.ExperienceSettingsActivity;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.widget.ContentPromotionPreference;
import com.vivo.weather.widget.LifeCardWeatherView;
import settings.userexp.ExperienceSettingsFragment;

import java.util.List;

public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ViewClickHandler(final Object owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        final int kind = this.kind;
        final Object owner = this.owner;
        switch (kind) {
            case 0:
                ((ThemePreviewActivity) owner).finish();
                break;
            case 1:
                ((ExperienceSettingsActivity) owner).onBackPressed();
                break;
            case 2:
                // Scrolling happens only when the list is a VRecyclerView; a plain RecyclerView or
                // null is ignored, since instanceof is false for null.
                final RecyclerView recyclerView = ((ExperienceSettingsFragment) owner).getListView();
                if (recyclerView instanceof VRecyclerView) {
                    final VRecyclerView vRecyclerView = (VRecyclerView) recyclerView;
                    if (vRecyclerView != null) {
                        vRecyclerView.scrollBackToTop();
                        break;
                    }
                    break;
                }
                break;
            case 3:
                final ContentPromotionPreference contentPromotionPreference = (ContentPromotionPreference) owner;
                final VLoadingMoveBoolButton switchButton = contentPromotionPreference.switchButton;
                // Without a switch button the click does nothing. The switch is flipped first and
                // the preference then copies its new state, so the two stay in step.
                if (switchButton != null) {
                    switchButton.setChecked(!switchButton.isChecked());
                    contentPromotionPreference.setChecked(contentPromotionPreference.switchButton.isChecked());
                    // Builds an accessibility event whose text is the summary matching the new
                    // checked state, on or off. It is sent only when the manager exists and is
                    // enabled.
                    final AccessibilityEvent obtain = AccessibilityEvent.obtain();
                    obtain.setEventType(16384);
                    final List text = obtain.getText();
                    CharSequence s;
                    if (contentPromotionPreference.isChecked()) {
                        s = contentPromotionPreference.getSummaryOn();
                    } else {
                        s = contentPromotionPreference.getSummaryOff();
                    }
                    text.add(s);
                    final AccessibilityManager accessibilityManager = (AccessibilityManager) contentPromotionPreference.context.getSystemService("accessibility");
                    if (accessibilityManager != null && accessibilityManager.isEnabled()) {
                        accessibilityManager.sendAccessibilityEvent(obtain);
                        break;
                    }
                    break;
                }
                break;
            default:
                final LifeCardWeatherView lifeCardWeatherView = (LifeCardWeatherView) owner;
                // Clicks the flipper's visible child so that child's own handler runs; with no
                // child shown, the card's own onClick receives the original view.
                final View currentView = lifeCardWeatherView.viewFlipper.getCurrentView();
                if (currentView != null) {
                    currentView.performClick();
                } else {
                    WeatherLog.debug("LifeCardWeatherView", "mFlipper view is null, call LifeCardWeatherView click");
                    lifeCardWeatherView.onClick(v);
                }
                break;
        }
    }
}
