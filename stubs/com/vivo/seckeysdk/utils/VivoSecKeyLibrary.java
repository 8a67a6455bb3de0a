package com.vivo.seckeysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the security key SDK's native library (libvivoseckey.so, reached through
 * SDKCipherNative.init/notice/execute), which this machine lacks. It does the operations with the
 * JDK: AES-GCM for the versioned AES keys, AES-CBC for the fixed key (the caller's 16-byte IV
 * leads the data), ECDH(P-256) + AES-GCM for the random-key envelope, RSA/PKCS#1 and
 * SHA256withRSA for the RSA keys. The keys are made on first use on this device and kept in the
 * app's preferences; no key of the SDK's servers is known here, so a server can't read them.
 * Operation and algorithm codes are the ordinals of SDKCipherNative.OperateType / EncryptType.
 */
public final class VivoSecKeyLibrary {
    private static final int ENCRYPT = 1, DECRYPT = 2, SIGN = 3, VERIFY = 4, GET_UNIQUE_ID = 7;
    private static final int AES = 1, RSA = 2, AES_FIXED = 3, AES_RANDOM = 4;
    /** Key versions reported by the unique-id call: AES bits 0-7, RSA 8-15, signature 16-23. */
    private static final int KEY_VERSIONS = 0x020202;
    private static final int ERR_UNSUPPORTED = 601, ERR_FAILED = -3;

    private static final Map<String, byte[]> memoryKeys = new HashMap<>();
    private static SharedPreferences store;

    private VivoSecKeyLibrary() {
    }

    /** What the native call hands back (fields of SDKCipherNative's NativeResponse). */
    public static final class Result {
        public int err;
        public byte[] output;
        public byte[] iv;
        public byte[] galoisMAC;
        public byte[] eccPublicKey;
        public byte[] additionalData;
        public byte[] publicKeyHash;
        public int keyVersion;
    }

    /** The stand-in has no native code to load. */
    public static void load() {
    }

    public static synchronized boolean init(Context context) {
        if (context == null) {
            return false;
        }
        store = context.getApplicationContext().getSharedPreferences("vivoseckey_keys", Context.MODE_PRIVATE);
        return true;
    }

    public static boolean notice() {
        return true;
    }

