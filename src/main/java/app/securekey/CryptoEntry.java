package app.securekey;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.util.Arrays;

import utils.SystemUtils;

/**
 * A security-key envelope: a versioned header, then the body. The header starts with its own
 * length in two bytes ([0,2)), a CRC32 ([2,10)) and the protocol version ([10,12)); each version's
 * subclass reads and writes the fields after that.
 */
public abstract class CryptoEntry {
    public int keyVersion;
    public int algorithmId;
    public String packageName;
    public byte[] iv;
    /** The bytes after the header (the ciphertext). */
    public byte[] body;
    /** The header as built or parsed (headerBytes), and the whole envelope (rawBytes). */
    public byte[] header;
    public byte[] data;
    public byte[] rawBytes;
    public byte[] headerBytes;

    public CryptoEntry() {
    }

    public CryptoEntry(byte[] bytes) throws SecurityKeyException {
        int headerLength = SystemUtils.bytesToInt(new byte[]{bytes[0], bytes[1]});
        if (headerLength < 12 || headerLength > bytes.length) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
        this.rawBytes = bytes;
        this.headerBytes = Arrays.copyOfRange(bytes, 0, headerLength);
        this.body = Arrays.copyOfRange(bytes, headerLength, bytes.length);
        parseHeader();
        this.header = this.headerBytes;
        this.data = bytes;
    }

    /** Reads the version's fields from rawBytes/headerBytes. */
    public abstract void parseHeader() throws SecurityKeyException;

    /** Writes headerBytes and returns the envelope (header followed by body). */
    public abstract byte[] toBytes() throws SecurityKeyException;

    public void build() throws SecurityKeyException {
        this.data = toBytes();
        this.header = this.headerBytes;
    }
}
