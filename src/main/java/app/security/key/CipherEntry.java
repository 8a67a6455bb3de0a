/*
 * Parses and checks a binary security-key header carried as a Base64 string. parseEntry verifies
 * the prefix, a 4-byte header length and an 8-byte CRC32 of everything after offset 12.
 * parseHeaderFields then walks the remaining fields, keeping the cipher mode, info string and
 * payload on the entry. The two entry points select the expected tag: "forMethod" with no package
 * name, or "forConstructor" with the caller's package name, and the package rules differ between
 * them. getCipherMode caches parsed method entries in a static map by their Base64 text and
 * returns only the cipher mode.
 */
package app.security.key;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.zip.CRC32;

import utils.SystemUtils;
import vivo.util.VLog;

public final class CipherEntry {
    /**
     * Keyed by the Base64 method string; only successful parses are stored, because a failing
     * parse throws before the put, so a bad string is parsed again on each call.
     */
    public static final HashMap cipherCache = new HashMap();
    /**
     * The decoded bytes, including the 12-byte length and CRC prefix; parseHeaderFields reads
     * offsets from the start of this array.
     */
    public byte[] data = null;
    public Context context = null;
    public int cipherMode;
    /**
     * Stays a zero-length array, not null, when the header has no payload field.
     */
    public byte[] payload = new byte[0];
    /**
     * Stays empty when the header ends after the method field.
     */
    public String payloadInfo = "";
    /**
     * Null or empty means the header's package must equal the context's own package; otherwise the
     * header may name this package or a dotted prefix of it.
     */
    public String packageName = null;

    /**
     * Returns the cipher mode of the cached entry, parsing and caching the entry on first use. A
     * SecurityKeyException, including a bad Base64 string that parseMethodEntry rewraps, is logged
     * and yields 4, and nothing is cached.
     */
    public static int getCipherMode(Context ctx, String method) {
        try {
            HashMap hashMap = cipherCache;
            CipherEntry entry = (CipherEntry) hashMap.get(method);
            if (entry == null) {
                entry = parseMethodEntry(ctx, method);
                hashMap.put(method, entry);
            }
            int mode = entry.cipherMode;
            SecLog.debug("SecurityKey", "resetVivoCipher buildProtocolPackageForMethod cipherMode=" + mode + ",mode=" + SecurityKeyCipher.modeToString(mode));
            return mode;
        } catch (SecurityKeyException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            return 4;
        }
    }

