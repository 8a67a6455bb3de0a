/*
 * A URLSpan drawn in the paint's link colour without an underline. Its default click runs only
 * when getURL is non-null.
 */
package com.vivo.weather.earthquake;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

public class NoUnderlineUrlSpan extends URLSpan {

    protected NoUnderlineUrlSpan() {
        super((String) null);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        if (ds != null) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    @Override
    public final void onClick(View widget) {
        if (getURL() != null) {
            super.onClick(widget);
        }
    }
}
