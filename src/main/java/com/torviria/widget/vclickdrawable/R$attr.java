/*
 * Integer identifier for the click_color attribute; the class cannot be instantiated.
 */
package com.torviria.widget.vclickdrawable;

public final class R$attr
{
    private R$attr() {
    }
    
    public static final int click_color = 2130968835;
}
