/*
 * Hook that ListBackedAdapter.onViewRecycled calls so a holder can drop its bound state.
 */
package adapters;

public interface Recyclable {
    void recycle();
}
