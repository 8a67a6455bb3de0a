package com.bumptech.glide;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class i_2 {

   public final AbstractMap a;

   /**
    * Type 1 selects a ConcurrentHashMap; any other value gives a HashMap.
    */
   public i_2(int type) {
      if (type != 1) {
         this.a = new HashMap();
      } else {
         this.a = new ConcurrentHashMap();
      }
   }
}
