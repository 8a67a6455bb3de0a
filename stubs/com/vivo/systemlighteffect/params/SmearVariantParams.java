package com.vivo.systemlighteffect.params;

/**
 * Stand-in for the light-effect SDK's variant smear tuning table (read while SmearView.useSmearVariant is set) (absent from this tree);
 * it keeps the default values: adbase.SmearParamsReader finds the inherited public static fields by name.
 */
public class SmearVariantParams extends SmearDefaultParams {
}
