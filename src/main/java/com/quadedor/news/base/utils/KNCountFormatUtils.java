package com.quadedor.news.base.utils;

/**
 * Counts as the feed shows them: below ten thousand the plain number, from ten thousand up one
 * decimal and "W" (KNTalkBackUtils.wToString reads the "W" as 万 for TalkBack), e.g. 32000 ->
 * "3.2W".
 */
public class KNCountFormatUtils {
    private static final long TEN_THOUSAND = 10000L;

    /**
     * With tenThousandUnit false the number is always written out in full.
     */
    public static String formatCount(long count, boolean tenThousandUnit) {
        if (!tenThousandUnit || count < TEN_THOUSAND) {
            return String.valueOf(count);
        }
        return KNNumberUtils.formatDecimals(count / (double) TEN_THOUSAND) + "W";
    }

    /**
     * The like button shows no number while nobody has liked the item.
     */
    public static String getStringForLikeNum(long likeNum) {
        return likeNum <= 0 ? "" : formatCount(likeNum, true);
    }

    public static String getStringForLikeNum(int likeNum) {
        return getStringForLikeNum((long) likeNum);
    }
}
