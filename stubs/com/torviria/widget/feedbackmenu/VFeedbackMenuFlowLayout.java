// SKELETON (widgets helper, in progress): stands in for the UI kit class com.torviria.widget.feedbackmenu.VFeedbackMenuFlowLayout
package com.torviria.widget.feedbackmenu;

public class VFeedbackMenuFlowLayout extends android.widget.LinearLayout {
    public VFeedbackMenuFlowLayout(android.content.Context c) { super(c); }
    public VFeedbackMenuFlowLayout(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
    public VFeedbackMenuFlowLayout(android.content.Context c, android.util.AttributeSet a, int s) { super(c, a, s); }
}
