// Stand-in for the UI kit's com.torviria.widget.dialog.VCustomTextView: a text view of the kit's dialogs (description, loading text), the platform's TextView.
package com.torviria.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class VCustomTextView extends TextView {
    public VCustomTextView(Context context) {
        super(context);
    }

    public VCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VCustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
