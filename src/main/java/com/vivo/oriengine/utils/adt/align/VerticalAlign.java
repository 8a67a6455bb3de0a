package com.vivo.oriengine.utils.adt.align;

/**
 * Three vertical alignment options, with ordinals 0 to 2 starting from TOP.
 */
public enum VerticalAlign {
    TOP,
    CENTER,
    BOTTOM
}
