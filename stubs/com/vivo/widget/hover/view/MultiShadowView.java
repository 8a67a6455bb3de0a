// Stand-in for the OEM widget SDK class com.vivo.widget.hover.view.MultiShadowView: the view that draws
// hover shadows around targets (no hover highlight on this platform, see HoverEffect).
package com.vivo.widget.hover.view;

import android.content.Context;
import android.view.View;

public class MultiShadowView extends View {
    public MultiShadowView(Context context) {
        super(context);
    }
}
