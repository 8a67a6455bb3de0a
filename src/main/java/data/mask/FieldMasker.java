/*
 * Masks a string by a type name fixed at construction. Card numbers keep their first six
 * characters, and 15- or 18-character identity numbers keep fixed positions. Phone numbers drop a
 * leading "+" and "86" before keeping four characters, emails hide everything before the '@', and
 * any other type stars every character. Null or empty input is returned unchanged before the type
 * is examined, so maskType must be non-null only for non-empty data.
 */
package data.mask;

import android.text.TextUtils;

/**
 * 字段级掩码处理器
 * 根据字段类型应用特定的掩码规则
 */
public final class FieldMasker extends DataMasker {

    public final String maskType;

    public FieldMasker(String maskType) {
        this.maskType = maskType;
    }

    @Override
    public String mask(String data) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }

        // Matching is exact and case-sensitive, so a type such as "CreditCard" falls through to
        // maskAll.
        switch (maskType) {
            case "creditCard":
                return maskCreditCard(data);
            case "idCard":
                return maskIdCard(data);
            case "phoneNum":
                return maskPhoneNumber(data);
            case "email":
                return maskEmail(data);
            default:
                return maskAll(data);
        }
    }

    /**
     * 掩码信用卡号
     */
    private String maskCreditCard(String data) {
        int len = data.length();
        // Values of six characters or fewer come back unmasked; for example, "123456" is returned
        // as is.
        if (len <= 6) {
            return data;
        }
        // 保留前6位，其余用*号替换
        StringBuilder sb = new StringBuilder(data.substring(0, 6));
        // The output keeps the input length: a 10-character number keeps 6 characters and gets 4
        // stars.
        for (int i = 0; i < len - 6; i++) {
            sb.append("*");
        }
        return sb.toString();
    }

    /**
     * 掩码身份证号
     */
    private String maskIdCard(String data) {
        // For 15 characters, indexes 12 and 13 become stars and index 14 stays; for 18, indexes
        // 14, 15 and 17 become stars. Any other length is returned unmasked.
        if (data.length() == 15) {
            // 15位身份证，保留前12位和最后1位
            return data.substring(0, 12) + "**" + data.charAt(14);
        } else if (data.length() == 18) {
            // 18位身份证，保留前14位和第17位
            return data.substring(0, 14) + "**" + data.charAt(16) + "*";
        }
        return data;
    }

    /**
     * 掩码手机号码
     */
    private String maskPhoneNumber(String data) {
        String tempLiteral = data;
        if (data.startsWith("+")) {
            tempLiteral = data.substring( 1 );
        }
        // "86" is stripped whether or not a "+" came first, so "+8613812345678" and
        // "8613812345678" both become "1381********".
        if (tempLiteral.startsWith("86")) {
            tempLiteral = tempLiteral.substring( 2 );
        }
        // Always up to the first four remaining characters plus eight stars, whatever the input length.
        return tempLiteral.substring( 0, Math.min( 4, tempLiteral.length() ) ) + "********";
    }

    /**
     * 掩码邮箱
     */
    private String maskEmail(String data) {
        int atIndex = data.indexOf("@");
        if (atIndex == -1) {
            return data;
        }

        // Only the first '@' counts, and the local part always becomes exactly three stars, so
        // "name@host" yields "***@host" and its original length is hidden.
        return "***" + data.substring(atIndex);
    }

    /**
     * 全部掩码
     */
    private String maskAll(String data) {
        StringBuilder sb = new StringBuilder();
        // The result has one star per input character, so only the length survives.
        for (int i = 0; i < data.length(); i++) {
            sb.append("*");
        }
        return sb.toString();
    }
}
