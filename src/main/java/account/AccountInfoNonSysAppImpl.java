/*
 * Serves account fields from a Bundle that a fresh DelegateHolder fetches from the application
 * context on every call, so nothing is cached and each getter sees current data. The same
 * singleton also opens and closes file streams, turns a GIF resource into its raw bytes and prints
 * log lines to standard output. The static resolveHost looks a host up through the HTTP DNS
 * servers held by HttpDnsManager, trying them in list order and recording the outcome in the given
 * RequestReporter.
 */
package account;

import android.os.BaseBundle;
import android.text.TextUtils;

import accountapi.AccountInfo;
import app.misc.SharedHelper;
import app.gartavia.HttpDnsManager;
import app.gartavia.NetworkConfig;
import app.gartavia.ResolveResult;
import app.news.report.DelegateHolder;
import app.shape.NewsDataManager;
import app.transform.ResourceTransform;
import network.capture.RequestReporter;
import pager.StringHelper;

import com.bumptech.glide.CommonUtils;
import com.bumptech.glide.ViewAnimatorListenerAdapter;
import com.bumptech.glide.AppEnvironmentUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.FileLoader.FileOpener;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.quadedor.news.dplinks.ResponsiveDisplayUtils;

import eventbus.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import org.json.JSONException;

import vivo.util.VLog;

