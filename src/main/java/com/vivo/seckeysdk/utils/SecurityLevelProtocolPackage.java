/*
 * Parses and validates a binary header decoded from Base64. The header holds a 4-byte length, an
 * 8-byte CRC32 of everything after byte 12, a 2-byte version, a 4-byte cipher mode, and then
 * length-prefixed fields for the tag, the package name and the protocol name, followed by an
 * optional protocol tag, crypto key and route name. The constructor checks the sizes and the CRC,
 * then parseHeader walks the fields with a running offset. It rejects a wrong version, a tag that
 * differs from the caller's source string, or a package name that does not match. getCipherMode
 * keeps instances in the static cache keyed by the encoded string, so a header that parsed
 * successfully is not parsed again.
 */
package com.vivo.seckeysdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.seckeysdk.SecurityKeyCipher;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.zip.CRC32;

import utils.SystemUtils;

import app.security.key.SecLog;

import vivo.util.VLog;

public final class SecurityLevelProtocolPackage {
    private final static int HEADER_ENTRY_BODY_LENGTH_SIZE = 4;
    private final static int HEADER_ENTRY_BODY_CRC32_SIZE = 8;
    /**
     * The data field starts at byte 12, after the 4 length bytes and the 8 CRC bytes, and both the
     * CRC and parseHeader's offsets start counting from there.
     */
    private final static int HEADER_ENTRY_BODY_DATA_FIELD_OFFSET = HEADER_ENTRY_BODY_LENGTH_SIZE + HEADER_ENTRY_BODY_CRC32_SIZE;
    private final static int PROTOCOL_PACKAGE_VERSION_OF_THIS_SDK = 1;
    private final static String CHAR_SET = "UTF-8";
    private static final String TAG = "SecurityKey";

    public enum ProtectionThreadMode {
        NONE,
        SDK_PROTECTION,
        APP_PROTECTION,
        END
    }

    public final Context context;
    public final String expectedPackageName;
    /**
     * Holds the whole decoded header, prefix included; parseHeader reads every field from this
     * array.
     */
    public byte[] entryBody = null;
    public int cipherMode;
    public String protocolTag = "";
    /**
     * The defaults "" and an empty array stay in place when the header ends before the optional
     * protocol tag or crypto key.
     */
    public byte[] cryptoKey = new byte[0];

    /**
     * A null or empty entry fails with code 1000 before any field is assigned; all later size,
     * length and format failures use 181 or 150.
     */
    public SecurityLevelProtocolPackage(Context context, String expectedPackageName, byte entry[], String source) throws SecurityKeyException {
        if (entry == null || entry.length == 0) {
            throw new SecurityKeyException("Entry body must not be empty", 1000);
        }

        this.context = context;
        this.expectedPackageName = expectedPackageName;
        this.entryBody = entry;

        if (entry.length < HEADER_ENTRY_BODY_DATA_FIELD_OFFSET) {
            throw new SecurityKeyException("Illegal entry length:" + entry.length, 181);
        }

        int headerLength;
        byte headerLenghtArray[] = new byte[HEADER_ENTRY_BODY_LENGTH_SIZE];
        System.arraycopy(entryBody, 0, headerLenghtArray, 0, HEADER_ENTRY_BODY_LENGTH_SIZE);
        // The decoded length must be positive and no larger than the entry; it is only
        // range-checked here, because later offsets come from the fixed layout and the per-field
        // length bytes.
        headerLength = SystemUtils.bytesToInt(headerLenghtArray);
        if (headerLength <= 0) {
            throw new SecurityKeyException("Illegal header length:"+headerLength, 181);
        }
        if (entry.length < headerLength) {
            throw new SecurityKeyException("Header length great than entry " +
                    "length,entry length:"+entry.length+",header length:"+headerLength,
                    181);
        }

        byte[] headDataCRC32 = new byte[HEADER_ENTRY_BODY_CRC32_SIZE];
        // Bytes 12 to the end are copied out so that the CRC covers the version, mode and all
        // fields; a 12-byte entry gives an empty data field.
        byte[] dataField = new byte[entryBody.length - HEADER_ENTRY_BODY_DATA_FIELD_OFFSET];
        System.arraycopy(entryBody, HEADER_ENTRY_BODY_LENGTH_SIZE, headDataCRC32, 0, HEADER_ENTRY_BODY_CRC32_SIZE);
        System.arraycopy(entryBody, HEADER_ENTRY_BODY_DATA_FIELD_OFFSET, dataField, 0, entryBody.length - HEADER_ENTRY_BODY_DATA_FIELD_OFFSET);

        long expectCRC = SystemUtils.bytesToLong(headDataCRC32);
        CRC32 crc32 = new CRC32();
        crc32.update(dataField);
        long actualCRC = crc32.getValue();
        // Any change to a byte after offset 12, or to the stored CRC, makes these values differ
        // and rejects the entry before parsing.
        if (expectCRC != actualCRC) {
            throw new SecurityKeyException("header data verify failed，expect the CRC for "+expectCRC+
                    " but get"+actualCRC, 1000);
        }

        // Only UnsupportedEncodingException is logged and swallowed, leaving the fields parsed so
        // far; SecurityKeyException from parseHeader propagates to the caller.
        try {
            parseHeader(source);
        } catch (UnsupportedEncodingException e) {
            VLog.e(TAG, "Error: " + e.getMessage(), e);
        }
    }

