package app.securekey;

import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * Version 4 crypto entry (AES-GCM under a random key agreed with ECC): the shared header, then iv,
 * additional data, GCM tag and the ECC public key (one-byte lengths), then the ciphertext body.
 */
public final class CryptoEntryV4 extends CryptoEntry {
    public byte[] additionalData;
    public byte[] galoisMAC;
    public byte[] eccPublicKey;

    public CryptoEntryV4() {
    }

    public CryptoEntryV4(byte[] bytes) throws SecurityKeyException {
        super(bytes);
    }

    @Override
    public void parseHeader() throws SecurityKeyException {
        ByteBuffer in = CryptoHeaders.read(this, 4);
        try {
            iv = CryptoHeaders.field(in);
            additionalData = CryptoHeaders.field(in);
            galoisMAC = CryptoHeaders.field(in);
            eccPublicKey = CryptoHeaders.field(in);
        } catch (BufferUnderflowException e) {
            throw new SecurityKeyException("crypto header problem", 150);
        }
    }

    @Override
    public byte[] toBytes() throws SecurityKeyException {
        return rawBytes != null ? rawBytes : CryptoHeaders.write(this, 4, CryptoHeaders.orEmpty(iv),
                CryptoHeaders.orEmpty(additionalData), CryptoHeaders.orEmpty(galoisMAC), CryptoHeaders.orEmpty(eccPublicKey));
    }
}
