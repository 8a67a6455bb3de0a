/*
 * Keeps an insertion-ordered string map that evicts its oldest entry whenever a put pushes it past
 * 200 entries.
 */
package com.quadedor.news.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class KNNewsDuplicateDataManager {
  // 最多保留200条，超出时移除最早的一条
  public final Map cache = new LinkedHashMap<String, String>() {
      @Override
      public boolean removeEldestEntry(Map.Entry<String, String> eldest) {
          return size() > 200;
      }
  };

}
