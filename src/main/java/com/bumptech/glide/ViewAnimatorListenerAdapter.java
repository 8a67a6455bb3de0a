/*
 * Mixes unrelated static helpers with an animation listener base. Network log calls prefix their
 * tag with " --> NETWORK_SDK_LOG_", and m, o and u drop null messages. Stream and resource readers
 * turn bytes into strings, unpacking gzip when the first two bytes say so. Query helpers filter
 * and join parameter maps, and account helpers mask addresses and other strings, check file-based
 * encryption and lazily create two shared managers, choosing the AIDL-backed kind by RegionInfo's
 * flag. Path helpers parse path data into PathSegment arrays, compare and copy them, and build an
 * android Path.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Path;
import android.os.UserManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.fragment.app.LogStringUtils;

import account.manager.AccountInfoManager;
import account.manager.AidlManager;
import account.manager.PasswordVerifyManager;
import aidl.AccountInfoAidlManagerImpl;
import aidl.VerifyPwdAidlManagerImpl;
import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import app.toolbar.CommonUtils;
import app.expose.RegionInfo;
import app.expose.ResourceHolder;
import graphics.PathSegment;
import pager.StringHelper;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import vivo.util.VLog;

/**
 * Abstract because only onAnimationStart and onAnimationCancel are given, both empty; a subclass
 * supplies onAnimationEnd and may override the other two.
 */
public abstract class ViewAnimatorListenerAdapter implements ViewPropertyAnimatorListener {

   public static WeakReference a;

   /**
    * Logs only the exception's message, not its stack, as a warning under the DbNetCache network
    * tag.
    */
   public static void A(Exception e) {
      VLog.w(" --> NETWORK_SDK_LOG_" + "DbNetCache", "warn " + e.getMessage());
   }

   /**
    * Returns the whole stream as UTF-8 text, or null when any step throws; the stream is gunzipped
    * first when its first two bytes are the gzip header.
    */
   public static String b(InputStream input) {
      String result = null;

      try {
         BufferedInputStream buffered = new BufferedInputStream(input);
         // Marking two bytes and resetting after the peek leaves the header in the buffer, so the
         // gzip decoder or the reader still sees the stream from its first byte.
         buffered.mark(2);
         byte[] header = new byte[2];
         int read = buffered.read(header);
         buffered.reset();
         // The second byte is masked to 0..255 because Java bytes are signed and 0x8b would
         // otherwise sign-extend and never match; a one-byte stream leaves the second header byte
         // at zero.
         int magic = header[0] << 8 | header[1] & 255;
         // 0x1f8b is the gzip magic number
         if (read != -1 && magic == 8075) {
            input = new GZIPInputStream(buffered);
         } else {
            input = buffered;
         }

         InputStreamReader reader = new InputStreamReader(input, "utf-8");
         char[] chars = new char[100];
         StringBuffer buffer = new StringBuffer();

         while(true) {
            read = reader.read(chars);
            // Text is gathered in chunks of up to 100 chars until read returns -1 (or 0), then the
            // layers are closed and the text returned.
            if (read <= 0) {
               String content = buffer.toString();
               buffered.close();
               reader.close();
               input.close();
               return content;
            }

            buffer.append(chars, 0, read);
         }
      } catch (Exception e) {
         // On failure the caller gets null, never a partial string; closing input is best effort
         // and its own error is ignored.
         e.printStackTrace();
         try {
            input.close();
         } catch (Exception closeError) {
         }
         return result;
      }
   }

