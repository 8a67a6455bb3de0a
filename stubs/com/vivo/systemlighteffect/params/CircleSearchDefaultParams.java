package com.vivo.systemlighteffect.params;

/**
 * Stand-in for the light-effect SDK's default circle-to-search tuning table (absent from this tree);
 * it keeps the smear default values: adbase.SmearParamsReader finds the inherited public static fields by name.
 */
public class CircleSearchDefaultParams extends SmearDefaultParams {
}
