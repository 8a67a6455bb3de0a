/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.vivo.ic.multiwebview;

@SuppressWarnings("unused")
public interface MultiWebViewMarker {
}
