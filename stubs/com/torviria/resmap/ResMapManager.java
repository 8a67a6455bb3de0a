// Stand-in for the UI kit's com.torviria.resmap.ResMapManager: hands kit components the context their
// resources are read from (see ContextBridge) and reads their styled attributes through it.
package com.torviria.resmap;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.torviria.resmap.bridge.ContextBridge;

public final class ResMapManager {
    private ResMapManager() {
    }

    public static ContextBridge byRomVer(Context context) {
        return context instanceof ContextBridge ? (ContextBridge) context : new ContextBridge(context);
    }

    public static ContextBridge byDeviceType(Context context) {
        return byRomVer(context);
    }

    public static TypedArray obtainTypedArray(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
    }
}
