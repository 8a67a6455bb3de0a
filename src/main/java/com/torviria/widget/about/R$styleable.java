/*
 * Groups the about view's attribute ids into one array and names the position of each attribute
 * within it.
 */
package com.torviria.widget.about;

public final class R$styleable {
    private R$styleable() {}

    /**
     * Lists the R$attr ids in ascending order; each VAboutView_ constant below is a position in
     * this array, so VAboutView_isInModalDialog = 14 selects 2130969344, the value of
     * R$attr.isInModalDialog.
     */
    public static final int[] VAboutView = {2130968636, 2130968637, 2130968638, 2130968659, 2130968660, 2130968661, 2130968662, 2130968663, 2130968664, 2130968665, 2130968932, 2130968933, 2130968934, 2130969308, 2130969344, 2130969805, 2130969884};
    /**
     * Indices run from 0 to 16 with no gaps, one per array entry, and the suffix after VAboutView_
     * matches the R$attr name at that position; inserting or reordering entries without
     * renumbering would point every later index at the wrong attribute.
     */
    public static final int VAboutView_agreementMarginBottom = 0;
    public static final int VAboutView_agreementMarginTop = 1;
    public static final int VAboutView_agreementTextSize = 2;
    public static final int VAboutView_appIconMarginTop = 3;
    public static final int VAboutView_appIconWidthHeight = 4;
    public static final int VAboutView_appNameMarginTop = 5;
    public static final int VAboutView_appNameTextSize = 6;
    public static final int VAboutView_appVersionMarginTop = 7;
    public static final int VAboutView_appVersionTextColor = 8;
    public static final int VAboutView_appVersionTextSize = 9;
    public static final int VAboutView_copyRightMarginBottom = 10;
    public static final int VAboutView_copyRightTextColor = 11;
    public static final int VAboutView_copyRightTextViewLineExtra = 12;
    public static final int VAboutView_icpTextViewDrawable = 13;
    public static final int VAboutView_isInModalDialog = 14;
    public static final int VAboutView_preferenceListMarginTop = 15;
    public static final int VAboutView_rootViewMarginStartEnd = 16;
}
