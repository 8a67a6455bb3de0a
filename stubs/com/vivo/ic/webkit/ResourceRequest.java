package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: a resource request a page makes, as handed to the
 * clients (the platform request's wrapper implements it).
 */
public interface ResourceRequest {
}
