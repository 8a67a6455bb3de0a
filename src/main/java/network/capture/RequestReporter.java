/*
 * Copies one DNS lookup's outcome into a CaptureInfoRecorder's current DNS record, then appends
 * that record and starts a new one. reportRequest takes the phase from the caller.
 * reportHttpRequest fixes the phase to http and also writes this reporter's HTTP DNS server IP,
 * scheme, response code and status code.
 */
package network.capture;

import com.vivo.network.okhttp3.ReportableCall;
import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public final class RequestReporter
{

    public int statusCode;

    public int responseCode;

    public String dnsScheme;

    public String serverIp;

    /**
     * Mode 1 leaves the fields at Java defaults (null strings, zero codes), so
     * putHttpDnsResponseCode writes 0 and both null strings are skipped. Any other mode sets both
     * codes to -1, which putHttpDnsResponseCode drops and putHttpDnsStatusCode still writes.
     */
    public RequestReporter(int mode)
    {
        if(mode != 1)
        {
            dnsScheme = "";
            serverIp = "";
            responseCode = -1;
            statusCode = -1;
        }
    }

    public final void reportHttpRequest(Call call, CaptureInfoRecorder captureInfoRecorder, Long sta, Long end, boolean dnsStatus, String dnsHost, ArrayList resultIps, String dnsError)
    {
        captureInfoRecorder.putDnsPhase("http");
        captureInfoRecorder.putDnsStatus(dnsStatus);
        captureInfoRecorder.putDnsHost(dnsHost);
        // sta and end must be non-null, since both are unboxed; the difference is not
        // range-checked.
        captureInfoRecorder.putDnsCost(end.longValue() - sta.longValue());
        captureInfoRecorder.putDnsError(dnsError);
        boolean mainDomain;
        // The main-domain flag is the inverse of offMainDomain on the call. The call must be an ReportableCall, or the
        // cast fails.
        if(!((ReportableCall) (call)).offMainDomain)
        {
            mainDomain = true;
        } else
        {
            mainDomain = false;
        }
        captureInfoRecorder.putMainDomain(mainDomain);
        if(resultIps != null && !resultIps.isEmpty())
        {
            // Strips each "host/" prefix from the list's text form: for host h with entries
            // printing as h/p and h/q, the result is "[p, q]".
            String resultIp = resultIps.toString().replace((new StringBuilder()).append(dnsHost).append("/").toString(), "");
            if(resultIp != null)
            {
                captureInfoRecorder.putDnsResultIp(resultIp);
            }
        }
        captureInfoRecorder.putHttpDnsServerIp(serverIp);
        captureInfoRecorder.putHttpDnsScheme(dnsScheme);
        captureInfoRecorder.putHttpDnsResponseCode(responseCode);
        captureInfoRecorder.putHttpDnsStatusCode(statusCode);
        // The record is appended before createDnsInfo() replaces it, so the appended object
        // receives no further writes.
        captureInfoRecorder.addDnsRecord();
        captureInfoRecorder.createDnsInfo();
    }

    public static void reportRequest(Call call, CaptureInfoRecorder captureInfoRecorder, Long sta, Long end, String dnsPhase, boolean dnsStatus, String dnsHost, List resultIps, String dnsError)
    {
        captureInfoRecorder.putDnsPhase(dnsPhase);
        captureInfoRecorder.putDnsStatus(dnsStatus);
        captureInfoRecorder.putDnsHost(dnsHost);
        captureInfoRecorder.putDnsCost(end.longValue() - sta.longValue());
        captureInfoRecorder.putDnsError(dnsError);
        boolean mainDomain;
        if(!((ReportableCall) call).offMainDomain)
        {
            mainDomain = true;
        } else
        {
            mainDomain = false;
        }
        captureInfoRecorder.putMainDomain(mainDomain);
        if(resultIps != null && !resultIps.isEmpty())
        {
            String resultIp = resultIps.toString().replace((new StringBuilder()).append(dnsHost).append("/").toString(), "");
            if(resultIp != null)
            {
                captureInfoRecorder.putDnsResultIp(resultIp);
            }
        }
        captureInfoRecorder.addDnsRecord();
        captureInfoRecorder.createDnsInfo();
    }
}
