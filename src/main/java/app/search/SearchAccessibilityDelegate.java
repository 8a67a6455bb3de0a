/*
 * Supplies accessibility information for the search edit field of a VSearchView2, with mode
 * choosing one of two behaviours. Both modes let the platform default fill the node first and then
 * adjust it. Mode 0 sets a description from the field's text or hint, marks the node clickable,
 * and adds a role description and a labelled action. Any other mode only drops the hint text while
 * the field holds text.
 */
package app.search;

import com.torviria.widget.search.VSearchView2;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.search.R;

public final class SearchAccessibilityDelegate extends View.AccessibilityDelegate {
    public final int mode;
    public final VSearchView2 owner;

    public SearchAccessibilityDelegate(VSearchView2 searchView, int mode) {
        this.mode = mode;
        this.owner = searchView;
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        int i = this.mode;
        VSearchView2 searchView = this.owner;
        switch (i) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                CharSequence text = searchView.mSearchEdit.getText();
                CharSequence hint = searchView.mSearchEdit.getHint();
                // Text wins over hint. With text "" and hint "Search" the description becomes
                // "Search", and if both are empty it is the empty string.
                String charSequence = TextUtils.isEmpty(text) ? "" : text.toString();
                String charSequence2 = !TextUtils.isEmpty(hint) ? hint.toString() : "";
                if (TextUtils.isEmpty(charSequence)) {
                    charSequence = charSequence2;
                }
                accessibilityNodeInfo.setContentDescription(charSequence);
                accessibilityNodeInfo.setClickable(true);
                // The role description travels as a node extra under a string key, with its text
                // looked up from the widget's resources.
                Bundle extras = accessibilityNodeInfo.getExtras();
                extras.putCharSequence(
                        "AccessibilityNodeInfo.roleDescription",
                        VResUtils.getString(searchView.mResourceBridge, R.string.torviria_vsearchview_accessibility_edit_rom13_0));
                // The label for action id 16 is the string resource whichEditApplicationLabel from
                // the android package, resolved at runtime through the owner's resource bridge.
                accessibilityNodeInfo.addAction(new AccessibilityNodeInfo.AccessibilityAction(
                        16, VResUtils.getString(searchView.mResourceBridge, VResUtils.getIdentifier(searchView.mResourceBridge, "whichEditApplicationLabel", "string", "android"))));
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                // Only non-empty text clears the hint; with empty text the node keeps the hint set
                // by the default implementation.
                if (!TextUtils.isEmpty(searchView.mSearchEdit.getText().toString())) {
                    VLogUtils.d("vsearchview_6.0.2.1_2", "SearchEdit accessibility set hint text null");
                    accessibilityNodeInfo.setHintText(null);
                    return;
                }
                return;
        }
    }
}
