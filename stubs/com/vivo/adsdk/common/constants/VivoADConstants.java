package com.vivo.adsdk.common.constants;

/**
 * Stand-in for the ad SDK's constants (absent from this tree): the kinds that splash callbacks
 * carry; the tree names no value of them.
 */
public class VivoADConstants {
    /** Where a click on an ad jumps to. */
    public enum AdJumpType {
    }

    /** Why an ad was dismissed. */
    public enum DismissReason {
    }
}
