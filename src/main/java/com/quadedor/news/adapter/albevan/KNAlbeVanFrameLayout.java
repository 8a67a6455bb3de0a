/*
 * Frame layout that, when sliding is enabled, opens a horizontal nested scroll on each touch down
 * and stops it on up or cancel, then passes the event on to the normal dispatch. When sliding is
 * disabled it only forwards events.
 */
package com.quadedor.news.adapter.albevan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.common.KNLog;

public class KNAlbeVanFrameLayout extends FrameLayout {
   public boolean canSlide;

   public KNAlbeVanFrameLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public KNAlbeVanFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   public final boolean dispatchTouchEvent(MotionEvent event) {
      if (!this.canSlide) {
         return super.dispatchTouchEvent(event);
      } else {
         int x = (int)event.getRawX();
         int y = (int)event.getRawY();
         KNLog.logDebug("KNAlbeVanFrameLayout", "dispatchTouchEvent event.getAction() ：" + event.getAction() + " x:" + x + " y:" + y);
         // Raw action codes: 0 is down, 1 is up, 3 is cancel and 2 is move. Move changes no
         // nested-scroll state.
         switch(event.getAction()) {
         case 0:
            this.startNestedScroll(1);
            break;
         case 1:
         case 3:
            this.stopNestedScroll();
         case 2:
         }

         return super.dispatchTouchEvent(event);
      }
   }

   public void setCanSlide(boolean canSlide) {
      this.canSlide = canSlide;
   }
}