    /**
     * Looks up the cache by the encoded header string and builds an instance through
     * createForMethod on a miss, which checks the header against the app's own package name.
     */
    public static int getCipherMode(Context context, String forMethod) {
        try {
            SecurityLevelProtocolPackage protocol = cache.get(forMethod);
            if (protocol == null) {
                protocol = SecurityLevelProtocolPackage.createForMethod(context, forMethod);
                cache.put(forMethod, protocol);
            }

            int mode = protocol.cipherMode;
            SecLog.debug(TAG, "resetVivoCipher buildProtocolPackageForMethod cipherMode=" + mode +",mode=" + SecurityKeyCipher.modeToString(mode));
            return mode;
        } catch (SecurityKeyException e) {
            VLog.e(TAG, "Error: " + e.getMessage(), e);
            // When parsing fails, 4 is returned, and because put runs only after a successful
            // build, the failure is not cached and the same string is parsed again on the next
            // call.
            return 4;
        }
    }

    /**
     * The decoded header must carry the tag "forConstructor", and its package name is checked
     * against expectedPackageName by the prefix rule in parseHeader.
     */
    public static SecurityLevelProtocolPackage fromEncodedHeader(Context context, String expectedPackageName, String base64EncodedHeader) throws SecurityKeyException {
        try {
            byte headerBytes[] = Base64.decode(base64EncodedHeader, Base64.NO_PADDING | Base64.NO_WRAP);

            return new SecurityLevelProtocolPackage(context, expectedPackageName, headerBytes, "forConstructor");
        } catch (IllegalArgumentException e) {
            VLog.e(TAG, "Error: " + e.getMessage(), e);
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is
            // rethrown with code -1000.
            throw new SecurityKeyException(e.getMessage(), -1000);
        }
    }

