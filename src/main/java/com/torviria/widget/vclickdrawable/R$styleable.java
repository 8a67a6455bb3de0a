package com.torviria.widget.vclickdrawable;

/**
 * Attribute set with one entry; ColorDrawable_click_color is its index 0.
 */
public final class R$styleable
{
    private R$styleable() {
    }
    
    public static final int[] ColorDrawable = { 2130968835 };
    public static final int ColorDrawable_click_color = 0;
}
