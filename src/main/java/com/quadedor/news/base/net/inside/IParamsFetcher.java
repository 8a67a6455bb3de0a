/*
 * Single abstract method, so a lambda can return the String-to-String map.
 */
package com.quadedor.news.base.net.inside;

import java.util.Map;

public interface IParamsFetcher {
    Map<String, String> fetch();
}
