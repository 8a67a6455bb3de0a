/*
 * Plain holder for a festival's title, start and end offsets, and count.
 */
package festival;

public final class FestivalItem {
    public String title;
    public int startOffset;
    public int endOffset;
    public int count;
}
