/*
 * Final subclass adding no members to TabIndicatorHelper.
 */
package tabs;

public final class TabLayoutExt extends com.torviria.widget.tabs.internal.TabIndicatorHelper {
}
