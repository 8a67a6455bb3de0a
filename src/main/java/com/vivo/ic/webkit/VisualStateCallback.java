/*
 * Declares no methods; it serves as the callback type that BaseWebView.postVisualStateCallback
 * takes.
 */
package com.vivo.ic.webkit;

public interface VisualStateCallback {
}
