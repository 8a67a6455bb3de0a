/*
 * Supplies two orderings behind one Comparator, chosen by the type fixed at construction. Both
 * casts happen inside compare, so a collection of the wrong element type fails with
 * ClassCastException.
 */
package app.tasks;

import com.quadedor.news.base.data.KNNewsBaseViewInfo;

import java.util.Comparator;

/**
 * Type 0 compares byte arrays by length, then byte by byte;
 * any other type orders news items by post time, newest first.
 */
public final class SortComparator implements Comparator {

    public final int type;

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                byte[] first = (byte[]) obj;
                byte[] second = (byte[]) obj2;
                if (first.length != second.length) {
                    // Shorter arrays sort first: lengths 3 and 5 give -2, and equal lengths fall
                    // through to the byte loop.
                    return first.length - second.length;
                }
                for (int i = 0; i < first.length; i++) {
                    byte firstByte = first[i];
                    byte secondByte = second[i];
                    if (firstByte != secondByte) {
                        // Bytes compare as signed values, so -1 sorts before 1.
                        return firstByte - secondByte;
                    }
                }
                return 0;
            default:
                long otherPostTime = ((KNNewsBaseViewInfo) obj2).postTime;
                long postTime = ((KNNewsBaseViewInfo) obj).postTime;
                // A newer obj2 returns 1, which places obj after it.
                if (otherPostTime > postTime) {
                    return 1;
                }
                return otherPostTime < postTime ? -1 : 0;
        }
    }

    public SortComparator(int type) {
        this.type = type;
    }
}
