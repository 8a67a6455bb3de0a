package com.vivo.vipc.internal.crypt;

/**
 * Stand-in for the vipc data bus SDK: encrypts the table columns that need it (DefaultCipher in
 * the tree does it with the security key SDK).
 */
public interface Cipher {
    String encrypt(String content);

    String decrypt(String ciphertext);
}
