/*
 * Routes log calls to VLog, with tags built from tagPrefix, a fixed SDK prefix and the caller's
 * tag. debug and debugBuildInfo log only when debugEnabled is set, and verbose logs only when
 * verboseEnabled is set. info, warn and error always log. Both flags are decided once, in the
 * static initializer, from the build type and two system properties.
 */
package vipc.producer;

import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

import vivo.util.VLog;

public abstract class VipcLog {
   public static boolean debugEnabled;
   /**
    * The initializer sets this to "", but it is public and mutable, so a later change affects
    * every tag except those written by verbose.
    */
   public static String tagPrefix;
   public static boolean verboseEnabled;

   public static void debugBuildInfo(String message, PackageManager.NameNotFoundException exception) {
      if (debugEnabled) {
         VLog.d(tagPrefix + "VipcSDK_3002-BuildInfo", message, exception);
      }

   }

   public static void debug(String tag, String message) {
      if (debugEnabled) {
         VLog.d(tagPrefix + "VipcSDK_3002-" + tag, message);
      }

   }

   public static void verbose(String tag, String message) {
      if (verboseEnabled) {
         // Verbose tags leave out tagPrefix.
         VLog.d("VipcSDK_3002-" + tag, message);
      }

   }

   public static void info(String tag, String message) {
      VLog.i(tagPrefix + "VipcSDK_3002-" + tag, message);
   }

   public static void warn(String tag, String message) {
      VLog.w(tagPrefix + "VipcSDK_3002-" + tag, message);
   }

   public static void warnWithException(String tag, String message, Exception exception) {
      VLog.w(tagPrefix + "VipcSDK_3002-" + tag, message, exception);
   }

   public static void error(String tag, String message) {
      VLog.e(tagPrefix + "VipcSDK_3002-" + tag, message);
   }

   public static void errorWithException(String tag, String message, Exception exception) {
      VLog.e(tagPrefix + "VipcSDK_3002-" + tag, message, exception);
   }

   static {
      // isEng is applied only inside the try, so if the reflection fails, both flags stay false
      // even on an eng build.
      boolean isEng = Build.TYPE.equals("eng");
      debugEnabled = false;
      tagPrefix = "";
      verboseEnabled = false;

      try {
         // SystemProperties is reached by reflection. get(key, default) returns "no" here when a
         // property is unset.
         Class propertiesClass = Class.forName("android.os.SystemProperties");
         Method getMethod = propertiesClass.getDeclaredMethod("get", String.class, String.class);
         boolean logCtrl = ((String)getMethod.invoke((Object)null, "persist.sys.log.ctrl", "no")).equals("yes");
         boolean privLog = ((String)getMethod.invoke((Object)null, "persist.priv.log.vipc", "no")).equals("yes");
         debugEnabled = isEng || logCtrl;
         // && binds tighter than ||, so verbose is on for eng builds, or when both properties
         // equal "yes".
         verboseEnabled = isEng || logCtrl && privLog;
      } catch (Exception e) {
      }

   }
}
