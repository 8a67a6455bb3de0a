/*
 * Routes clicks on the parts of a VSearchView2 search bar to search actions in mode 0; other modes
 * ignore clicks. The clicked view is matched by identity against the edit field, indicator, search
 * button, clear icon, first icon and back image, and the first match wins. Several branches reach
 * the hosting CityAddFragment by casting the search listener to MultiModeDelegate and its target
 * to CityAddFragment, so a listener of another type makes those casts throw.
 */
package app.search;

import com.torviria.widget.search.VSearchView2;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.TextView;

import account.info.MultiModeDelegate;
import cityadd.CityAddFragment;
import com.vivo.weather.utils.WeatherUtils;

public final class SearchClickListener implements View.OnClickListener {
    public final int mode;
    public final VSearchView2 owner;

    public SearchClickListener(VSearchView2 searchView, int mode) {
        this.mode = mode;
        this.owner = searchView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        VSearchView2 searchView = this.owner;
        switch (i) {
            case 0:
                TextView searchEdit = searchView.mSearchEdit;
                if (view == searchEdit || view == searchView.mIndicatorImage) {
                    // Starting search is skipped while already searching or while an animation
                    // runs, so repeated taps do not restart it.
                    if (!searchView.mSearching) {
                        final boolean isAnimating = searchView.isAnimating();
                        boolean isNewStyle = searchView.IS_ROM_NEW_STYLE;
                        if (!isAnimating) {
                            if (isNewStyle) {
                                searchView.mShowAnimator = searchView.getShowAnimator(true);
                                searchView.mShowBackAnimator = searchView.getBackAnimator(true);
                                // The show and back animators are created fresh on each start,
                                // stored on the owner, and played together.
                                final AnimatorSet set = new AnimatorSet();
                                set.playTogether(searchView.mShowAnimator, searchView.mShowBackAnimator);
                                set.start();
                            } else {
                                // Without the new style, resetSearch is called in place of the
                                // animators.
                                searchView.resetSearch();
                            }
                        }
                    }
                    // The cursor is made visible on every tap of the edit field or indicator,
                    // whether or not search was started.
                    if (searchView.mSearchListener != null) {
                        ((CityAddFragment) ((MultiModeDelegate) searchView.mSearchListener).target).searchEdit.setCursorVisible(true);
                        return;
                    }
                    return;
                }
                if (view == searchView.mSearchButton) {
                    // The keyboard is hidden and focus is cleared before the fragment leaves
                    // search mode.
                    searchView.toggleSoftInput(false);
                    searchView.mSearchEdit.clearFocus();
                    if (searchView.mSearchListener != null) {
                        ((CityAddFragment) ((MultiModeDelegate) searchView.mSearchListener).target).exitSearchMode(true);
                        return;
                    }
                    return;
                }
                if (view == searchView.mClearImage) {
                    // Uses the edit view read at the top of the method. The keyboard is then
                    // requested again and the clear icon is hidden.
                    searchEdit.setText("");
                    searchView.toggleSoftInput(true);
                    searchView.mClearImage.setVisibility(View.GONE);
                    return;
                }
                if (view == searchView.mFirstImageView) {
                    // The click is forwarded only when the first icon is marked visible and a
                    // listener is set.
                    if (searchView.mFirstImageVisible && searchView.mFirstImageClickListener != null) {
                        searchView.mFirstImageClickListener.onClick(searchView.mFirstImageView);
                        return;
                    }
                    return;
                }
                if (view == searchView.mBackImage) {
                    if (searchView.mSearchListener != null) {
                        MultiModeDelegate multiModeDelegate = (MultiModeDelegate) searchView.mSearchListener;
                        // The fragment leaves search mode here only when WeatherUtils.overseas is
                        // set; exitSearch on the view runs in every case.
                        if (WeatherUtils.overseas) {
                            ((CityAddFragment) multiModeDelegate.target).exitSearchMode(true);
                        }
                    }
                    searchView.exitSearch();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
