/*
 * A tool popup window that only forwards construction to its popup base class with a fixed default
 * style attribute and style resource.
 */
package com.vivo.widget.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.vivo.widget.popup.BbkToolPopupWindow;
import com.vivo.widget.popup.R;

import java.util.ArrayList;

public class ToolFragmentStack extends BbkToolPopupWindow {
    public ToolFragmentStack(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.BbkToolPopupWindowStyle);
    }

    public ToolFragmentStack(Context context, AttributeSet attrs, int defStyleAttr) {
        // The fourth argument pins the fallback style, so callers can only choose the attribute
        // layer.
        super(context, attrs, defStyleAttr, R.style.BbkToolPopupWindow_Vigour);
        new ArrayList<>();
        new ArrayList<>();
        new Handler(Looper.getMainLooper());
    }
}
