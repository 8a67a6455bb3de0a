// Stand-in for the UI kit's com.torviria.resmap.bridge.ContextBridge: the context through which a kit
// component reads its resources (the kit maps them per ROM version and device type; here every ROM and
// device reads the app's resources as they are).
package com.torviria.resmap.bridge;

import android.content.Context;
import android.content.ContextWrapper;

public class ContextBridge extends ContextWrapper {
    public ContextBridge(Context base) {
        super(base);
    }

    /** The bridge for the current configuration (resources here always follow it). */
    public ContextBridge fitConfig(boolean fit) {
        return this;
    }

    /**
     * The bridge for a component under a global theme, whose resource mapping is the given XML
     * resource. No theme package is installed here (see VGlobalThemeUtils): the app's resources stay.
     */
    public ContextBridge loadIsolateResourceXml(int xmlResId) {
        return this;
    }
}
