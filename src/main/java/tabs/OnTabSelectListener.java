/*
 * Callback pair run when a tab gains or loses selection.
 */
package tabs;

import com.torviria.widget.tabs.internal.Tab;

public interface OnTabSelectListener {

    void onTabSelected(Tab tab);

    void onTabUnselected(Tab tab);

}
