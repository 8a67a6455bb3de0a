/*
 * Passes every hostname check to HttpsURLConnection's default verifier through one shared,
 * stateless instance.
 */
package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DefaultHostnameVerifierProxy implements HostnameVerifier {
    public static final DefaultHostnameVerifierProxy INSTANCE = new DefaultHostnameVerifierProxy();

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // The default is looked up on each call, so a default set later still applies.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
