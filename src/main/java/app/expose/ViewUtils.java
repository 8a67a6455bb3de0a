/*
 * Static Android helpers: a lazily built main-thread Handler, recursive file deletion, and
 * styled-attribute readers that first load the referenced resource through ResponsiveDisplayUtils
 * and otherwise fall back to the TypedArray's own value. It also has text sizing checks, an
 * AnimatorSet helper that pads the set to its longest child, and zip extraction into a directory.
 * The helpers are independent and need no call order. getMainHandler is the only method that reads
 * or writes the static fields.
 */
package app.expose;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quadedor.news.ad.config.KNAdExportConfigBean;
import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.vivo.weather.utils.WeatherLog;

import account.AccountInfoNonSysAppImpl;
import androidx.appcompat.widget.TintTypedArray;
import command.DelegateHolder;
import pager.StringHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Abstract with no abstract methods; onReset and onFabBound do nothing unless overridden.
 */
public abstract class ViewUtils
{
    /**
     * Double-checked locking: the outer null check skips the lock once the Handler exists, the
     * inner check stops two threads from each building one, and the volatile field makes the
     * finished reference visible to other threads.
     */
    public static Handler getMainHandler()
    {
        if (mainHandler == null)
        {
            synchronized (ViewUtils.class)
            {
                if (mainHandler == null)
                {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * Deletes depth-first, children before their directory, because File.delete fails on a
     * non-empty directory; delete results are ignored, so failures go unreported, and a null
     * argument does nothing.
     */
    public static void deleteRecursively(File file)
    {
        if (file != null)
        {
            WeatherLog.verbose("UnZipHelper", "deleteFile start:" + file.getAbsolutePath());
            if (file.isDirectory())
            {
                File[] files = file.listFiles();
                // listFiles returns null on an I/O error; the directory delete is still attempted.
                if (files != null)
                {
                    for (int i = 0; i < files.length; i++)
                    {
                        deleteRecursively(files[i]);
                    }
                }
                file.delete();
                return;
            }
            if (file.exists())
            {
                file.delete();
            }
        }
    }

    /**
     * Returns a {@link ColorStateList} referenced by {@code index} in a {@link TypedArray} or
     * {@code null}.
     */
    public static ColorStateList getColorStateList(
            Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            // A zero resource id means the attribute holds an inline value rather than a
            // reference, so only the TypedArray fallback can read it; the fallback is also used
            // when the loader returns null.
            if (resourceId != 0) {
                ColorStateList framework = ResponsiveDisplayUtils.loadColorStateList(context, resourceId);

                if (framework != null) {
                  return framework;
                }
            }
        }

        return typedArray.getColorStateList(index);
    }

    /**
     * Returns a {@link ColorStateList} referenced by {@code index} in a {@link TypedAttributes} or
     * {@code null}.
     */
    public static ColorStateList getColorStateListCompat(
            Context context, TintTypedArray a, int index) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList framework = ResponsiveDisplayUtils.loadColorStateList(context, resourceId);
                if (framework != null) {
                  return framework;
                }
            }
        }
        return a.getColorStateList(index);
    }

    /**
     * Returns a dimension pixel size referenced by {@code index} in a {@link TypedArray}. A value
     * that is a theme attribute reference is resolved against the context's theme first.
     */
    public static int getDimensionPixelSize(
            int index, int defaultValue, Context context, TypedArray typedArray) {
        TypedValue value = new TypedValue();
        // getValue returns false when the index is empty. TYPE_ATTRIBUTE marks a ?attr reference
        // whose attribute id is in value.data; it is resolved against the theme as a one-entry
        // array, which is why index 0 is read below.
        if (typedArray.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray dimensionType =
                    context.getTheme().obtainStyledAttributes(new int[] {value.data});
            int dimensionPixelSize = dimensionType.getDimensionPixelSize(0, defaultValue);
            // The styled TypedArray is released once its pixel size has been read.
            dimensionType.recycle();
            return dimensionPixelSize;
        } else {
            return typedArray.getDimensionPixelSize(index, defaultValue);
        }
    }

