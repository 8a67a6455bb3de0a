package com.vivo.adsdk.common.model;

/**
 * Stand-in for the ad SDK: the "ad" mark shown on an ad (an ad model only carries it).
 */
public class AdMarkInfo {
}