    public static CipherEntry parseMethodEntry(Context ctx, String methodEntry) throws SecurityKeyException {
        try {
            // Method entries carry no package name, so the header's package is checked against the
            // context's package.
            return parseEntry(ctx, null, Base64.decode(methodEntry, 3), "forMethod");
        } catch (IllegalArgumentException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -1000);
        }
    }

    public static CipherEntry fromBase64Header(Context ctx, String appPackageName, String headerEntry) throws SecurityKeyException {
        try {
            // The caller's package name is passed in, so the header package may be that name or a
            // dotted prefix of it.
            return parseEntry(ctx, appPackageName, Base64.decode(headerEntry, 3), "forConstructor");
        } catch (IllegalArgumentException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -1000);
        }
    }

    /*
     * Header layout after the 12-byte length/CRC prefix: 2-byte version, 4-byte cipher mode,
     * then length-prefixed tag, package name, method, info, payload and hash pool.
     */
    public final void parseHeaderFields(String type) throws SecurityKeyException, UnsupportedEncodingException {
        // The version follows the 4-byte length and 8-byte CRC that parseEntry already checked,
        // hence offset 12.
        byte[] version = new byte[2];
        System.arraycopy(this.data, 12, version, 0, version.length);
        byte[] body = this.data;
        int versionPos = 12 + version.length;
        int versionInt = SystemUtils.bytesToInt(version);
        // Only version 1 is understood; any other value throws code 181.
        if (versionInt == 1) {
                if (body.length < versionPos + 4) {
                    throw new SecurityKeyException("crypto header problem", 150);
                }
                byte[] cipherModeBytes = new byte[4];
                System.arraycopy(body, versionPos, cipherModeBytes, 0, cipherModeBytes.length);
                int cipherModePos = versionPos + cipherModeBytes.length;
                this.cipherMode = SystemUtils.bytesToInt(cipherModeBytes);
                // From here each field is a one-byte length followed by that many bytes. With the
                // 9-byte tag "forMethod", the tag length sits at offset 18, the tag at 19 to 27,
                // and the package length at 28.
                byte[] typeLengthBytes = new byte[1];
                System.arraycopy(body, cipherModePos, typeLengthBytes, 0, typeLengthBytes.length);
                int typePos = cipherModePos + typeLengthBytes.length;
                int typeLength = SystemUtils.bytesToInt(typeLengthBytes);
                byte[] typeBytes = new byte[typeLength];
                // Each length is checked against the array before copying, so a length that runs
                // past the data throws code 150.
                if (body.length < typePos + typeLength) {
                    throw new SecurityKeyException("crypto header problem", 150);
                }
                System.arraycopy(body, typePos, typeBytes, 0, typeBytes.length);
                int typePos2 = typePos + typeBytes.length;
                String typeFromEntry = new String(typeBytes, "UTF-8");
                // The tag must equal the type chosen by the entry point, so a constructor header
                // is refused where a method header is expected, and the reverse.
                if (type.equals(typeFromEntry)) {
                    byte[] packageLengthBytes = new byte[1];
                    System.arraycopy(body, typePos2, packageLengthBytes, 0, packageLengthBytes.length);
                    int packagePos = typePos2 + packageLengthBytes.length;
                    int packageLength = SystemUtils.bytesToInt(packageLengthBytes);
                    byte[] packageBytes = new byte[packageLength];
                    if (body.length < packagePos + packageLength) {
                        throw new SecurityKeyException("crypto header problem", 150);
                    }
                    System.arraycopy(body, packagePos, packageBytes, 0, packageBytes.length);
                    int packagePos2 = packagePos + packageBytes.length;
                    String protocolPackageName = new String(packageBytes, "UTF-8");
                    String localPackageName = this.context.getPackageName();
                    // With no package name given, the header must name exactly this app's package.
                    // Otherwise the given name must be the header's package or start with it and a dot.
                    if (TextUtils.isEmpty(this.packageName)) {
                        if (!localPackageName.equals(protocolPackageName)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Unsupported protocol_packageName of:");
                            sb.append(protocolPackageName);
                            sb.append(" for this Header + ");
                            throw new SecurityKeyException(sb.append(CipherEntry.class).append(",expected to be app_packageName=").append(localPackageName).append(", but ").append(protocolPackageName).toString(), 181);
                        }
                    } else if (!this.packageName.equals(protocolPackageName) && !this.packageName.startsWith(protocolPackageName + ".")) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("Unsupported protocol_packageName of:");
                        sb2.append(protocolPackageName);
                        sb2.append(" for this Header + ");
                        throw new SecurityKeyException(sb2.append(CipherEntry.class).append(",expected to be ").append(this.packageName).append(", but ").append(protocolPackageName).toString(), 181);
                    }
                    byte[] methodLengthBytes = new byte[1];
                    System.arraycopy(body, packagePos2, methodLengthBytes, 0, methodLengthBytes.length);
                    int methodPos = packagePos2 + methodLengthBytes.length;
                    int methodLength = SystemUtils.bytesToInt(methodLengthBytes);
                    byte[] methodBytes = new byte[methodLength];
                    if (body.length < methodPos + methodLength) {
                        throw new SecurityKeyException("crypto header problem", 150);
                    }
                    System.arraycopy(body, methodPos, methodBytes, 0, methodBytes.length);
                    new String(methodBytes, "UTF-8");
                    int methodPos2 = methodPos + methodBytes.length;
                    // Fields after the method are optional: info, payload and hash pool are each
                    // read only while bytes remain, so a header may end after any of them.
                    if (methodPos2 < body.length) {
                        byte[] infoLengthBytes = new byte[1];
                        System.arraycopy(body, methodPos2, infoLengthBytes, 0, infoLengthBytes.length);
                        int infoPos = methodPos2 + infoLengthBytes.length;
                        int infoLength = SystemUtils.bytesToInt(infoLengthBytes);
                        byte[] infoBytes = new byte[infoLength];
                        if (body.length < infoPos + infoLength) {
                            throw new SecurityKeyException("crypto header problem", 150);
                        }
                        System.arraycopy(body, infoPos, infoBytes, 0, infoBytes.length);
                        int pos = infoPos + infoBytes.length;
                        this.payloadInfo = new String(infoBytes, "UTF-8");
                        if (pos < body.length) {
                            byte[] payloadLengthBytes = new byte[1];
                            System.arraycopy(body, pos, payloadLengthBytes, 0, payloadLengthBytes.length);
                            int payloadPos = pos + payloadLengthBytes.length;
                            int payloadLength = SystemUtils.bytesToInt(payloadLengthBytes);
                            byte[] payloadBytes = new byte[payloadLength];
                            if (body.length < payloadPos + payloadLength) {
                                throw new SecurityKeyException("crypto header problem", 150);
                            }
                            System.arraycopy(body, payloadPos, payloadBytes, 0, payloadBytes.length);
                            int payloadPos2 = payloadPos + payloadBytes.length;
                            // Only a payload field that is fully present replaces the default
                            // empty array.
                            payload = payloadBytes;
                            if (payloadPos2 < body.length) {
                                byte[] hashPoolLengthBytes = new byte[1];
                                System.arraycopy(body, payloadPos2, hashPoolLengthBytes, 0, hashPoolLengthBytes.length);
                                int hashPoolpos = payloadPos2 + hashPoolLengthBytes.length;
                                int hashPoolLength = SystemUtils.bytesToInt(hashPoolLengthBytes);
                                byte[] hashPoolBytes = new byte[hashPoolLength];
                                if (body.length < hashPoolpos + hashPoolLength) {
                                    throw new SecurityKeyException("crypto header problem", 150);
                                }
                                System.arraycopy(body, hashPoolpos, hashPoolBytes, 0, hashPoolBytes.length);
                            }
                        }
                    }
                } else {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("Unsupported tag=");
                    sb3.append(typeFromEntry);
                    sb3.append(" for this Header + ");
                    throw new SecurityKeyException(sb3.append(CipherEntry.class).toString(), 181);
                }
        } else {
            StringBuilder sb4 = new StringBuilder();
            sb4.append("Unsupported version of:");
            sb4.append(versionInt);
            sb4.append(" for this Header + ");
            throw new SecurityKeyException(sb4.append(CipherEntry.class).toString(), 181);
        }
    }

    public static CipherEntry parseEntry(Context context, String packageName, byte[] entryBody, String type) throws SecurityKeyException {
        CipherEntry cipherEntry = new CipherEntry();
        // A null or empty body throws code 1000 before any offset is read.
        if (entryBody == null || entryBody.length == 0) {
            throw new SecurityKeyException("Entry body must not be empty", 1000);
        }
        cipherEntry.context = context;
        cipherEntry.packageName = packageName;
        cipherEntry.data = entryBody;
        byte[] entryLengthBytes = new byte[4];
        System.arraycopy(entryBody, 0, entryLengthBytes, 0, entryLengthBytes.length);
        byte[] entryLengthBytes2 = entryBody;
        int position = entryLengthBytes.length;
        // The first four bytes give the header length, which must be positive and no larger than
        // the whole entry.
        int headerLength = SystemUtils.bytesToInt(entryLengthBytes);
        if (headerLength <= 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("Illegal header length:");
            sb.append(headerLength);
            throw new SecurityKeyException(sb.toString(), 181);
        } else if (entryLengthBytes2.length < headerLength || entryLengthBytes2.length < 12) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Header length great than entry length,entry length:");
            sb2.append(entryLengthBytes2.length);
            sb2.append(",header length:");
            sb2.append(headerLength);
            throw new SecurityKeyException(sb2.toString(), 181);
        } else {
            byte[] checkSumBytes = new byte[8];
            // The CRC covers every byte from offset 12 to the end of the entry, not only
            // headerLength bytes, so a 40-byte entry hashes bytes 12 to 39.
            byte[] hashBody = new byte[(entryLengthBytes2.length - (position + checkSumBytes.length))];
            System.arraycopy(entryLengthBytes2, position, checkSumBytes, 0, checkSumBytes.length);
            int position2 = position + checkSumBytes.length;
            System.arraycopy(entryLengthBytes2, position2, hashBody, 0, hashBody.length);
            long checkSum = SystemUtils.bytesToLong(checkSumBytes);
            CRC32 crc32 = new CRC32();
            crc32.update(hashBody);
            long hashValue = crc32.getValue();
            // If the stored 8-byte value differs from the CRC32 of the body, code 1000 is thrown
            // and no field is parsed.
            if (checkSum != hashValue) {
                throw new SecurityKeyException(CommonUtils.buildLogString("header data verify failed，expect the CRC for ", checkSum, " but get").append(hashValue).toString(), 1000);
            }
            try {
                // context, packageName and data are set above because parseHeaderFields reads all
                // three.
                cipherEntry.parseHeaderFields(type);
            } catch (UnsupportedEncodingException e) {
                VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            }
            return cipherEntry;
        }
    }
}
