// Stand-in for the UI kit's com.torviria.widget.dialog.VCheckBoxTextView: a text row of a kit dialog's
// multiple-choice list that is checked or not (the platform's CheckedTextView with a check mark).
package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class VCheckBoxTextView extends CheckedTextView {
    public VCheckBoxTextView(Context context) {
        this(context, null);
    }

    public VCheckBoxTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkedTextViewStyle);
    }

    public VCheckBoxTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getCheckMarkDrawable() == null) {
            setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
        }
    }
}
