/*
 * Hostname check for TLS sessions that ignores the session and accepts a host only when it appears
 * in HttpDnsManager's dnsServerList; a null or empty list rejects every host.
 */
package ssl;

import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import app.gartavia.HttpDnsManager;
import app.shape.NewsDataManager;

public final class HostWhitelistVerifier implements HostnameVerifier {
    public final NewsDataManager owner;

    public HostWhitelistVerifier(NewsDataManager newsDataManager) {
        this.owner = newsDataManager;
    }

    // Accepts only host names contained in the whitelist
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // The list is read afresh on each call, so changes to it apply to later checks.
        ArrayList<String> list = HttpDnsManager.getInstance().dnsServerList;
        return list != null && list.size() > 0 && list.contains(hostname);
    }
}