    public static SecurityLevelProtocolPackage createForMethod(Context context, String base64EncodedHeader) throws SecurityKeyException {
        try {
            byte[] headerBytes = Base64.decode(base64EncodedHeader, Base64.NO_PADDING | Base64.NO_WRAP);
            // Passing null as the expected name makes parseHeader compare the header's package
            // name with context.getPackageName(), and the tag must be "forMethod".
            return new SecurityLevelProtocolPackage(context, null, headerBytes, "forMethod");
        } catch (IllegalArgumentException e) {
            VLog.e(TAG, "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -1000);
        }
    }

    public static final HashMap<String, SecurityLevelProtocolPackage> cache = new HashMap<>();

    public final void parseHeader(String source) throws SecurityKeyException, UnsupportedEncodingException {
        int version;
        int cur = HEADER_ENTRY_BODY_DATA_FIELD_OFFSET;
        // The 2 version bytes must fit after the 12-byte prefix, and only version 1 is accepted.
        if (entryBody.length < cur + 2) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte versionArray[] = new byte[2];
        System.arraycopy(entryBody, HEADER_ENTRY_BODY_DATA_FIELD_OFFSET, versionArray, 0, 2);
        version = SystemUtils.bytesToInt(versionArray);
        if (version != PROTOCOL_PACKAGE_VERSION_OF_THIS_SDK) {
            throw new SecurityKeyException("Unsupported version of:"+version +
                    " for this Header + "+ SecurityLevelProtocolPackage.class,
                    181);
        }
        cur += 2;// bytes for version

        int messageType = 0;
        // Requires the 4 cipher mode bytes plus the tag length byte that follows them.
        if (entryBody.length < (cur + 4 + 1)) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte cipherModeArray[] = new byte[4];
        System.arraycopy(entryBody, cur, cipherModeArray, 0, 4);
        messageType = SystemUtils.bytesToInt(cipherModeArray);
        cipherMode = messageType;
        cur += 4;// bytes for cipher mode

        byte tagLenght[] = new byte[1];
        System.arraycopy(entryBody, cur, tagLenght, 0, 1);
        int tagLengthInt = SystemUtils.bytesToInt(tagLenght);
        // The check also reserves the next length byte. For example, after the version and mode
        // cur is 18, so a 9-byte tag such as "forMethod" needs at least 18+1+9+1 = 29 bytes, and
        // cur then moves to 28.
        if (tagLengthInt < 0 || entryBody.length < cur + 1 + tagLengthInt + 1) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte tagArray[] = new byte[tagLengthInt];
        System.arraycopy(entryBody, cur + 1, tagArray, 0, tagLengthInt);
        cur += 1;// byte for tag length
        cur += tagLengthInt;// bytes for tag array
        String tag = new String(tagArray, CHAR_SET);

        // The tag must equal the source string exactly, which ties each header to either the
        // constructor path or the method path.
        if (!source.equals(tag)) {
            throw new SecurityKeyException("Unsupported tag=" + tag +
                    " for this Header + " + SecurityLevelProtocolPackage.class,
                    181);
        }

        byte packageNameLenght[] = new byte[1];
        System.arraycopy(entryBody, cur, packageNameLenght, 0, 1);
        int packageNameLenghtInt = SystemUtils.bytesToInt(packageNameLenght);
        if (packageNameLenghtInt < 0 || entryBody.length < cur + 1 + packageNameLenghtInt + 1) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte packageNameArray[] = new byte[packageNameLenghtInt];
        System.arraycopy(entryBody, cur + 1, packageNameArray, 0, packageNameLenghtInt);
        cur += 1;// byte for package name length
        cur += packageNameLenghtInt;// bytes for package name array
        String actualPackageName = new String(packageNameArray, CHAR_SET);
        String appPackageName = context.getPackageName();
        // A non-empty expected name gets the boundary-prefix rule; otherwise the header must name
        // exactly the running app's package.
        if (!TextUtils.isEmpty(expectedPackageName)) {
            // Prefix match at a package boundary: a header naming com.a accepts expected com.a and
            // com.a.b (an SDK caller's class name), but not com.ab; an empty name accepts none.
            if (!expectedPackageName.equals(actualPackageName)
                    && !expectedPackageName.startsWith(actualPackageName + ".")) {
                throw new SecurityKeyException("Unsupported protocol_packageName of:" +
                        actualPackageName + " for this Header + " + SecurityLevelProtocolPackage.class +
                        ",expected to be " + expectedPackageName + ", but " + actualPackageName,
                        181);
            }
        } else {
            if (!appPackageName.equals(actualPackageName)) {
                throw new SecurityKeyException("Unsupported protocol_packageName of:" +
                        actualPackageName + " for this Header + " + SecurityLevelProtocolPackage.class +
                        ",expected to be app_packageName=" +
                        appPackageName + ", but " + actualPackageName,
                        181);
            }
        }


        byte[] protocolNameLenghtByte = new byte[1];
        System.arraycopy(entryBody, cur, protocolNameLenghtByte, 0, 1);
        int protocolNameLenghtByteInt = SystemUtils.bytesToInt(protocolNameLenghtByte);
        // There is no "+1" here because the header may legally end right after the protocol name.
        if (protocolNameLenghtByteInt < 0 || entryBody.length < cur + 1 + protocolNameLenghtByteInt) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte protocolNameLenghtArray[] = new byte[protocolNameLenghtByteInt];
        System.arraycopy(entryBody, cur + 1, protocolNameLenghtArray, 0, protocolNameLenghtByteInt);
        cur += 1;// byte for protocol name length
        cur += protocolNameLenghtByteInt;// bytes for protocol name array

        String protocolName = new String(protocolNameLenghtArray, CHAR_SET);

        // A header ending here keeps protocolTag as "" and cryptoKey as an empty array.
        if (cur >= entryBody.length) {
            return;
        }

        byte[] protocolTagLenghtByte = new byte[1];
        System.arraycopy(entryBody, cur, protocolTagLenghtByte, 0, 1);
        int protocolTagLenghtByteInt = SystemUtils.bytesToInt(protocolTagLenghtByte);
        if (protocolTagLenghtByteInt < 0 || entryBody.length < cur + 1 + protocolTagLenghtByteInt) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte protocolTagNameArray[] = new byte[protocolTagLenghtByteInt];
        System.arraycopy(entryBody, cur + 1, protocolTagNameArray, 0, protocolTagLenghtByteInt);
        cur += 1;// byte for protocol tag length
        cur += protocolTagLenghtByteInt;// bytes for protocol tag array
        protocolTag = new String(protocolTagNameArray, CHAR_SET);

        if (cur >= entryBody.length) {
            return;
        }
        byte[] cryptoKeyLenghtByte = new byte[1];
        System.arraycopy(entryBody, cur, cryptoKeyLenghtByte, 0, 1);
        int cryptoKeyLenghtByteInt = SystemUtils.bytesToInt(cryptoKeyLenghtByte);
        if (cryptoKeyLenghtByteInt < 0 || entryBody.length < cur + 1 + cryptoKeyLenghtByteInt) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte cryptoKeyArray[] = new byte[cryptoKeyLenghtByteInt];
        System.arraycopy(entryBody, cur + 1, cryptoKeyArray, 0, cryptoKeyLenghtByteInt);
        cur += 1;// byte for crypto key length
        cur += cryptoKeyLenghtByteInt;// bytes for crypto key array
        // The key bytes are copied into a new array of exactly the stated length, so a zero length
        // gives an empty key.
        cryptoKey = cryptoKeyArray;

        if (cur >= entryBody.length) {
            return;
        }
        byte[] routeNameLenghtByte = new byte[1];
        System.arraycopy(entryBody, cur, routeNameLenghtByte, 0, 1);
        int routeNameLenghtByteInt = SystemUtils.bytesToInt(routeNameLenghtByte);
        // Even as the last field, a route name length that runs past the end of the entry throws
        // code 150.
        if (routeNameLenghtByteInt < 0 || entryBody.length < cur + 1 + routeNameLenghtByteInt) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        byte routeNameArray[] = new byte[routeNameLenghtByteInt];
        System.arraycopy(entryBody, cur + 1, routeNameArray, 0, routeNameLenghtByteInt);
    }
}
