/*
 * Names the integer ids of the about view's styleable attributes, covering margins, text sizes,
 * text colors, the app icon size, a drawable and a modal-dialog flag.
 */
package com.torviria.widget.about;

/**
 * Each value is a compile-time constant, so callers compile the number into their own code and a
 * change here only reaches code that is rebuilt.
 */
public final class R$attr {
    /**
     * The private constructor keeps the class from being instantiated, since it only carries
     * constants.
     */
    private R$attr() {}
    public static final int agreementMarginBottom = 2130968636;
    public static final int agreementMarginTop = 2130968637;
    public static final int agreementTextSize = 2130968638;
    public static final int appIconMarginTop = 2130968659;
    public static final int appIconWidthHeight = 2130968660;
    public static final int appNameMarginTop = 2130968661;
    public static final int appNameTextSize = 2130968662;
    public static final int appVersionMarginTop = 2130968663;
    public static final int appVersionTextColor = 2130968664;
    public static final int appVersionTextSize = 2130968665;
    /**
     * These same ids appear, in this order, in R$styleable.VAboutView, whose index constants point
     * back to them.
     */
    public static final int copyRightMarginBottom = 2130968932;
    public static final int copyRightTextColor = 2130968933;
    public static final int copyRightTextViewLineExtra = 2130968934;
    public static final int icpTextViewDrawable = 2130969308;
    public static final int isInModalDialog = 2130969344;
    public static final int preferenceListMarginTop = 2130969805;
    public static final int rootViewMarginStartEnd = 2130969884;
}
