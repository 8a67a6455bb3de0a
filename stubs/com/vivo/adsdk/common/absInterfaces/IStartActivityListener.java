package com.vivo.adsdk.common.absInterfaces;

/**
 * Stand-in for the ad SDK: the host's hook for starting the ad's landing activity (an ad model
 * only carries it).
 */
public interface IStartActivityListener {
}
