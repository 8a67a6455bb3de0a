/*
 * Maps content-source mapping codes to source names. Each constant holds an English name, a type
 * code, a Chinese display name and a mapping code. getNameByMapping finds a constant by its
 * mapping code and returns its English name; an unknown code is returned unchanged.
 */
package com.quadedor.news.feedback;

import android.text.TextUtils;

public enum KNSourceEnum {
    TENCENT("TENCENT", "V01", "腾讯", "01"),

    TOUTIAO("TOUTIAO", "V02", "头条", "02"),

    KUAIBAO("KUAIBAO", "V03", "快报", "03"),

    UC("UC", "V04", "UC", "04"),

    YIDIAN("YIDIAN", "V05", "一点", "05"),

    YIDIANCRAWL("YIDIANCRAWL", "V25", "一点抓取", "06"),

    BAIDU("BAIDU", "V06", "百度", "07"),

    IFENG("IFENG", "V07", "凤凰网", "08"),

    SINA("SINA", "V12", "新浪", "09"),

    AUTOHOME("AUTOHOME", "V13", "汽车之家", "10"),

    SPIDERNEWS("SPIDERNEWS", "V00", "新闻抓取", "11"),

    SINAWEIBO("SINAWEIBO", "S01", "微博视频", "12"),

    KRCOM("KRCOM", "S02", "酷燃视频", "13"),

    ZHIHU("ZHIHU", "V15", "知乎", "14"),

    SOUHU("SOUHU", "S03", "搜狐视频", "15"),

    HOWTO("HOWTO", "S04", "好兔视频", "16"),

    KUAISHOU("KUAISHOU", "S05", "快手视频", "17"),

    DOUYIN("DOUYIN", "S06", "dy视频", "18"),

    WANKA("WANKA", "S07", "玩咖视频", "19"),

    /**
     * This mapping is the text "VIVOUGC", not a number, so no constant has "20" and that code is
     * returned as is.
     */
    VIVOUGC("VIVOUGC", "S08", "UGC视频", "VIVOUGC"),

    WANKADY("WANKADY", "S09", "漫人DY视频", "21"),

    HOWTOHD("HOWTOHD", "S10", "好兔高清视频", "22"),

    WANKAFW("WANKAFW", "S11", "漫人FW视频", "23"),

    WEIBOSVIDEO("WEIBOSVIDEO", "S12", "微博小视频", "24"),

    WEIBOSVIDEOHD("WEIBOSVIDEOHD", "S13", "微博HD小视频", "25"),

    QIANMO("QIANMO", "V16", "阡陌", "26"),

    GETFUN("GETFUN", "V17", "盖饭娱乐", "27"),

    WEIBOPUSH("WEIBOPUSH", "V18", "微博", "28"),

    WEIBOSHORT("WEIBOSHORT", "D01", "微博短内容", "29"),

    CONTENTPLATFORM("CONTENTPLATFORM", "V99", "内容平台", "30"),

    FUNSHION("FUNSHION", "S14", "风行视频", "31"),

    FAKE("FAKE", "VFK", "虚拟用户源", "32"),

    KSRECYLE("KSRECYLE", "S99", "快手回收短视频", "33"),

    KUAISHOUOXYGEN("KUAISHOUOXYGEN", "KSO", "快手（氧气视频）", "34"),

    VIVOVIDEO("VIVOVIDEO", "VV", "vivo视频", "35"),

    XIGUA("XIGUA", "S30", "西瓜视频", "36"),

    BOBO("BOBO", "S31", "波波视频", "37"),

    HAOKAN("HAOKAN", "S32", "好看视频", "38"),

    KUAISHOUVIDEO("KUAISHOUVIDEO", "S33", "快手短视频", "39"),

    PEOPLE("PEOPLE", "V19", "人民网", "40"),

    XINHUANET("XINHUANET", "V20", "新华网", "41"),

    YIYOULIAO("YIYOULIAO", "S15", "易有料视频", "42"),

    TOUTIAOCRAWL("TOUTIAOCRAWL", "V30", "头条同步", "43"),

    SUMG("SUMG", "V21", "上海报业", "44"),

    QQOPEN("QQOPEN", "S34", "企鹅号", "45");

    private final String mapping;
    private final String name;
    private final String nameCN;
    private final String type;

    /**
     * The argument order (name, type, nameCN, mapping) differs from the field order; every
     * constant above passes its values in this argument order.
     */
    private KNSourceEnum(String name, String type, String nameCN, String mapping) {
        this.type = type;
        this.name = name;
        this.nameCN = nameCN;
        this.mapping = mapping;
    }

    /**
     * Scans values() in declaration order with an exact, case-sensitive match and returns the
     * first hit, or null for an empty or unknown code.
     */
    private static KNSourceEnum getByMapping(String mapping) {
        if (TextUtils.isEmpty(mapping)) {
            return null;
        }
        for (KNSourceEnum en : KNSourceEnum.values()) {
            if (en.mapping.equals(mapping)) {
                return en;
            }
        }
        return null;
    }

    /**
     * For example, "02" gives "TOUTIAO", "99" gives "99", and null or "" gives "", so the result
     * is never null.
     */
    public static String getNameByMapping(String mapping) {
        if (TextUtils.isEmpty(mapping)) {
            return "";
        }
        KNSourceEnum nameEn = getByMapping(mapping);
        return nameEn == null ? mapping : nameEn.name;
    }
}