    /**
     * Returns a {@link Drawable} referenced by {@code index} in a {@link TypedArray} or
     * {@code null}.
     */
    public static Drawable getDrawable(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            // Same resource-id check as the color readers; an inline or unloadable value falls
            // through to typedArray.getDrawable.
            if (resourceId != 0) {
                Drawable drawable = ResponsiveDisplayUtils.loadDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return typedArray.getDrawable(index);
    }

    public void onReset() {}

    public void onFabBound(FloatingActionButton fab) {}

    public static void enableAutoSize(TextView textView) {
        // Uniform auto-sizing with default bounds, set through the compat helper rather than the
        // platform method.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }

    public static boolean isLargeFont(Context context) {
        // Inclusive threshold: a fontScale of 1.3 counts as large, 1.15 does not.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /**
     * Pads the set to its longest child. For example, an animator with a 100 ms delay and a 200 ms
     * duration, plus one of 250 ms, give a length of 300. A 0-to-0 ValueAnimator of 300 ms is then
     * inserted at index 0 and played together with the rest. The caller's list is changed in
     * place, and an empty list yields a single zero-length patch.
     */
    public static void playWithDuration(AnimatorSet animatorSet, ArrayList<Animator> animators) {
        long duration = 0;
        for (int i = 0, size = animators.size(); i < size; i++) {
            Animator animator = animators.get(i);
            duration = Math.max(duration, animator.getStartDelay() + animator.getDuration());
        }

        ValueAnimator patch = ValueAnimator.ofInt(0, 0);
        patch.setDuration(duration);
        animators.add(0, patch);

        animatorSet.playTogether(animators);
    }

    public static void setTextAppearance(TextView textView, int resId) {
        textView.setTextAppearance(resId);
    }

    //解压压缩文件方法
    public static void unZipFolder(String unzipPath, String outputDirectory) {
        // Reads entries in archive order, skips any whose name is empty or contains "../", creates
        // directories, and writes each file from the current entry. Every exception is logged and
        // swallowed. One raised while writing a file skips only that file, but one raised while
        // opening or reading the archive stops extraction and may leave a partial tree.
        ZipInputStream zip = null;
        try {
            zip = new ZipInputStream(new FileInputStream(unzipPath));//获得压缩文件对象
            ZipEntry entry;
            String entryName;
            while ((entry = zip.getNextEntry()) != null) {//循环读取文件路径列表
                entryName = entry.getName();//获得文件名
                if (!TextUtils.isEmpty(entryName) && !entryName.contains("../")) {
                    if (entry.isDirectory()) {
                        // Directory entry names end with a trailing "/", which is dropped before
                        // joining with outputDirectory.
                        entryName = entryName.substring(0, entryName.length() - 1);
                        File folder = new File(outputDirectory + File.separator + entryName);
                        folder.mkdirs();
                    } else {
                        WeatherLog.verbose("UnZipHelper", outputDirectory + File.separator + entryName);
                        File file = new File(outputDirectory + File.separator + entryName);
                        if (!file.exists()) {
                            WeatherLog.verbose("UnZipHelper", "Create the file:" + outputDirectory + File.separator + entryName);
                            File parent = file.getParentFile();
                            if (parent != null) {
                                parent.mkdirs();
                                file.createNewFile();
                            }
                        }

                        FileOutputStream out = null;
                        try {
                            // Opening the stream truncates an existing file, so an entry replaces
                            // earlier content rather than appending to it.
                            out = new FileOutputStream(file);
                            int len;
                            byte[] buffer = new byte[1024];
                            // read returns -1 at the end of the current entry, not of the archive,
                            // so each file receives only its own entry's bytes.
                            while ((len = zip.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                                out.flush();
                            }
                        } catch (Exception e) {
                            WeatherLog.error("UnZipHelper", "unZipFolder exception:" + e.getMessage());
                        } finally {
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (Exception exception) {
                                    WeatherLog.error("UnZipHelper", "unZipFolder exception:" + exception.getMessage());
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            WeatherLog.error("UnZipHelper", "unZipFolder exception:" + e.getMessage());
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e) {
                    // A failed close is logged through StringHelper rather than rethrown.
                    StringHelper.logException(e, new StringBuilder("unZipFolder exception:"), "UnZipHelper");
                }
            }
        }
    }

    // Lazy instantiation
    public static volatile Handler mainHandler;
    public static KNAdExportConfigBean adExportConfig;
    public static String outputDir;
    public static AccountInfoNonSysAppImpl sharedCache;
    public static Context appContext;
    public static String configPath;
    public static String filePath;
    public static DelegateHolder listener;
}
