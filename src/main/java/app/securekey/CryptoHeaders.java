package app.securekey;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.CRC32;

/**
 * The header layout the crypto entries share (as KeyTokenHeader writes it): 2-byte header length,
 * 8-byte CRC32 of the header from offset 10, 2-byte version, 1-byte-length key token, 2-byte key
 * version, 1-byte algorithm, then the entry's own 1-byte-length fields; the body follows.
 */
final class CryptoHeaders {
    private CryptoHeaders() {
    }

    /** Reads the shared part into entry and returns the header positioned at the entry's own fields. */
    static ByteBuffer read(CryptoEntry entry, int version) throws SecurityKeyException {
        ByteBuffer in = ByteBuffer.wrap(entry.headerBytes);
        try {
            in.position(10);
            int found = in.getShort() & 0xffff;
            if (found != version) {
                throw new SecurityKeyException("Unsupported version of:" + found + " for this Header + " + entry.getClass(), 181);
            }
            entry.packageName = new String(field(in), StandardCharsets.UTF_8);
            entry.keyVersion = in.getShort() & 0xffff;
            entry.algorithmId = in.get() & 0xff;
            return in;
        } catch (BufferUnderflowException | IllegalArgumentException e) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
    }

    static byte[] field(ByteBuffer in) {
        byte[] value = new byte[in.get() & 0xff];
        in.get(value);
        return value;
    }

    /** Writes header and body into entry (headerBytes, rawBytes) and returns the whole entry. */
    static byte[] write(CryptoEntry entry, int version, byte[]... fields) throws SecurityKeyException {
        if (entry.packageName == null || entry.packageName.trim().isEmpty()) {
            throw new SecurityKeyException("keyToken must have value", 181);
        }
        byte[] token = entry.packageName.getBytes(StandardCharsets.UTF_8);
        int length = 2 + 8 + 2 + 1 + token.length + 2 + 1;
        for (byte[] field : fields) {
            if (field.length >= 256) {
                throw new SecurityKeyException("extend field length cannot >=256", 181);
            }
            length += 1 + field.length;
        }
        ByteBuffer out = ByteBuffer.allocate(length);
        out.putShort((short) length).position(10);
        out.putShort((short) version).put((byte) token.length).put(token);
        out.putShort((short) entry.keyVersion).put((byte) entry.algorithmId);
        for (byte[] field : fields) {
            out.put((byte) field.length).put(field);
        }
        CRC32 crc = new CRC32();
        crc.update(out.array(), 10, length - 10);
        out.putLong(2, crc.getValue());
        entry.headerBytes = out.array();
        byte[] body = entry.body == null ? new byte[0] : entry.body;
        entry.rawBytes = Arrays.copyOf(entry.headerBytes, length + body.length);
        System.arraycopy(body, 0, entry.rawBytes, length, body.length);
        return entry.rawBytes;
    }

    static byte[] orEmpty(byte[] value) {
        return value == null ? new byte[0] : value;
    }
}
