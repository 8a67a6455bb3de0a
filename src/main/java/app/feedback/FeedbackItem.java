/*
 * Holds one feedback entry: an id, an item text, a level, a report type, two words and a sort
 * order. It is built either from the full field set or from an item text alone, and toString
 * renders it for logging.
 */
package app.feedback;

import pager.StringHelper;

import androidx.fragment.app.LogStringUtils;

public final class FeedbackItem
{
    public final String  id;
    public String item;
    public int   level;
    public int   reportType;
    public String iaiWord;
    public String keyWord;
    public int   sortOrder;

    public FeedbackItem(String id, int reportType, String iaiWord, String keyWord, int sortOrder)
    {
        this.id = id;
        this.reportType = reportType;
        this.iaiWord = iaiWord;
        this.keyWord = keyWord;
        this.level = 0;
        this.sortOrder = sortOrder;
    }

    /**
     * This form fixes id to "1" and leaves level and reportType at 0 and both words null.
     */
    public FeedbackItem(String item)
    {
        id = "1";
        this.item = item;
        this.sortOrder = 0;
    }

    @Override
    public final String toString()
    {
        String item = this.item;
        // Lists id, item, level, reportType, iaiWord and keyWord in that order, separated by
        // semicolons inside braces; sortOrder is left out.
        StringBuilder builder = new StringBuilder("KNNewsFeedbackItem{id = ");
        LogStringUtils.v(builder, id, "; item = ", item, "; level = ");
        return StringHelper.appendTwoTexts(builder.append(level).append("; reportType = "
                ).append(reportType).append("; iaiWord = ").append(iaiWord).append("; keyWord = "), keyWord, "}");
    }
}
