package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: listener of find-in-page results (the adapters install
 * their own platform listener; none is called through this type).
 */
public interface FindListener {
}
