/*
 * Supplies a drawable-state array through getState.
 */
package textdrawable;

public interface StatefulTarget {
    int[] getState();
}
