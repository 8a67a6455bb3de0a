package com.vivo.systemlighteffect.params;

/**
 * Stand-in for the light-effect SDK's variant circle-to-search tuning table (absent from this tree);
 * it keeps the circle-to-search default values: adbase.SmearParamsReader finds the inherited public static fields by name.
 */
public class CircleSearchVariantParams extends CircleSearchDefaultParams {
}
