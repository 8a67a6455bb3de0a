/*
 * Holds two public flags, visible and enabled, with no logic of its own.
 */
package com.vivo.expose.root;

/**
 * 曝光相关的两个状态标记
 */
public final class ExposeFlags {

    public boolean visible;

    public boolean enabled;
}
