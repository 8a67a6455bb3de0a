/*
 * Plain holder for one pager item: its object, position, offset, width factor and a scrolling
 * flag.
 */
package pager;

public final class ItemInfo {
    public Object object;
    public float offset;
    public int position;
    public boolean scrolling;
    public float widthFactor;
}
