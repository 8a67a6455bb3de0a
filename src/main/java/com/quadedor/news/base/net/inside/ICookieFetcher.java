/*
 * Single-method interface, so a lambda can supply the String-to-String map.
 */
package com.quadedor.news.base.net.inside;

import java.util.Map;

/**
 * 提供请求所需的 Cookie
 */
public interface ICookieFetcher {
    Map<String, String> fetch();
}
