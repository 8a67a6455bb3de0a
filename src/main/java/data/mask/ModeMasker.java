/*
 * Masks a whole value according to an integer mode. Mode 0 hashes the data with a fresh random
 * key, and mode 1 replaces every character with a star. Any other mode returns an empty string
 * whatever the input. Unlike the field masker, only mode 1 checks for null or empty input.
 */
package data.mask;

import android.text.TextUtils;

import com.vivo.vcodeimpl.security.CryptoUtil;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 全局掩码处理器
 * 根据指定掩码模式对整个字段应用单一掩码
 */
public final class ModeMasker extends DataMasker {

    public final int mode;

    public ModeMasker(int mode) {
        this.mode = mode;
    }

    @Override
    public String mask(String data) {
        switch (mode) {
            case 0:
                return randomHmac(data);
            case 1:
                return allStars(data);
            default:
                return "";
        }
    }

    // HMAC-SHA256 of the data with a random 16-character key
    private String randomHmac(String data) {
        StringBuilder sb = new StringBuilder();
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        // A new SecureRandom and a new key are created on every call. Each of the 16 characters is
        // drawn independently from the 62 letters and digits.
        Random random = new SecureRandom();
        int ranLen = 16;
        for (int i = 0; i < ranLen; i++) {
            int index = random.nextInt(chars.length());
            sb.append(chars.charAt(index));
        }
        return CryptoUtil.hmacSha256( sb.toString() , data );
    }

    private String allStars(String data) {
        StringBuilder sb = new StringBuilder();
        // Null and empty input are returned as they are, before any star is built.
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        int length = data.length();
        for (int i = 0; i < length; i++) {
            sb.append("*");
        }
        return sb.toString();
    }
}
