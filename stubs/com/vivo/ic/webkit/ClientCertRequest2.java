package com.vivo.ic.webkit;

/**
 * Stand-in for the vendor web-view SDK: a server's request for a client certificate.
 */
public interface ClientCertRequest2 {
}
