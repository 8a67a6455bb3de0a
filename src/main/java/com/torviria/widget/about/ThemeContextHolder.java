/*
 * Keeps one process-wide holder of the application context and a link color, built lazily from the
 * first ContextBridge passed to getInstance. ActionClickableSpan's mode 0 reads both, coloring its
 * link with linkColor and starting the browser activity through appContext.
 */
package com.torviria.widget.about;

import android.content.Context;

import com.torviria.resmap.bridge.ContextBridge;

import java.lang.ref.WeakReference;
import java.util.List;

public final class ThemeContextHolder {
    public static volatile ThemeContextHolder instance = null;
    public static volatile boolean initialized = false;
    public final android.content.Context appContext;
    public final int linkColor;
    public WeakReference contextRef;
    public List items;
    public String label;

    public ThemeContextHolder(com.torviria.resmap.bridge.ContextBridge bridge) {
        this.appContext = bridge.getApplicationContext();
        // Fixed to blue for every instance rather than read from the theme.
        this.linkColor = android.graphics.Color.BLUE; // 默认颜色值
        this.initialized = true;
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built object,
     * and the lock stops two threads from both constructing one. Bridges passed after the first
     * call are ignored.
     */
    public static ThemeContextHolder getInstance(com.torviria.resmap.bridge.ContextBridge bridge) {
        if (instance == null) {
            synchronized (ThemeContextHolder.class) {
                if (instance == null) {
                    instance = new ThemeContextHolder(bridge);
                }
            }
        }
        return instance;
    }
}
