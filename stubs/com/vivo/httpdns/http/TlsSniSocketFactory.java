package com.vivo.httpdns.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Stand-in for the HTTP DNS SDK's TLS socket factory: when a request goes to an IP address, the
 * TLS handshake still names the original host (its "Host" header) for SNI.
 */
public final class TlsSniSocketFactory extends SSLSocketFactory {
    private final HttpsURLConnection connection;
    private final SSLSocketFactory delegate = HttpsURLConnection.getDefaultSSLSocketFactory();

    public TlsSniSocketFactory(HttpsURLConnection connection) {
        this.connection = connection;
    }

    private Socket withSni(Socket socket) {
        String host = connection.getRequestProperty("Host");
        if (host != null && socket instanceof SSLSocket) {
            SSLParameters parameters = ((SSLSocket) socket).getSSLParameters();
            parameters.setServerNames(Collections.singletonList(new SNIHostName(host)));
            ((SSLSocket) socket).setSSLParameters(parameters);
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return withSni(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return withSni(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return withSni(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return withSni(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return withSni(delegate.createSocket(address, port, localAddress, localPort));
    }
}
