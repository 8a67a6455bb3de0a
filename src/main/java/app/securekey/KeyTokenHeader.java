/*
 * Builds and parses a version-3 key header made of these fields in order: a length, an 8-byte
 * CRC32 slot, the version, a length-prefixed UTF-8 key token held in packageName, a 2-byte key
 * version, a 1-byte algorithm id, and three length-prefixed extension fields, the first of which
 * is held in iv. toBytes lays the fields out, fills in the CRC, appends body, and caches the
 * result in headerBytes and rawBytes. parseHeader goes the other way: it checks the version in
 * rawBytes, then reads the fields back from headerBytes, and raises SecurityKeyException code 150
 * whenever a declared length runs past the end of the array.
 */
package app.securekey;

import utils.SystemUtils;
import com.bumptech.glide.CommonUtils;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

import vivo.util.VLog;

public final class KeyTokenHeader extends CryptoEntry {
    /**
     * Second and third extension fields; parseHeader fills them from the header, and toBytes swaps
     * a null for an empty array, which it writes as a zero length byte.
     */
    public byte[] extendData2;
    public byte[] extendData3;

    public KeyTokenHeader() {
    }

    public KeyTokenHeader(byte[] headerBytes) throws SecurityKeyException {
        super(headerBytes);
    }

    /**
     * Layout: [0,2) header length, [2,10) CRC32 as 8 bytes, [10,12) version (must be 3), [12]
     * keyToken length, keyToken bytes (packageName), 2-byte keyVersion, 1-byte keyType
     * (algorithmId), then three extend fields (the first is the iv), each prefixed by a 1-byte
     * length. The version is read from rawBytes; the other fields come from headerBytes.
     */
    @Override
    public final void parseHeader() throws SecurityKeyException {
        byte[] tmp = new byte[2];
        System.arraycopy(this.rawBytes, 10, tmp, 0, 2);
        int version = SystemUtils.bytesToInt(tmp);
        // Any version other than 3 is rejected with code 181 before headerBytes is read, so a
        // header with another layout never reaches the offset arithmetic below.
        if (version != 3) {
            throw new SecurityKeyException("Unsupported version of:" + version + " for this Header + " + KeyTokenHeader.class, 181);
        } else {
            byte[] data = this.headerBytes;
            // 13 bytes is the smallest array that still holds the key token length byte at offset
            // 12; without this check data[12] would throw ArrayIndexOutOfBoundsException instead
            // of SecurityKeyException.
            if (data.length < 13) {
                throw new SecurityKeyException("crypto header problem", 150);
            } else {
                byte[] tmp2 = new byte[]{data[12]};
                // The token length is a single byte; with a length of 5 the token spans offsets 13
                // to 17 and the key version starts at 18.
                int keyTokenLen = SystemUtils.bytesToInt(tmp2);
                byte[] keyToken = new byte[keyTokenLen];
                if (data.length < 13 + keyTokenLen) {
                    throw new SecurityKeyException("crypto header problem", 150);
                } else {
                    System.arraycopy(data, 13, keyToken, 0, keyTokenLen);

                    // Every Java platform must support UTF-8, so this catch is not expected to
                    // run; if it did, packageName would keep its previous value and parsing would
                    // continue at the same offsets.
                    try {
                        this.packageName = new String(keyToken, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
                    }

                    tmp = new byte[2];
                    // Each bound below is the offset just past the bytes about to be read, so a
                    // check fails exactly when the array is too short for them; with a 5-byte
                    // token this needs 20 bytes, for the key version at 18 and 19.
                    if (this.headerBytes.length < 13 + keyTokenLen + 2) {
                        throw new SecurityKeyException("crypto header problem", 150);
                    } else {
                        System.arraycopy(data, 13 + keyTokenLen, tmp, 0, 2);
                        this.keyVersion = SystemUtils.bytesToInt(tmp);
                        tmp = new byte[1];
                        if (this.headerBytes.length < 13 + keyTokenLen + 4) {
                            throw new SecurityKeyException("crypto header problem", 150);
                        } else {
                            System.arraycopy(data, 13 + keyTokenLen + 2, tmp, 0, 1);
                            this.algorithmId = SystemUtils.bytesToInt(tmp);
                            byte[] tmp1 = new byte[]{data[13 + keyTokenLen + 3]};
                            int extendData1Length = SystemUtils.bytesToInt(tmp1);
                            byte[] extendData1Bytes = new byte[extendData1Length];
                            // The +5 bound also reserves the extendData2 length byte that follows
                            // the iv; with a 5-byte token and a 16-byte iv, the iv occupies 22 to
                            // 37 and the next length byte sits at 38.
                            if (this.headerBytes.length < 13 + keyTokenLen + 5 + extendData1Length) {
                                throw new SecurityKeyException("crypto header problem", 150);
                            } else {
                                System.arraycopy(data, 13 + keyTokenLen + 3 + 1, extendData1Bytes, 0, extendData1Length);
                                // A zero length byte gives an empty iv array, not null.
                                this.iv = extendData1Bytes;
                                tmp1 = new byte[]{data[13 + keyTokenLen + 3 + 1 + extendData1Length]};
                                int extendData2Length = SystemUtils.bytesToInt(tmp1);
                                byte[] extendData2Bytes = new byte[extendData2Length];
                                // Likewise, +6 covers the extendData3 length byte that follows
                                // extendData2; continuing the example with an empty extendData2,
                                // that byte sits at 39.
                                if (this.headerBytes.length < 13 + keyTokenLen + 6 + extendData1Length + extendData2Length) {
                                    throw new SecurityKeyException("crypto header problem", 150);
                                } else {
                                    System.arraycopy(data, 13 + keyTokenLen + 5 + extendData1Length, extendData2Bytes, 0, extendData2Length);
                                    this.extendData2 = extendData2Bytes;
                                    tmp1 = new byte[]{data[13 + keyTokenLen + 5 + extendData1Length + extendData2Length]};
                                    int extendData3Length = SystemUtils.bytesToInt(tmp1);
                                    byte[] extendData3Bytes = new byte[extendData3Length];
                                    // This last bound is the full header size: 40 in the running
                                    // example with an empty extendData3, the same total toBytes
                                    // computes for those fields; any bytes past it are not
                                    // examined.
                                    if (this.headerBytes.length < 13 + keyTokenLen + 6 + extendData1Length + extendData2Length + extendData3Length) {
                                        throw new SecurityKeyException("crypto header problem", 150);
                                    } else {
                                        System.arraycopy(data, 13 + keyTokenLen + 6 + extendData1Length + extendData2Length, extendData3Bytes, 0, extendData3Length);
                                        this.extendData3 = extendData3Bytes;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final byte[] toBytes() throws SecurityKeyException {
        byte[] totalBytes;
        byte[] crc32BytesForMd5;
        // Once rawBytes is set, it is returned as is, so later changes to packageName, iv, the
        // extension fields or body do not appear in the output while rawBytes stays non-null.
        if (this.rawBytes != null) {
            return this.rawBytes;
        } else if (!CommonUtils.isNotBlank(this.packageName)) {
            throw new SecurityKeyException("keyToken must have value", 181);
        } else {
            byte[] versionBytes = SystemUtils.shortToBytes((short) 3);

            totalBytes = new byte[0];
            try {
                totalBytes = this.packageName.getBytes("UTF-8");
            } catch (UnsupportedEncodingException ex) {
                VLog.e("SecurityKey", "Error: " + ex.getMessage(), ex);
            }

            byte[] keyTokenLength = new byte[]{(byte) totalBytes.length};
            // keyVersion is narrowed to a short for its 2-byte slot and algorithmId to one byte,
            // the same widths parseHeader reads back.
            byte[] keyVersionBytes = SystemUtils.shortToBytes((short) this.keyVersion);
            byte[] keyTypeBytes = new byte[]{(byte) this.algorithmId};
            // Nulls are replaced in the fields themselves, not just locally, so after this call
            // iv, extendData2 and extendData3 are all non-null.
            if (this.iv == null) {
                this.iv = new byte[0];
            }

            if (this.extendData2 == null) {
                this.extendData2 = new byte[0];
            }

            if (this.extendData3 == null) {
                this.extendData3 = new byte[0];
            }

            // Each length must fit its one-byte prefix, so 255 is the largest accepted; the first
            // oversize field in the order iv, extendData2, extendData3 decides the message.
            if (this.iv.length >= 256) {
                throw new SecurityKeyException("extend1.length cannot >=256", 181);
            } else if (this.extendData2.length >= 256) {
                throw new SecurityKeyException("extend2.length cannot >=256", 181);
            } else if (this.extendData3.length >= 256) {
                throw new SecurityKeyException("extend3.length cannot >=256", 181);
            } else {
                byte[] extendLength1Bytes = new byte[]{(byte) this.iv.length};
                byte[] extendLength2Bytes = new byte[]{(byte) this.extendData2.length};
                byte[] extendLength3Bytes = new byte[]{(byte) this.extendData3.length};
                // The sum of every slot: length 2, CRC 8, version 2, token length 1, the token,
                // key version 2, key type 1, then a length byte plus data for each extension
                // field; a 5-byte token, a 16-byte iv and empty extras give 40.
                int headerTotalLength = 2 + 8 + 2 + 1 + totalBytes.length + 2 + 1 + 1 + this.iv.length + 1 + this.extendData2.length + 1 + this.extendData3.length;
                byte[] headerBytes = new byte[headerTotalLength];
                // The length written at offset 0 counts header bytes only, not body.
                byte[] headerLengthBytes = SystemUtils.shortToBytes((short) headerTotalLength);
                System.arraycopy(headerLengthBytes, 0, headerBytes, 0, 2);
                // Offsets 2 to 9 stay zero until the CRC is written there, after every field it
                // covers is in place.
                System.arraycopy(versionBytes, 0, headerBytes, 10, 2);
                System.arraycopy(keyTokenLength, 0, headerBytes, 12, 1);
                System.arraycopy(totalBytes, 0, headerBytes, 13, totalBytes.length);
                System.arraycopy(keyVersionBytes, 0, headerBytes, 13 + totalBytes.length, 2);
                System.arraycopy(keyTypeBytes, 0, headerBytes, 13 + totalBytes.length + 2, 1);
                System.arraycopy(extendLength1Bytes, 0, headerBytes, 13 + totalBytes.length + 3, 1);
                System.arraycopy(this.iv, 0, headerBytes, 13 + totalBytes.length + 3 + 1, this.iv.length);
                System.arraycopy(extendLength2Bytes, 0, headerBytes, 13 + totalBytes.length + 3 + 1 + this.iv.length, 1);
                System.arraycopy(this.extendData2, 0, headerBytes, 13 + totalBytes.length + 3 + 1 + this.iv.length + 1, this.extendData2.length);
                System.arraycopy(extendLength3Bytes, 0, headerBytes, 13 + totalBytes.length + 3 + 1 + this.iv.length + 1 + this.extendData2.length, 1);
                System.arraycopy(this.extendData3, 0, headerBytes, 13 + totalBytes.length + 3 + 1 + this.iv.length + 1 + this.extendData2.length + 1, this.extendData3.length);
                // The CRC covers everything from the version at offset 10 to the end of the
                // header. It excludes the length, the CRC slot itself, and the body. For 22
                // bytes it covers 12 bytes.
                crc32BytesForMd5 = new byte[headerBytes.length - 2 - 8];
                System.arraycopy(headerBytes, 10, crc32BytesForMd5, 0, crc32BytesForMd5.length);
                CRC32 crc32 = new CRC32();
                crc32.update(crc32BytesForMd5);
                long crc32Value = crc32.getValue();
                // The CRC32 value fits in 32 bits but is written through longToBytes into the
                // whole 8-byte slot at offset 2.
                byte[] crc32Bytes = SystemUtils.longToBytes(crc32Value);
                System.arraycopy(crc32Bytes, 0, headerBytes, 2, 8);
                // headerBytes is replaced by the newly built header, so a later parseHeader reads
                // back exactly these fields.
                this.headerBytes = headerBytes;
                // The body follows the header unchanged and is not part of headerBytes or the
                // CRC.
                if (this.body != null) {
                    // totalBytes and crc32BytesForMd5 both name one combined array here, with the
                    // header first and body starting at offset headerBytes.length.
                    totalBytes = new byte[headerBytes.length + this.body.length];
                    crc32BytesForMd5 = totalBytes;
                    System.arraycopy(headerBytes, 0, totalBytes, 0, headerBytes.length);
                    System.arraycopy(this.body, 0, crc32BytesForMd5, headerBytes.length, this.body.length);
                } else {
                    crc32BytesForMd5 = headerBytes;
                }

                // rawBytes becomes the header alone or the header plus body, and every later
                // toBytes call returns this same array.
                this.rawBytes = crc32BytesForMd5;
                return this.rawBytes;
            }
        }
    }
}
