/*
 * Holds one map picked at construction: a ConcurrentHashMap when type is 1, a plain HashMap for
 * any other type.
 */
package com.bumptech.glide;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class BackingMapHolder {

   public final AbstractMap map;

   public BackingMapHolder(int type) {
      if (type != 1) {
         this.map = new HashMap();
      } else {
         this.map = new ConcurrentHashMap();
      }
   }
}
