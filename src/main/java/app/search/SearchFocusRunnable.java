/*
 * Runs one of three deferred search-view tasks, chosen by the action fixed at construction. Action
 * 0 puts the view straight into its search layout without animation, then posts a follow-up to the
 * root layout. Action 1 applies the system colour setting. Any other action shows the soft
 * keyboard, or, when the window lacks focus, adds the view's layout-change listener to the edit
 * field's delayed-focus list.
 */
package app.search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.search.VSearchEditText;

import app.albevan.ActionRunnable;
import com.torviria.widget.search.VSearchView;

public final class SearchFocusRunnable implements Runnable {

    public final int action;
    public final VSearchView searchView;

    public SearchFocusRunnable(VSearchView searchView, int action) {
        this.action = action;
        this.searchView = searchView;
    }

    @Override
    public final void run() {
        int action = this.action;
        VSearchView searchView = this.searchView;

        switch (action) {
            case 0:
                VSearchView.requestSearchFocus(searchView);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchView.contentView.getLayoutParams();
                if (searchView.rightButtonHelper.view == null) {
                    searchView.rightButtonHelper.getView();
                }
                // The right button's measured width plus its start margin give the width the
                // button takes, for example 96 + 24 = 120.
                int rightButtonWidth = searchView.rightButtonHelper.measuredWidth;
                if (searchView.rightButtonHelper.view == null) {
                    searchView.rightButtonHelper.getView();
                }
                int rightButtonStartMargin = searchView.rightButtonHelper.marginStart;
                searchView.searchWidthDelta = rightButtonWidth + rightButtonStartMargin;
                searchView.searchFullWidth = searchView.contentView.getWidth();
                searchView.rightButtonHelper.setAlphaValue(1.0f);
                // The content width becomes the full width minus that delta, for example 1080 -
                // 120 = 960, with the right button fully opaque.
                layoutParams.width = searchView.searchFullWidth - searchView.searchWidthDelta;
                searchView.contentView.setLayoutParams(layoutParams);
                // Start, list alpha 1 and end are applied back to back, so the view lands directly
                // in its final search state.
                VSearchView.switchToSearchStart(searchView);
                VSearchView.setSearchListAlpha(searchView, 1.0f);
                VSearchView.switchToSearchEnd(searchView);
                searchView.setContentLayoutTranslationAlpha2(0.0f);
                ActionRunnable action_10 = new ActionRunnable(this, 16);
                // The follow-up is posted rather than run inline, so it executes on a later pass
                // of the main loop, after these layout changes.
                searchView.rootLayout.post(action_10);
                break;
            case 1:
                VThemeIconUtils.setSystemColorOS4(searchView.contextBridge, searchView.followSystemColor, searchView);
                break;
            default:
                // The keyboard is requested only when the field holds focus and its window has
                // focus too.
                if (searchView.searchEdit.isFocused() && searchView.searchEdit.hasWindowFocus()) {
                    InputMethodManager inputMethodManager = (InputMethodManager) searchView.contextBridge.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(searchView.searchEdit, 0);
                    }
                } else {
                    VLogUtils.d("vsearchview_6.0.2.1_de", "SearchEdit gain focus but window has no focus");
                    EditText searchEdit = searchView.searchEdit;
                    // Only a VSearchEditText carries the delayed-focus list; nothing is registered
                    // for a plain EditText.
                    if (searchEdit instanceof VSearchEditText) {
                        ((VSearchEditText) searchEdit).delayedFocusListeners.add(searchView.layoutChangeListener);
                    }
                }
                break;
        }
    }
}
