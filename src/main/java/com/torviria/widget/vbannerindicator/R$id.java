/*
 * Integer view ids named INNER and OUTER; the class cannot be instantiated.
 */
package com.torviria.widget.vbannerindicator;

public final class R$id
{
    private R$id() {
    }
    
    public static final int INNER = 2131296270;
    public static final int OUTER = 2131296277;
}
