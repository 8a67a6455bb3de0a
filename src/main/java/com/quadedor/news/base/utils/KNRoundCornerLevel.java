/*
 * Seven corner levels, 0 to 6, whose values match the indexes of KNRoundCornerUtils' dimension
 * table.
 */
package com.quadedor.news.base.utils;

public interface KNRoundCornerLevel {
    int FILLET_STYLE_XXXS = 0;
    int FILLET_STYLE_XXS = 1;
    int FILLET_STYLE_XS = 2;
    int FILLET_STYLE_S = 3;
    int FILLET_STYLE_M = 4;
    int FILLET_STYLE_L = 5;
    int FILLET_STYLE_XL = 6;
}
