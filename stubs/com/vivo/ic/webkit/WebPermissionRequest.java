package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: a page's request for a device permission (camera,
 * microphone...).
 */
public interface WebPermissionRequest {
}