public final class AccountInfoNonSysAppImpl implements AccountInfo,
        ResourceTransform,
        FileOpener,
        Logger {
    /**
     * Declared volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object.
     */
    public static volatile AccountInfoNonSysAppImpl instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from each creating an instance.
     */
    public static AccountInfoNonSysAppImpl getInstance() {
        if (null == instance) {
            synchronized (AccountInfoNonSysAppImpl.class) {
                if (null == instance) {
                    instance = new AccountInfoNonSysAppImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public String getOpenId() {
        return getAccountInfo("openid");
    }

    @Override
    public String getUuid() {
        return getAccountInfo("uuid");
    }

    @Override
    public String getAccountRegionCode() {
        return getAccountInfo("regionCode");
    }

    @Override
    public String getVivoToken() {
        // Tries the lowercase key first; an empty string counts as missing, so the camel-case key
        // is read next.
        String info = getAccountInfo("vivotoken");
        if (!TextUtils.isEmpty(info)) {
            return info;
        }
        return getAccountInfo("vivoToken");
    }

    /**
     * Returns null when the key is absent; a present key whose value is not a String also gives
     * null from getString.
     */
    public String getAccountInfo(String accountInfoKey) {
        ResponsiveDisplayUtils.logInfo("AccountInfoNonSysAppImpl", "getAccountInfo key: " + accountInfoKey);
        BaseBundle accountInfo = new DelegateHolder(CommonUtils.requireAppContext()).getAccountInfo();
        if (!accountInfo.containsKey(accountInfoKey)) {
            return null;
        }
        return accountInfo.getString(accountInfoKey);
    }

    @Override
    public String getUserName(boolean encrypt) {
        ResponsiveDisplayUtils.logDebug("AccountInfoNonSysAppImpl", " ------ getUserName ------ ");
        String userNameKey = "name";
        // The key depends on AppEnvironmentUtils.x(). Either key yields null when missing.
        if (AppEnvironmentUtils.x()) {
            userNameKey = "userName";
        }
        return getAccountInfo(userNameKey);
    }

    @Override
    public boolean isLogin() {
        // Logged in means the bundle has an openid key at all, even one mapped to an empty value.
        return new DelegateHolder(CommonUtils.requireAppContext()).getAccountInfo().containsKey("openid");
    }

    @Override
    public String getAccountToken() {
        // Reads only the lowercase key, without the fallback that getVivoToken uses.
        return getAccountInfo("vivotoken");
    }

    @Override
    public void log(Level level, String message) {
        // Writes to standard output rather than the Android log.
        System.out.println("[" + level + "] " + message);
    }

    @Override
    public void logThrowable(Level level, String message, Throwable e) {
        System.out.println("[" + level + "] " + message);
        e.printStackTrace(System.out);
    }

    @Override
    public Class getDataClass() {
        // File data is handed on as the InputStream that open returns.
        return InputStream.class;
    }

    /**
     * Throws ClassCastException unless the resource holds a GifDrawable.
     */
    @Override
    public Resource transform(Resource resourceToTransform, Options options) {
        // The GIF's encoded bytes: its backing array when that spans the whole array, else a
        // copy of limit() bytes from position 0 (Glide's ByteBufferUtil.toBytes).
        byte[] bArray = ByteBufferUtil.toBytes(((GifDrawable) resourceToTransform.get()).getBuffer());
        return new BytesResource(bArray);
    }

    public void release(Object resource) {
    }

    @Override
    public Object open(File file) throws FileNotFoundException {
        // Throws FileNotFoundException for a missing or unreadable file. The stream must be closed
        // through close.
        return new FileInputStream(file);
    }

    @Override
    public void close(Object ret) throws IOException {
        // Anything other than an InputStream here throws ClassCastException.
        InputStream is = (InputStream) ret;
        is.close();
    }

    /**
     * Returns null when the configured provider is not 1, and throws UnknownHostException when the
     * config is missing or no address comes back. The status code set on requestReporter follows
     * the branch taken: 1 for no servers or an empty account, 2 for an IOException, 3 for a
     * JSONException, 4 for an unparseable or empty answer, 0 for success.
     */
    public static ArrayList resolveHost(String host, RequestReporter requestReporter) throws UnknownHostException {
        String[] ips = null;
        NetworkConfig networkConfig = HttpDnsManager.getInstance().config;
        if (networkConfig == null) {
            throw new UnknownHostException(StringHelper.concat("config is null ", host));
        }
        ArrayList<InetAddress> addressList = new ArrayList<InetAddress>();
        // This null return leaves requestReporter untouched, so callers must handle null
        // separately from the exception.
        if (networkConfig.provider != 1) {
            return null;
        } else {
            NewsDataManager httpDnsClient = new NewsDataManager(11);
            int httpDnsInfoSize = HttpDnsManager.getInstance().dnsServerList.size();
            // Status 1 leaves ips null, which makes the check below throw.
            if (httpDnsInfoSize == 0 || HttpDnsManager.getInstance().account.isEmpty()) {
                requestReporter.statusCode = 1;
            } else {
                ResolveResult resolveResult = null;
                synchronized (httpDnsClient) {
                    ArrayList<String> httpDnsList = HttpDnsManager.getInstance().dnsServerList;
                    if (httpDnsList != null && httpDnsList.size() > 0) {
                        Iterator<String> httpDnsListIterator = httpDnsList.iterator();
                        String httpDnsName = null;
                        // Each server is asked in turn, and the loop stops at the first answer
                        // with at least one IP.
                        while (httpDnsListIterator.hasNext()) {
                            try {
                                httpDnsName = httpDnsListIterator.next();
                                // 请求的域名是http dns服务的域名，则不使用http dns
                                if (TextUtils.equals(host, httpDnsName)) {
                                    ViewAnimatorListenerAdapter.u("VivoHttpDns", "can not use http dns because the request domain equals to http dns server");
                                    // Stops the whole loop, so servers later in the list are not
                                    // tried either.
                                    resolveResult = null;
                                    break;
                                }
                                // Set before the request, so after the loop it names the last
                                // server tried.
                                requestReporter.serverIp = httpDnsName;
                                String hostResult = httpDnsClient.resolveHost(NewsDataManager.buildIndexUrl(httpDnsName, requestReporter),
                                        host, httpDnsName, requestReporter);
                                resolveResult = SharedHelper.parseDnsEntry(hostResult);
                                if (resolveResult == null) {
                                    requestReporter.statusCode = 4;
                                }
                                if (resolveResult != null
                                        && resolveResult.resolveIps != null
                                        && resolveResult.resolveIps.length != 0) {
                                    requestReporter.statusCode = 0;
                                    break;
                                } else {
                                    continue;
                                }
                            } catch (IOException e) {
                                // A failure on one server is recorded and the loop goes on to the
                                // next; resolveResult keeps its value from the previous server.
                                ViewAnimatorListenerAdapter.p("VivoHttpDns", e);
                                requestReporter.statusCode = 2;
                            } catch (JSONException e) {
                                ViewAnimatorListenerAdapter.p("VivoHttpDns", e);
                                requestReporter.statusCode = 3;
                            }
                        }
                    }

                    // A leftover result with no IPs becomes null with status 4, even when a later
                    // server ended in an exception: if server A answers with an empty list and
                    // server B throws IOException, the final status is 4, not 2.
                    if (resolveResult != null && (resolveResult.resolveIps == null || resolveResult.resolveIps.length == 0)) {
                        resolveResult = null;
                        requestReporter.statusCode = 4;
                        VLog.w(" --> " + "NETWORK_SDK_LOG_" + "VivoHttpDns", "http dns result ip is empty");
                    }
                }

                if (resolveResult != null) {
                    if (resolveResult.resolveIps != null && resolveResult.resolveIps.length != 0) {
                        ips = resolveResult.resolveIps;
                    }
                }
            }
            if (ips == null) {
                throw new UnknownHostException(StringHelper.concat("httpDns unable to resolve host ", host));
            }
            for (int i = 0; i < ips.length; i++) {
                try {
                    if (!TextUtils.isEmpty(ips[i])) {
                        addressList.add(InetAddress.getByName(ips[i]));
                    }
                } catch (UnknownHostException unknownHostException) {
                    throw new UnknownHostException(StringHelper.concat("httpDns unable to reslove host ", host));
                }
            }
            return addressList;
        }
    }
}