   /**
    * Joins params as key=value pairs with '&', keys sorted first when sort is true. Unlike
    * CommonUtils2.buildQueryString, non-empty keys are URL-encoded as well as values, and
    * encodeResult encodes the whole joined string once more.
    */
   public static String c(Map params, boolean sort, boolean encodeResult) throws UnsupportedEncodingException {
      ArrayList keys = new ArrayList(params.keySet());
      if (sort) {
         Collections.sort(keys);
      }

      StringBuilder builder = new StringBuilder();

      for(int i = 0; i < keys.size(); ++i) {
         String key = (String)keys.get(i);
         String value = (String)params.get(key);
         String encodedKey = key;
         // Empty keys and values skip encoding and are written as they are, so an empty value
         // gives "key=".
         if (!TextUtils.isEmpty(key)) {
            encodedKey = URLEncoder.encode(key, "utf-8");
         }

         String encodedValue = value;
         if (!TextUtils.isEmpty(value)) {
            encodedValue = URLEncoder.encode(value, "utf-8");
         }

         // The last pair gets no trailing '&'; every earlier pair is passed to LogStringUtils.v
         // with "=" and "&" around its parts.
         if (i == keys.size() - 1) {
            builder.append(encodedKey);
            builder.append("=");
            builder.append(encodedValue);
         } else {
            LogStringUtils.v(builder, encodedKey, "=", encodedValue, "&");
         }
      }

      String query = builder.toString();
      // A second encoding turns the separators into escapes, e.g. "a=1&b=2" becomes
      // "a%3D1%26b%3D2".
      if (encodeResult) {
         query = URLEncoder.encode(query, "utf-8");
      }

      return query;
   }

   /**
    * Always returns a new map; a null or empty params gives an empty map rather than null.
    */
   public static HashMap d(Map params) {
      HashMap filtered = new HashMap();
      if (params != null && params.size() > 0) {
         Iterator iterator = params.keySet().iterator();

         while(iterator.hasNext()) {
            String key = (String)iterator.next();
            String value = (String)params.get(key);
            // Keeps only entries with a non-empty value and drops the jvq_sign key in any letter
            // case, such as JVQ_SIGN.
            if (value != null && !value.equals("") && !key.equalsIgnoreCase("jvq_sign")) {
               filtered.put(key, value);
            }
         }

         return filtered;
      } else {
         return filtered;
      }
   }

   /**
    * Reports whether the current user's storage is unlocked; a null context or a missing
    * UserManager counts as unlocked.
    */
   public static boolean e(Context context) {
      ResponsiveDisplayUtils.logDebug("AccountFBEUtils", "isFbeUserUnLocked()");
      if (context == null) {
         return true;
      } else {
         UserManager userManager = context.getSystemService(UserManager.class);
         if (userManager == null) {
            return true;
         } else {
            boolean unlocked = userManager.isUserUnlocked();
            ResponsiveDisplayUtils.logDebug("AccountFBEUtils", "isUserUnlock=" + unlocked);
            return unlocked;
         }
      }
   }

   /**
    * Lazily creates the shared AccountInfoManager.instance with double-checked locking and returns
    * it.
    */
   public static AccountInfoManager f() {
      ResponsiveDisplayUtils.logDebug("AidlManagerFactory", "getAccountInfoAidlManager");
      // With RegionInfo's flag set the instance is an AccountInfoAidlManagerImpl registered as an
      // AidlManager listener. Both branches test the same field, so whichever kind is created
      // first stays, and the two branches lock on different classes.
      if (RegionInfo.getInstance().flag) {
         if (AccountInfoManager.instance == null) {
            synchronized(AccountInfoAidlManagerImpl.class) {
               if (AccountInfoManager.instance == null) {
                  AccountInfoAidlManagerImpl manager = new AccountInfoAidlManagerImpl();
                  AidlManager.getInstance().addListener(manager);
                  AccountInfoManager.instance = manager;
               }
            }
         }
         return AccountInfoManager.instance;
      } else {
         if (AccountInfoManager.instance == null) {
            synchronized(AccountInfoManager.class) {
               if (AccountInfoManager.instance == null) {
                  AccountInfoManager.instance = new AccountInfoManager();
               }
            }
         }
      }

      return AccountInfoManager.instance;
   }