    public static Result execute(NativeRequest request) {
        Result result = new Result();
        result.keyVersion = request.getKeyVersion();
        try {
            int op = request.getOperateType();
            int type = request.getEncryptType();
            byte[] data = request.getData();
            if (op == GET_UNIQUE_ID) {
                result.keyVersion = KEY_VERSIONS;
                result.output = uniqueId().getBytes("UTF-8");
                result.publicKeyHash = MessageDigest.getInstance("SHA-256").digest(rsaKeys(2).getPublic().getEncoded());
            } else if (op == SIGN) {
                Signature signature = Signature.getInstance("SHA256withRSA");
                signature.initSign(rsaKeys(request.getKeyVersion()).getPrivate());
                signature.update(data);
                result.output = signature.sign();
            } else if (op == VERIFY) {
                // data is the signed text followed by the signature (one modulus long)
                KeyPair keys = rsaKeys(request.getKeyVersion());
                int sigLength = (((java.security.interfaces.RSAPublicKey) keys.getPublic()).getModulus().bitLength() + 7) / 8;
                if (data.length < sigLength) {
                    result.err = ERR_FAILED;
                    return result;
                }
                Signature signature = Signature.getInstance("SHA256withRSA");
                signature.initVerify(keys.getPublic());
                signature.update(data, 0, data.length - sigLength);
                result.err = signature.verify(Arrays.copyOfRange(data, data.length - sigLength, data.length)) ? 0 : ERR_FAILED;
            } else if ((op == ENCRYPT || op == DECRYPT) && type == AES) {
                result.output = aesGcm(op == ENCRYPT, aesKey("aes_v" + request.getKeyVersion()), data);
            } else if ((op == ENCRYPT || op == DECRYPT) && type == AES_FIXED) {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(op == ENCRYPT ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                        new SecretKeySpec(aesKey("aes_fixed"), "AES"), new IvParameterSpec(data, 0, 16));
                result.output = cipher.doFinal(data, 16, data.length - 16);
            } else if ((op == ENCRYPT || op == DECRYPT) && type == RSA) {
                KeyPair keys = rsaKeys(request.getKeyVersion());
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                if (op == ENCRYPT) {
                    cipher.init(Cipher.ENCRYPT_MODE, keys.getPublic());
                } else {
                    cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
                }
                result.output = cipher.doFinal(data);
            } else if (op == ENCRYPT && type == AES_RANDOM) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(new ECGenParameterSpec("secp256r1"));
                KeyPair ephemeral = generator.generateKeyPair();
                byte[] aad = new byte[16];
                new SecureRandom().nextBytes(aad);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, sharedKey(ephemeral.getPrivate(), eccKeys().getPublic()),
                        new GCMParameterSpec(128, request.getIV()));
                cipher.updateAAD(aad);
                byte[] sealed = cipher.doFinal(data);
                result.output = Arrays.copyOf(sealed, sealed.length - 16);
                result.galoisMAC = Arrays.copyOfRange(sealed, sealed.length - 16, sealed.length);
                result.additionalData = aad;
                result.eccPublicKey = ephemeral.getPublic().getEncoded();
                result.iv = request.getIV();
            } else if (op == DECRYPT && type == AES_RANDOM) {
                PublicKey peer = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(request.getEccPublicKey()));
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, sharedKey(eccKeys().getPrivate(), peer),
                        new GCMParameterSpec(128, request.getIV()));
                cipher.updateAAD(request.getAdditionalData());
                cipher.update(data);
                result.output = cipher.doFinal(request.getGaloisMAC());
            } else {
                result.err = ERR_UNSUPPORTED;
            }
        } catch (Exception e) {
            result.err = ERR_FAILED;
            result.output = null;
        }
        return result;
    }

    /** GCM with a fresh 12-byte nonce that leads the output (and the input when decrypting). */
    private static byte[] aesGcm(boolean encrypt, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        if (encrypt) {
            byte[] nonce = new byte[12];
            new SecureRandom().nextBytes(nonce);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
            byte[] sealed = cipher.doFinal(data);
            byte[] out = new byte[12 + sealed.length];
            System.arraycopy(nonce, 0, out, 0, 12);
            System.arraycopy(sealed, 0, out, 12, sealed.length);
            return out;
        }
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, 12));
        return cipher.doFinal(data, 12, data.length - 12);
    }

    private static SecretKeySpec sharedKey(PrivateKey own, PublicKey peer) throws Exception {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(own);
        agreement.doPhase(peer, true);
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret()), "AES");
    }

    private static synchronized byte[] aesKey(String name) {
        byte[] key = readKey(name);
        if (key == null) {
            key = new byte[32];
            new SecureRandom().nextBytes(key);
            writeKey(name, key);
        }
        return key;
    }

    private static KeyPair rsaKeys(int version) throws Exception {
        return keyPair("rsa_v" + version, "RSA", null);
    }

    private static KeyPair eccKeys() throws Exception {
        return keyPair("ecc", "EC", new ECGenParameterSpec("secp256r1"));
    }

    private static synchronized KeyPair keyPair(String name, String algorithm, ECGenParameterSpec spec) throws Exception {
        byte[] privateBytes = readKey(name + "_private");
        byte[] publicBytes = readKey(name + "_public");
        KeyFactory factory = KeyFactory.getInstance(algorithm);
        if (privateBytes != null && publicBytes != null) {
            return new KeyPair(factory.generatePublic(new X509EncodedKeySpec(publicBytes)),
                    factory.generatePrivate(new PKCS8EncodedKeySpec(privateBytes)));
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
        if (spec != null) {
            generator.initialize(spec);
        } else {
            generator.initialize(2048);
        }
        KeyPair keys = generator.generateKeyPair();
        writeKey(name + "_private", keys.getPrivate().getEncoded());
        writeKey(name + "_public", keys.getPublic().getEncoded());
        return keys;
    }

    private static synchronized String uniqueId() {
        byte[] id = readKey("unique_id");
        if (id == null) {
            id = UUID.randomUUID().toString().getBytes();
            writeKey("unique_id", id);
        }
        return new String(id);
    }

    private static byte[] readKey(String name) {
        if (store == null) {
            return memoryKeys.get(name);
        }
        String value = store.getString(name, null);
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    private static void writeKey(String name, byte[] value) {
        if (store == null) {
            memoryKeys.put(name, value);
        } else {
            store.edit().putString(name, Base64.encodeToString(value, Base64.NO_WRAP)).apply();
        }
    }
}
