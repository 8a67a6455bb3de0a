package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: the error of a failed resource load.
 */
public interface ResourceError {
}