   public static String g(String email) {
      if (!TextUtils.isEmpty(email) && email.contains("@")) {
         try {
            String[] parts = email.split("@", -1);
            int length = parts[0].length();
            // A local part of three characters or fewer is returned unchanged, as is an empty
            // string or one without '@'.
            if (length > 3) {
               int visible = Math.min(length - 3, 4);
               StringBuilder builder = new StringBuilder();
               builder.append(parts[0].substring(0, visible));
               builder.append("**");
               String localPart = parts[0];
               builder.append(localPart.substring(localPart.length() - 1));
               builder.append("@");
               builder.append(parts[1]);
               email = builder.toString();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return email;
   }

   /**
    * True only when both arrays are non-null and equally long and each pair of segments has the
    * same command type and the same number of params; the param values themselves are not
    * compared.
    */
   public static boolean h(PathSegment[] first, PathSegment[] second) {
      if (first != null && second != null) {
         if (first.length != second.length) {
            return false;
         } else {
            for(int i = 0; i < first.length; ++i) {
               PathSegment segment = first[i];
               char type = segment.type;
               PathSegment other = second[i];
               if (type != other.type || segment.params.length != other.params.length) {
                  return false;
               }
            }

            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Copies source into a new array of newLength, truncating or padding with zeros: ([1, 2, 3], 5)
    * gives [1, 2, 3, 0, 0] and ([1, 2, 3], 2) gives [1, 2]. A negative newLength throws
    * IllegalArgumentException.
    */
   public static float[] i(float[] source, int newLength) {
      if (newLength >= 0) {
         int length = source.length;
         if (length >= 0) {
            int count = Math.min(newLength, length);
            float[] result = new float[newLength];
            System.arraycopy(source, 0, result, 0, count);
            return result;
         } else {
            throw new ArrayIndexOutOfBoundsException();
         }
      } else {
         throw new IllegalArgumentException();
      }
   }

   // Splits SVG path data into command segments with their numeric parameters.
   public static PathSegment[] j(String pathData) {
      // Null data gives null, while an empty string gives an empty array.
      if (pathData == null) {
         return null;
      }
      ArrayList segments = new ArrayList();
      int start = 0;
      int end;
      // Each pass starts one past the previous command letter, and the inner loop moves end to the
      // next letter, so pathData[start, end) holds one command with its numbers.
      for (end = 1; end < pathData.length(); end++) {
         for (; end < pathData.length(); end++) {
            char c = pathData.charAt(end);
            // The two products are zero or negative only for 'A'..'Z' and 'a'..'z'; 'e' and 'E'
            // are left out because inside numbers they are exponents, not commands.
            if (((c - 90) * (c - 65) <= 0 || (c - 122) * (c - 97) <= 0) && c != 'e' && c != 'E') {
               break;
            }
         }
         // Trimming drops spaces around the command, and a chunk that is blank after trimming adds
         // no segment.
         String command = pathData.substring(start, end).trim();
         if (command.length() > 0) {
            float[] params;
            if (command.charAt(0) != 'z' && command.charAt(0) != 'Z') {
               try {
                  // A command cannot hold more numbers than characters, so its length bounds
                  // values; i cuts off the unused tail afterwards.
                  float[] values = new float[command.length()];
                  int length = command.length();
                  int count = 0;
                  // Parsing starts after the command letter, and each inner scan finds where one
                  // number ends.
                  int pos = 1;
                  while (pos < length) {
                     boolean afterExponent = false;
                     boolean hasDot = false;
                     boolean endOfNumber = false;
                     boolean startsNext = false;
                     int cursor;
                     for (cursor = pos; cursor < command.length(); cursor++) {
                        char ch = command.charAt(cursor);
                        if (ch != ' ') {
                           if (ch != 'E' && ch != 'e') {
                              switch (ch) {
                                 // A comma or space ends the number and is skipped, because pos
                                 // then moves one past it.
                                 case ',':
                                    afterExponent = false;
                                    endOfNumber = true;
                                    break;
                                 // A '-' that is not the number's first character and does not
                                 // follow an exponent letter starts the next number, so "1-2"
                                 // gives 1 and -2 while "1e-2" stays one number.
                                 case '-':
                                    if (cursor != pos && !afterExponent) {
                                       afterExponent = false;
                                       endOfNumber = true;
                                       startsNext = true;
                                       break;
                                    }
                                    afterExponent = false;
                                    break;
                                 // A second '.' also starts a new number, so ".5.5" gives 0.5 and
                                 // 0.5.
                                 case '.':
                                    if (!hasDot) {
                                       afterExponent = false;
                                       hasDot = true;
                                       break;
                                    }
                                    afterExponent = false;
                                    endOfNumber = true;
                                    startsNext = true;
                                    break;
                                 default:
                                    afterExponent = false;
                                    break;
                              }
                           } else {
                              afterExponent = true;
                           }
                        } else {
                           afterExponent = false;
                           endOfNumber = true;
                        }
                        if (endOfNumber) {
                           break;
                        }
                     }
                     // Two separators in a row leave an empty range, which adds no value.
                     if (pos < cursor) {
                        values[count] = Float.parseFloat(command.substring(pos, cursor));
                        count++;
                     }
                     // A character that begins the next number is kept by leaving pos on it; a
                     // separator is skipped instead.
                     if (startsNext) {
                        pos = cursor;
                     } else {
                        pos = cursor + 1;
                     }
                  }
                  params = i(values, count);
               } catch (NumberFormatException e) {
                  // A malformed number surfaces as a RuntimeException quoting the whole command.
                  throw new RuntimeException(StringHelper.concat("error in parsing \"", command, "\""), e);
               }
            } else {
               // z and Z close a subpath and carry no numbers.
               params = new float[0];
            }
            char type = command.charAt(0);
            PathSegment segment = new PathSegment();
            segment.type = type;
            segment.params = params;
            segments.add(segment);
         }
         start = end;
      }
      // The loop ends before a final one-character command such as the Z in "M1 2Z": after "M1 2",
      // start is 4 and end 5, so Z is added here with no params. For "M1 2L3 4" start reaches the
      // length and nothing extra is added.
      if (end - start == 1 && start < pathData.length()) {
         char type = pathData.charAt(start);
         float[] params = new float[0];
         PathSegment segment = new PathSegment();
         segment.type = type;
         segment.params = params;
         segments.add(segment);
      }
      return (PathSegment[]) segments.toArray(new PathSegment[segments.size()]);
   }

   /**
    * Builds a new Path from the parsed segments through PathSegment.writePath; null data gives
    * null, and a failure while writing is rethrown with the path data in its message.
    */
   public static Path k(String pathData) {
      Path path = new Path();
      PathSegment[] segments = j(pathData);
      if (segments != null) {
         try {
            PathSegment.writePath(segments, path);
            return path;
         } catch (RuntimeException e) {
            throw new RuntimeException(CommonUtils.concat("Error in parsing ", pathData), e);
         }
      } else {
         return null;
      }
   }

   /**
    * Masks a string without '@' in its middle: up to four characters, at most half its length,
    * become '*', with the rest split around them. "abcdefghijk" gives masked = 4, prefix = 3 and
    * "abc****hijk"; "abc" gives "a*c"; one character stays as is.
    */
   public static String l(String value) {
      if (!TextUtils.isEmpty(value) && !value.contains("@")) {
         StringBuilder builder;
         try {
            int length = value.length();
            int masked = Math.min(length / 2, 4);
            if (length >= masked + 1) {
               int prefix = (length - masked) / 2;
               builder = new StringBuilder();
               builder.append(value.substring(0, prefix));

               for(int i = 0; i < masked; ++i) {
                  builder.append("*");
               }

               builder.append(value.substring(prefix + masked));
               value = builder.toString();
            } else {
               value = "";
            }
         } catch (Exception e) {
            e.printStackTrace();
            return value;
         }

         return value;
      } else {
         return value;
      }
   }

   /**
    * Debug line under the network tag prefix; a null message writes nothing.
    */
   public static void m(String tag, String message) {
      if (message != null) {
         VLog.d(" --> NETWORK_SDK_LOG_" + tag, message);
      }

   }

   /**
    * Deep copy: each segment is new and its params are copied through i, so changing the copy
    * leaves source untouched; null gives null.
    */
   public static PathSegment[] n(PathSegment[] source) {
      if (source == null) {
         return null;
      } else {
         PathSegment[] copy = new PathSegment[source.length];

         for(int i = 0; i < source.length; ++i) {
            PathSegment segment = source[i];
            PathSegment segmentCopy = new PathSegment();
            segmentCopy.type = segment.type;
            float[] params = segment.params;
            segmentCopy.params = i(params, params.length);
            copy[i] = segmentCopy;
         }

         return copy;
      }
   }

   /**
    * Error line under the network tag prefix; a null message writes nothing.
    */
   public static void o(String tag, String message) {
      if (message != null) {
         VLog.e(" --> NETWORK_SDK_LOG_" + tag, message);
      }

   }

   /**
    * Logs only the throwable's message as an error, so error must not be null.
    */
   public static void p(String tag, Throwable error) {
      VLog.e(" --> NETWORK_SDK_LOG_" + tag, "error " + error.getMessage());
   }

   /**
    * Same lazy double-checked creation as f, for PasswordVerifyManager.instance: a
    * VerifyPwdAidlManagerImpl registered with AidlManager when RegionInfo's flag is set, else a
    * plain PasswordVerifyManager.
    */
   public static PasswordVerifyManager q() {
      ResponsiveDisplayUtils.logDebug("AidlManagerFactory", "getVerifyPwdAidlManager");
      if (RegionInfo.getInstance().flag) {
         if (PasswordVerifyManager.instance == null) {
            synchronized(VerifyPwdAidlManagerImpl.class) {
               if (PasswordVerifyManager.instance == null) {
                  VerifyPwdAidlManagerImpl manager = new VerifyPwdAidlManagerImpl();
                  AidlManager.getInstance().addListener(manager);
                  PasswordVerifyManager.instance = manager;
               }
            }
         }
         return PasswordVerifyManager.instance;
      } else {
         if (PasswordVerifyManager.instance == null) {
            synchronized(PasswordVerifyManager.class) {
               if (PasswordVerifyManager.instance == null) {
                  PasswordVerifyManager.instance = new PasswordVerifyManager();
               }
            }
         }
      }

      return PasswordVerifyManager.instance;
   }

   /**
    * The device counts as file-based encrypted only when ro.crypto.type reads exactly "file"; an
    * absent property reads as "unknown" and gives false.
    */
   public static boolean r() {
      String cryptoType = RegionInfo.getSystemProperty("ro.crypto.type", "unknown");
      boolean fileBased = "file".equals(cryptoType);
      ResponsiveDisplayUtils.logDebug("AccountFBEUtils", "isFBE=" + fileBased + ",prop=" + cryptoType);
      return fileBased;
   }

   /**
    * Reads a global setting as a float; a null context or an absent setting gives defaultValue.
    */
   public static float s(Context context, String name, float defaultValue) {
      return context != null ? Settings.Global.getFloat(context.getContentResolver(), name, defaultValue) : defaultValue;
   }

   /**
    * Same as s for an int setting.
    */
   public static int t(Context context, String name, int defaultValue) {
      return context != null ? Settings.Global.getInt(context.getContentResolver(), name, defaultValue) : defaultValue;
   }

   /**
    * Info line under the network tag prefix; a null message writes nothing.
    */
   public static void u(String tag, String message) {
      if (message != null) {
         VLog.i(" --> NETWORK_SDK_LOG_" + tag, message);
      }

   }

   /**
    * True when the hidden Activity.canBeBreak reports true, or otherwise when the window
    * extensions SplitController says the activity is embedded; a reflection failure counts as
    * false for that check.
    */
   public static boolean v(Activity activity) {
      boolean canBeBreak;
      try {
         Class<?> activityClass = Class.forName("android.app.Activity");
         Method method = activityClass.getDeclaredMethod("canBeBreak");
         method.setAccessible(true);
         canBeBreak = (Boolean)method.invoke(activity);
      } catch (Exception e) {
         canBeBreak = false;
      }

      StringHelper.logBoolInfo("canBeBreak：", canBeBreak, "BreakScreenUtils");
      if (!canBeBreak) {
         boolean embedded;

         try {
            Class<?> controllerClass = Class.forName("androidx.window.extensions.embedding.SplitController");
            Method getInstance = controllerClass.getDeclaredMethod("getInstance");
            // getInstance is static, hence the null receiver.
            embedded = (Boolean)controllerClass.getDeclaredMethod("isActivityEmbedded", Activity.class).invoke(getInstance.invoke((Object)null), activity);
         } catch (Exception e) {
            embedded = false;
         }

         StringHelper.logBoolInfo("isActivityEmbedded：", embedded, "BreakScreenUtils");
         if (!embedded) {
            return false;
         }
      }

      return true;
   }

   // Hash map capacity needed to hold the given number of entries at a 0.75 load factor.
   public static int w(int expectedSize) {
      // Worked numbers: 2 gives 3, 12 gives (int)(12 / 0.75 + 1) = 17, and from 2^30 up the result
      // is Integer.MAX_VALUE; a negative size is returned unchanged.
      if (expectedSize >= 0) {
         if (expectedSize < 3) {
            ++expectedSize;
         } else if (expectedSize < 1073741824) {
            expectedSize = (int)((float)expectedSize / 0.75F + 1.0F);
         } else {
            expectedSize = Integer.MAX_VALUE;
         }
      }

      return expectedSize;
   }

   /**
    * Reads the asset named by holder.value through the Context in holder.extra, returning null on
    * IOException. Both streams are closed by try-with-resources.
    */
   public static byte[] x(ResourceHolder holder) {
      AssetManager assets = ((Context)holder.extra).getAssets();
      byte[] bytes = null;

      try (InputStream stream = assets.open((String)holder.value);
           DataInputStream input = new DataInputStream(stream)) {
         // The array is sized from stream.available() before the single read into it.
         bytes = new byte[stream.available()];
         input.read(bytes);
      } catch (IOException e) {
         AppEnvironmentUtils.j("FileUtils", e.getMessage());
      }

      return bytes;
   }

   /**
    * Returns a raw resource as UTF-8 text, sized from available() and read in one call; any
    * failure is logged under FileUtils and gives an empty string.
    */
   public static String y(int resId, Context context) {
      try {
         InputStream stream = context.getResources().openRawResource(resId);
         byte[] bytes = new byte[stream.available()];
         stream.read(bytes);
         stream.close();
         return new String(bytes, StandardCharsets.UTF_8);
      } catch (Exception e) {
         AppEnvironmentUtils.j("FileUtils", e.toString());
         return "";
      }
   }

   /**
    * Returns the first entry, in insertion order, as an immutable one-entry map; an empty map
    * makes next() throw NoSuchElementException.
    */
   public static final Map z(LinkedHashMap map) {
      Map.Entry entry = (Map.Entry)map.entrySet().iterator().next();
      Map single = Collections.singletonMap(entry.getKey(), entry.getValue());
      FloatAccessorUtils.checkExpressionValueNotNull(single, "with(entries.iterator().…ingletonMap(key, value) }");
      return single;
   }

   @Override
   public void onAnimationCancel(View view) {
   }

   @Override
   public void onAnimationStart(View view) {
   }
}
