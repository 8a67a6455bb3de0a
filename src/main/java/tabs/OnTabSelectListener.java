package tabs;

import com.torviria.widget.tabs.internal.l_2;

/**
 * Callback pair for tab selection changes; each gets the affected tab.
 */
public interface OnTabSelectListener {

    void onTabSelected(l_2 tab);

    void onTabUnselected(l_2 tab);

}
