/*
 * Turns a spring overscroll effect on or off for scrolling views by calling a setSpringEffect
 * method found through reflection. safeSetSpringEffect is the guarded entry point. It sends list,
 * scroll and horizontal scroll views to their own one-argument method. For RecyclerView and
 * NestedScrollView it reads the internal OverScroller and calls the OverScroller method on it. The
 * one cached Method field is shared and overwritten by each path, so calls are serialized through
 * lock.
 */
package ui.scroll;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.log2.SpringLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class SpringEffectHelper {
   private static final String TAG = "SpringEffectHelper";

   /**
    * Holds either a one-argument view method or the two-argument OverScroller method, depending on
    * the last path taken, so each path reads it right after setting it.
    */
   public static Method setSpringEffectMethod;
   public static final Object lock = new Object();

   /**
    * True only while a call holds lock; other threads wait on the lock, so seeing it true means a
    * nested call from the same thread.
    */
   public static boolean processing = false;

   public static boolean setSpringEffect(Context context, OverScroller overScroller, boolean enabled) {
      if (overScroller == null) {
         return false;
      }
      boolean result = false;
      // initSpringMethod must have stored the OverScroller method first; otherwise nothing is
      // invoked and false is returned.
      if (null != setSpringEffectMethod) {
         try {
            setSpringEffectMethod.invoke(overScroller, context, enabled);
            result = true;
         } catch (Exception e) {
            SpringLog.error(TAG, "setSpringEffect e: " + e);
         }
      }
      return result;
   }

   public static boolean initSpringMethod() {
      try {
         Class<?> cl = Class.forName("android.widget.OverScroller");
         setSpringEffectMethod = cl.getMethod("setSpringEffect", new Class[] { Context.class, Boolean.TYPE });
      } catch (Exception e) {
         SpringLog.error(TAG, "initMethod fail e: " + e);
      }
      // Returns false whether or not the lookup succeeded; callers here ignore the value and use
      // setSpringEffectMethod instead.
      return false;
   }

   public static boolean safeSetSpringEffect(Context context, boolean enabled, View scrollableView) {
      synchronized (lock) {
         if (processing) {
            SpringLog.verbose(TAG, "SpringEffect is processing, skip duplicate call");
            // A nested call reports success without changing anything.
            return true;
         }
         processing = true;
         try {
            return setSpringEffectInternal(context, enabled, scrollableView);
         } catch (Exception e) {
            SpringLog.error(TAG, "safeSetSpringEffect unexpected error: " + e.getMessage());
            return false;
         } finally {
            // Cleared in finally so that an exception does not leave later calls skipped.
            processing = false;
         }
      }
   }

   public static boolean setSpringEffectInternal(Context context, boolean enabled, View scrollableView) {
      boolean result = false;
      // These three framework classes are checked first and take a single boolean argument on the
      // view itself.
      if (scrollableView instanceof AbsListView || scrollableView instanceof ScrollView || scrollableView instanceof HorizontalScrollView) {
         try {
            if (scrollableView instanceof AbsListView) {
               setSpringEffectMethod = Class.forName("android.widget.AbsListView").getMethod("setSpringEffect", Boolean.TYPE);
            } else if (scrollableView instanceof ScrollView) {
               setSpringEffectMethod = Class.forName("android.widget.ScrollView").getMethod("setSpringEffect", Boolean.TYPE);
            } else if (scrollableView instanceof HorizontalScrollView) {
               setSpringEffectMethod = Class.forName("android.widget.HorizontalScrollView").getMethod("setSpringEffect", Boolean.TYPE);
            }
            // result records that the lookup succeeded; a failed invoke below sets it back to
            // false.
            result = true;
         } catch (Exception e) {
            SpringLog.error(TAG, "initMethod fail e: " + e.getMessage());
         }
         boolean flag = null != setSpringEffectMethod;
         if (flag) {
            try {
               setSpringEffectMethod.invoke(scrollableView, enabled);
            } catch (Exception e) {
               result = false;
               SpringLog.error(TAG, "setSpringEffect e: " + e.getMessage());
            }
         }
      } else if (scrollableView instanceof RecyclerView) {
         RecyclerView recyclerView = (RecyclerView)scrollableView;
         if (null != recyclerView) {
            initSpringMethod();
            try {
               // The fling scroller is reached through the mViewFlinger field and then through a
               // field named mScroller or, if that is missing, mOverScroller.
               Field mViewFlinger = RecyclerView.class.getDeclaredField("mViewFlinger");
               mViewFlinger.setAccessible(true);
               Object flinger = mViewFlinger.get(recyclerView);
               Class<?> flingerClass = flinger.getClass();
               Field scroller;
               try {
                  scroller = flingerClass.getDeclaredField("mScroller");
               } catch (NoSuchFieldException noSuchFieldException) {
                  scroller = flingerClass.getDeclaredField("mOverScroller");
               }
               scroller.setAccessible(true);
               Object mFlingScroller = scroller.get(flinger);
               // Only a real OverScroller is passed on; any other value leaves result false.
               if (mFlingScroller instanceof OverScroller) {
                  result = setSpringEffect(context, (OverScroller)mFlingScroller, enabled);
               }
            } catch (Exception e) {
               result = false;
               SpringLog.error(TAG, "flinger exception : " + e.getMessage());
            }
         }
      } else if (scrollableView instanceof NestedScrollView) {
         NestedScrollView nestedScrollView = (NestedScrollView)scrollableView;
         if (null != nestedScrollView) {
            initSpringMethod();
            try {
               Field mScroller;
               try {
                  // Same name fallback as for RecyclerView, here on NestedScrollView's own fields.
                  mScroller = NestedScrollView.class.getDeclaredField("mScroller");
               } catch (NoSuchFieldException noSuchFieldException) {
                  mScroller = NestedScrollView.class.getDeclaredField("mOverScroller");
               } 
               mScroller.setAccessible(true);
               Object mViewFlingScroller = mScroller.get(nestedScrollView);
               if (mViewFlingScroller instanceof OverScroller) {
                  result = setSpringEffect(context, (OverScroller)mViewFlingScroller, enabled);
               }
            } catch (Exception e) {
               result = false;
               SpringLog.error(TAG, "nestedScrollView exception : " + e.getMessage());
            }
         }
      } else {
         // Views of any other type are left unchanged and reported as success.
         return true;
      } 
      return result;
   }
}
