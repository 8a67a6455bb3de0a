/*
 * Encrypts and decrypts text and bytes with Triple DES (DESede) in CBC mode with PKCS5 padding,
 * using the key and IV bytes returned by the native methods gk1 and gi1. A string becomes UTF-8
 * bytes, passes through encryptBytes, and then becomes Base64. decryptString runs the same steps
 * backwards, so it expects text produced by encryptString. Every cryptographic failure reaches
 * callers as an unchecked SecurityException.
 */
package com.baidu.map.mecp.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class MessageUtil
{

    /**
     * String加密
     *
     * @param message
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String encryptString(String message) throws UnsupportedEncodingException {
        return encodeBase64(message.getBytes("utf8"));
    }

    /**
     * String解密
     *
     * @param encodeString
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String decryptString(String encodeString) throws UnsupportedEncodingException {
        return new String(decryptBase64(encodeString), "utf8");
    }

    //加密
    private static String encodeBase64(byte[] data) {
        // Base64.DEFAULT wraps lines, so the encoded string can contain newline characters;
        // decoding with the same flag accepts them.
        return Base64.encodeToString(encryptBytes(data), Base64.DEFAULT);
    }

    //解密
    private static byte[] decrypt(byte[] key, byte[] iv, byte[] encryptedData) {
        try {
            // A fresh Cipher and key are built on each call, so no cipher state is shared between
            // calls or threads. DESedeKeySpec needs at least 24 key bytes, and CBC with DESede
            // needs an 8-byte IV; otherwise setup fails and the error is wrapped below.
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            DESedeKeySpec desKeySpec = new DESedeKeySpec(key);
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
            return cipher.doFinal(encryptedData);
        } catch (Exception exception) {
            // A wrong key, a changed IV or damaged data usually shows up as a padding failure from
            // doFinal, which ends up here as a SecurityException like every other error.
            throw new SecurityException(exception);
        }
    }

    //加密
    private static byte[] encrypt(byte[] key, byte[] iv, byte[] rawData) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            DESedeKeySpec desKeySpec = new DESedeKeySpec(key);
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
            return cipher.doFinal(rawData);
        } catch (Exception exception) {
            throw new SecurityException(exception);
        }
    }

    //加密数据，返回加密的数据
    public static byte[] encryptBytes(byte[] rawData) {
        return encrypt(gk1(), gi1(), rawData);
    }

    //解密并返回解密后的数据
    public static byte[] decryptBytes(byte[] encryptedData) {
        return decrypt(gk1(), gi1(), encryptedData);
    }

    //解密Base64数据，返回解密后的字节
    private static byte[] decryptBase64(String encryptedData) {
        try {
            return decryptBytes(Base64.decode(new String(encryptedData.getBytes("utf-8")), Base64.DEFAULT));
        } catch (UnsupportedEncodingException exception) {
            throw new SecurityException(exception);
        }
    }

    /**
     * 获取向量私有key
     * @return
     */
    private static native byte[] gi1();

    /**
     * 获取向量私有key
     * @return
     */
    private static native byte[] gi2();

    /**
     * 获取加密私有key
     * @return
     */
    private static native byte[] gk1();

    /**
     * 获取加密私有key
     * @return
     */
    private static native byte[] gk2();

}
