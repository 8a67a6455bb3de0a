/*
 * Holds one list row's label and checked state, which the adapter reads when binding.
 */
package app.dialog;

public final class ListItem {
    public String text;
    public boolean checked;
}
