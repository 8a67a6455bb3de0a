package app.securekey;

import com.vivo.seckeysdk.utils.SecurityKeyException;

/**
 * Version 1 crypto entry (the SDK cipher's AES output): the shared header (key token, key version,
 * algorithm) with no fields of its own, then the ciphertext body.
 */
public final class CryptoEntryV1 extends CryptoEntry {
    public CryptoEntryV1() {
    }

    public CryptoEntryV1(byte[] bytes) throws SecurityKeyException {
        super(bytes);
    }

    @Override
    public void parseHeader() throws SecurityKeyException {
        CryptoHeaders.read(this, 1);
    }

    @Override
    public byte[] toBytes() throws SecurityKeyException {
        return rawBytes != null ? rawBytes : CryptoHeaders.write(this, 1);
    }
}
