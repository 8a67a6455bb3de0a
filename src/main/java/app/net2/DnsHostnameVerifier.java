/*
 * Hostname verifier that ignores the host name the connection reports and instead checks the TLS
 * session against the host given at construction. It hands that check to the platform's default
 * HTTPS verifier and logs the outcome.
 */
package app.net2;

import com.vivo.weather.utils.WeatherLog;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DnsHostnameVerifier implements HostnameVerifier {
    public final String hostName;

    public DnsHostnameVerifier(String hostName) {
        this.hostName = hostName;
    }

    // the connection may target a resolved IP, so the session is checked against the original host
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // The hostname argument is never read, so the server certificate must match this.hostName
        // even when the URL names a different host.
        boolean verify = HttpsURLConnection.getDefaultHostnameVerifier().verify(this.hostName, session);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("verify host: ");
        stringBuilder.append(this.hostName);
        stringBuilder.append(", isVerified = ");
        stringBuilder.append(verify);
        WeatherLog.info("DnsHurlStack", stringBuilder.toString());
        return verify;
    }
}
