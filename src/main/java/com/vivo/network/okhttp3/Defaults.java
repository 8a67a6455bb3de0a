/*
 * Holds one process-wide SimpleAuthenticator, created with 10, which ClientBuilder uses.
 */
package com.vivo.network.okhttp3;

import auth.SimpleAuthenticator;

public interface Defaults {
    public static final SimpleAuthenticator sharedPool = new SimpleAuthenticator(10);
}
