/*
 * Shared drawable state arrays for pressed, selected, and selected-plus-pressed tabs.
 */
package tabs;

public abstract class TabStateSets {
    public static final int[] statePressed = new int[]{android.R.attr.state_pressed};
    public static final int[] stateSelectedPressed = new int[]{android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] stateSelected = new int[]{android.R.attr.state_selected};
}
