// Stand-in for the UI kit's com.torviria.widget.dialog.VDialogContentMessageTextView: the message text of a kit dialog, the platform's TextView.
package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class VDialogContentMessageTextView extends TextView {
    public VDialogContentMessageTextView(Context context) {
        super(context);
    }

    public VDialogContentMessageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VDialogContentMessageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
