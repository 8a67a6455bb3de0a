/*
 * Holds the default settings of an HTTP client. Each instance gets its own interceptor lists,
 * dispatcher, connection pool and single-thread executor. The connection specs, protocols, cookie
 * jar, hostname verifier, certificate pinner and authenticator are shared default objects. Only
 * the hostname verifier, the retry flag and the three timeouts can be changed after construction;
 * every other field is final.
 */
package com.vivo.network.okhttp3;

import auth.SimpleAuthenticator;
import base.ConfigBase;
import network.capture.CaptureInfoRecorder;
import dispatch.CallDispatcher;
import tls.DefaultHostnameVerifier;

import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;

public final class ClientBuilder extends ConfigBase {
    /**
     * Empty, mutable lists that the caller fills; the two lists are separate per builder.
     */
    public final ArrayList interceptors;
    public final ArrayList networkInterceptors;
    public final CallDispatcher dispatcher;
    public final List connectionSpecs;
    public final List protocols;
    public final ProxySelector proxySelector;
    public final com.google.common.reflect.DefaultCallbackSet cookieJar;
    public final SocketFactory socketFactory;
    public HostnameVerifier hostnameVerifier;
    public final FragmentCallback certificatePinner;
    public final SimpleAuthenticator authenticator;
    public final SimpleAuthenticator proxyAuthenticator;
    public final ColorBuffer connectionPool;
    public final com.quadedor.news.preload.AtomLandNotifySender dns;
    public final boolean followSslRedirects;
    public final boolean followRedirects;
    public boolean retryOnConnectionFailure;
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    public final ExecutorService executorService;

    public ClientBuilder() {
        super();
        // Resets the fields inherited from ConfigBase after the super constructor runs.
        reference = null;
        flag = false;
        interceptors = new ArrayList();
        networkInterceptors = new ArrayList();
        dispatcher = new CallDispatcher();
        connectionSpecs = PalaceListType.DEFAULT_CONNECTION_SPECS;
        protocols = PalaceListType.DEFAULT_PROTOCOLS;
        // read only for its class-initialization side effect
        int mode = CaptureInfoRecorder.mode;
        proxySelector = ProxySelector.getDefault();
        cookieJar = CookieJarDefaults.NO_COOKIES;
        socketFactory = SocketFactory.getDefault();
        hostnameVerifier = DefaultHostnameVerifier.INSTANCE;
        certificatePinner = FragmentCallback.DEFAULT;
        // Both authenticator fields point at the one process-wide Defaults.sharedPool, so they are
        // shared across all builders.
        authenticator = Defaults.sharedPool;
        proxyAuthenticator = authenticator;
        // A new pool for each builder, so two builders do not share connections.
        connectionPool = new ColorBuffer();
        dns = LifeMainFragment.DEFAULT;
        followSslRedirects = true;
        followRedirects = true;
        retryOnConnectionFailure = true;
        // Connect, read and write timeouts all default to 10000.
        connectTimeout = 10000;
        readTimeout = 10000;
        writeTimeout = 10000;
        // Each builder starts its own executor, whose worker thread lives until the executor is
        // shut down.
        executorService = Executors.newSingleThreadExecutor();
    }
}
