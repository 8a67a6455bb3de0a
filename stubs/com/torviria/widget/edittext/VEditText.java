// Stand-in for the UI kit's com.torviria.widget.edittext.VEditText: the kit's text field, the platform's EditText.
package com.torviria.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class VEditText extends EditText {
    public VEditText(Context context) {
        super(context);
    }

    public VEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
