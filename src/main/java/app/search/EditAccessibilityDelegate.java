/*
 * Supplies accessibility node details for the search view's edit field, with the behaviour picked
 * by the mode fixed at construction. Mode 0 either moves input focus to the field while search is
 * active, or presents the field as a clickable element described by its text or hint. Any other
 * mode only drops the hint when the field holds text.
 */
package app.search;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.search.R;
import com.torviria.widget.search.VSearchView;

public final class EditAccessibilityDelegate extends View.AccessibilityDelegate {
    /**
     * 0 selects the full edit-field treatment; every other value takes the default branch.
     */
    public final int mode;
    public final VSearchView searchView;

    public EditAccessibilityDelegate(VSearchView searchView, int mode) {
        this.mode = mode;
        this.searchView = searchView;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        int mode = this.mode;
        VSearchView searchView = this.searchView;

        switch (mode) {
            case 0:
                // The base call fills the node first, so the settings below override its defaults.
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (searchView.searchActive) {
                    if (!searchView.searchEdit.hasFocus()) {
                        searchView.searchEdit.requestFocus();
                    }
                } else {
                    CharSequence editText = searchView.searchEdit.getText();
                    CharSequence hintText = searchView.searchEdit.getHint();
                    String expectText = TextUtils.isEmpty(editText) ? "" : editText.toString();
                    String hintText2 = TextUtils.isEmpty(hintText) ? "" : hintText.toString();
                    // Typed text wins and the hint is the fallback: empty text with hint "Search"
                    // gives "Search", and empty text with an empty hint gives an empty
                    // description.
                    if (TextUtils.isEmpty(expectText)) {
                        expectText = hintText2;
                    }

                    info.setContentDescription(expectText);
                    info.setClickable(true);
                    info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription",
                            VResUtils.getString(searchView.contextBridge, R.string.torviria_vsearchview_accessibility_edit_rom13_0));
                }

                // The click label is a framework string looked up by name at run time, and it is
                // added in both the active and the inactive state.
                int labelId = VResUtils.getIdentifier(searchView.contextBridge, "whichEditApplicationLabel", "string", "android");
                String label = VResUtils.getString(searchView.contextBridge, labelId);
                info.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, label));
                break;
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Clearing the hint only when text exists leaves the node reporting the typed text
                // alone.
                if (!TextUtils.isEmpty(searchView.searchEdit.getText().toString())) {
                    VLogUtils.d("vsearchview_6.0.2.1_de", "SearchEdit accessibility set hint text null");
                    info.setHintText(null);
                }
                break;
        }
    }
}
