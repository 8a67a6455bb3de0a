package android.security.keymaster;

/**
 * Stand-in for the platform key service's result type (android.security.keymaster.VivoSecurityKeyResult), a hidden
 * platform class: result code, output bytes, key version, unique id, public key hash and sign mode.
 * No key service runs here, so no instance is ever produced.
 */
public class VivoSecurityKeyResult {
    public int resultCode;
    public byte[] operateData;
    public int keyVersion;
    public String uniqueId;
    public byte[] publicKeyHash;
    public int needUpdateKey;
}
