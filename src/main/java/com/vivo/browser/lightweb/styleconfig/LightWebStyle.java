/*
 * Four style values that LoadLightWebStyleConfig stores and returns unchanged.
 */
package com.vivo.browser.lightweb.styleconfig;

public enum LightWebStyle {
    FEEDS,
    CUSTOM_WEB,
    BROWSER_STYLE_WEB,
    CUSTOM_WEB_DOWNLOAD,
}
