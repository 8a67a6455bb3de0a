/*
 * ViewPager that, after attaching to a window, uses reflection to set ViewPager's field named p0
 * to false on this instance.
 */
package com.quadedor.news.adapter.albevan;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import app.common.KNLog;

public class KNAlbeVanViewPager extends ViewPager {
   public KNAlbeVanViewPager(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public final void onAttachedToWindow() {
      // The super call sits inside the try, so any throwable from it or from the reflection is
      // only logged.
      try {
         super.onAttachedToWindow();
         Field declaredField = ViewPager.class.getDeclaredField("p0");
         declaredField.setAccessible(true);
         declaredField.set(this, false);
      } catch (Throwable e) {
         KNLog.logThrowable(e);
      }

   }
}
