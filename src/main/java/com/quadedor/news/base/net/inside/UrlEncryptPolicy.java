package com.quadedor.news.base.net.inside;

public interface UrlEncryptPolicy {
    /**
     * 实现对url的加密
     * @param url
     * @return String
     */
    String getEncrypt(String url);
}
