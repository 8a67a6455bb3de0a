/*
 * Loads a key-value map for one domain from a domains directory and reads its
 * calendar_subscribe_key entry. Type 0 uses the file named after the domain under
 * oem/etc/domains/: load only checks that it exists, and getSubscribeKey parses it lazily on the
 * first call. Any other type makes load scan a data domains directory for a file whose name ends
 * with the domain, and keeps its content only when the name's prefix equals the content's CRC32.
 * Both paths keep the parsed map in cache, so each instance reads its file at most once.
 */
package domain2;

import android.text.TextUtils;

import app.toolbar.CommonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.zip.CRC32;

import vivo.util.VLog;

/**
 * 解析domains目录的数据
 */
public final class DomainFileSource extends DomainSource {

    /**
     * 0 selects the default file under oem/etc/domains/; any other value selects the CRC-checked
     * data directory.
     */
    public final int type;
    /**
     * Parsed entries, null until the first load; it stays empty but non-null when reading, the CRC
     * check or parsing fails, so a failure is not retried.
     */
    public HashMap cache;

    public final DomainHelper parser;

    public DomainFileSource(DomainHelper parser, String domain, int type) {
        super(domain);
        this.type = type;
        this.parser = parser;
    }

    @Override
    public boolean load() {
        switch (type) {
            case 0: {
                // A populated cache counts as loaded; otherwise this only reports whether the
                // default file exists and leaves cache null for getSubscribeKey to fill.
                if (cache != null) return true;
                final File file = new File(CommonUtils.concat("oem/etc/domains/", domain));
                return file.exists();
            }
            default: {
                if (cache == null) {
                    cache = new HashMap();
                    final File file = new File("data/acmecore/domains/");
                    File domainFile = null;
                    if (file.exists()) {
                        // Takes the first entry listFiles returns among names ending with the
                        // domain; listFiles does not define an order, so with several matches any
                        // one of them may be picked.
                        final File[] files = file.listFiles(new DomainFileFilter(this, 1));
                        if (files != null && files.length > 0) {
                            domainFile = files[0];
                        }
                    }
                    if (domainFile != null && domainFile.exists()) {
                        final String name = domainFile.getName();
                        final int evIndex = name.lastIndexOf(domain);
                        // The domain must follow a non-empty prefix; a name that is only the
                        // domain gives index 0 and is skipped.
                        if (evIndex > 0) {
                            try {
                                byte[] bytes = DomainHelper.readBytes(parser, domainFile);
                                if (bytes == null) {
                                    VLog.e("DomainHelper", "read acmeDomainFile error");
                                } else {
                                    // 文件名前缀须为文件内容的CRC32
                                    final CRC32 keyCRC = new CRC32();
                                    keyCRC.update(bytes);
                                    // Zero-padded lowercase hex, e.g. a CRC value of 0x1a2b gives
                                    // "00001a2b", so the matching file must be named "00001a2b"
                                    // followed by the domain.
                                    String currentDomainCrc = String.format("%08x", keyCRC.getValue());
                                    final String keyInDomainFile = name.substring(0, evIndex);
                                    if (!keyInDomainFile.equals(currentDomainCrc)) {
                                        VLog.e("DomainHelper", "skip read acme damons file");
                                    } else {
                                        HashMap map = DomainHelper.parseDomains(parser, bytes);
                                        if (map != null) {
                                            cache.putAll(map);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                VLog.e("DomainHelper", "read or parse error", e);
                            }
                        }
                    }
                }
                // Returns true even when no file was found or read, leaving cache empty.
                return true;
            }
        }

    }

    @Override
    public String getSubscribeKey() {
        switch (type) {
            case 0: {
                if (cache == null) {
                    this.cache = new HashMap();
                    final File file = new File("oem/etc/domains/" + this.domain);
                    final byte[] bytes = DomainHelper.readBytes(parser, file);
                    if (bytes == null) {
                        VLog.e("DomainHelper", "read oem default error");
                    } else {
                        try {
                            final HashMap map = DomainHelper.parseDomains(parser, bytes);
                            if (map != null) {
                                cache.putAll(map);
                            }
                        } catch (Exception e) {
                            VLog.e("DomainHelper", "fail to confirm local default map, exception is ", e);// 校验失败
                        }
                    }
                }
                final String subscriKey = (String) cache.get("calendar_subscribe_key");
                if (!TextUtils.isEmpty(subscriKey)) {
                    return subscriKey;
                }
                return "";
            }
            default: {
                // Reads cache directly, so load must have run first; a missing or non-string entry
                // yields an empty string.
                final Object o = cache.get("calendar_subscribe_key");
                if (o != null && o instanceof String) {
                    return (String) o;
                }

            }
        }
        return "";
    }
}
