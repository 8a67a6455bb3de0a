/*
 * Exposes one static DoubleColumnPreloadState that all callers of this field share.
 */
package com.quadedor.news.preload;

public abstract class DoubleColumnPreloadStateHolder {
    public static final DoubleColumnPreloadState instance = new DoubleColumnPreloadState();
}
