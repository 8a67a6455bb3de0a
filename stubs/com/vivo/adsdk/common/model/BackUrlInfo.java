package com.vivo.adsdk.common.model;

/**
 * Stand-in for the ad SDK: where to return after an ad's deep link (only carried).
 */
public class BackUrlInfo {
}
