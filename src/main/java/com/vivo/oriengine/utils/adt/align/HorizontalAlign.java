package com.vivo.oriengine.utils.adt.align;

/**
 * Three horizontal alignment options, with ordinals 0 to 2 starting from LEFT.
 */
public enum HorizontalAlign {
    LEFT,
    CENTER,
    RIGHT
}
