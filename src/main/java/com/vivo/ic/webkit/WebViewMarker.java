/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.vivo.ic.webkit;

public interface WebViewMarker {
}
