/*
 * Supplies the current ad session id; the feed adapter hands it to its ad holders.
 */
package com.quadedor.news.adapter;

/**
 * 广告会话ID提供接口
 */
public interface AdSessionProvider{
  String getAdSessionId();
}
