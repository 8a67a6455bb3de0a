/*
 * Picks a Typeface for a text weight and applies it to a TextView. applyFontWeight is the entry
 * point. It asks isBbkFontInUse whether the system font link points at a DroidSansFallbackBBK
 * file, and otherwise fakes weight by stroking glyphs. getWeightTypeface chooses between two
 * sources: a fallback font file with a 'wght' variation axis, built by createTypeface, or a
 * typeface fetched by reflection in loadVivoTypeface. Those two builders share typefaceCache, and
 * isBbkFontInUse keeps its answer in bbkFontCache.
 */
package app.font;

import pager.StringHelper;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.system.ErrnoException;
import android.system.Os;
import android.text.TextPaint;
import android.widget.TextView;

import com.quadedor.news.base.font.KNFontTypeFaceUtils;
import com.quadedor.news.base.utils.KNOSFontUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

import adbase.AppUiUtils;

import app.common.KNLog;

public abstract class VivoFontUtils {
    /**
     * Symlink that isBbkFontInUse reads; the directory differs on SDK levels above R.
     */
    public static final String VIVO_FONT_PATH = Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? "/data/vfonts/VivoFont.ttf" :
            "/data/fonts/VivoFont.ttf";

    /**
     * Shared by loadVivoTypeface (key is font followed by style) and createTypeface (key is path
     * followed by tags). Only successful results are stored, so a failed lookup is tried again on
     * every call.
     */
    public static final HashMap<String, Typeface> typefaceCache = new HashMap<>();
    /**
     * Null until isBbkFontInUse first runs; after that it holds that result, so the link is read
     * at most once per process.
     */
    public static Boolean bbkFontCache = null;


    /**
     * The font argument only forms the cache key, because the reflective call receives only style.
     * For example, ("default", 55) and ("vivoqihei", 55) make the same call but cache under
     * "default55" and "vivoqihei55".
     */
    public static Typeface loadVivoTypeface(int style, String font) {
        String typefaceKey = font + style;
        if (typefaceCache.containsKey(typefaceKey)) {
            return typefaceCache.get(typefaceKey);
        }
        Typeface typeface = null;
        try {
            Class<?> typefaceClz = Class.forName("android.graphics.Typeface");
            // getDeclaredMethod throws when Typeface has no such method; the catch below swallows
            // it and leaves typeface null.
            Method vivoTypefaceMethod = typefaceClz.getDeclaredMethod("getVivoTypeface", int.class);
            if (vivoTypefaceMethod != null) {
                vivoTypefaceMethod.setAccessible(true);
                Object typefaceObj = vivoTypefaceMethod.invoke(typefaceClz, style);
                // A null or non-Typeface result is neither cached nor returned.
                if (typefaceObj instanceof Typeface) {
                    typeface = (Typeface) typefaceObj;
                    typefaceCache.put(typefaceKey, typeface);
                }
            }
        } catch (Exception ignored) {
        }

        // 降级为系统默认的 Typeface.DEFAULT
        if (typeface == null) {
            // DEFAULT is not cached, so the reflective lookup runs again on the next call with the
            // same key.
            typeface = Typeface.DEFAULT;
        }
        return typeface;
    }

    /**
     * A null fontWeight means weight 55. When isBbkFontInUse is false the weight is ignored, and
     * every text gets the same fake bold: fill-and-stroke with a stroke width of 1.
     */
    public static void applyFontWeight(TextView textView, KNFontTypeFaceUtils.FontWeight fontWeight) {
        if (textView == null) {
            return;
        }
        int weight = fontWeight != null ? fontWeight.getValue() : 55;
        if (VivoFontUtils.isBbkFontInUse()) {
            Typeface typeface = VivoFontUtils.getWeightTypeface(weight);
            textView.setTypeface(typeface);
        } else {
            TextPaint tp = textView.getPaint();
            if (tp != null) {
                tp.setStyle(Paint.Style.FILL_AND_STROKE);
                tp.setStrokeWidth(1.0f);
            }
        }
    }

    public static Typeface getWeightTypeface(int weight) {
        // On the non-OS4 path the weight becomes a variation axis, e.g. 55 gives "'wght' 550";
        // weight 0 instead picks the other font file with no axis.
        if (!KNOSFontUtils.isOS4()) {
            if (weight == 0) {
                return VivoFontUtils.getFallbackTypeface("");
            }
            String axis = "'wght' " + weight * 10;
            return VivoFontUtils.getFallbackTypeface(axis);
        }
        Typeface typeface;
        if (VivoFontUtils.isBbkFontInUse()) {
            // weight is passed as the style argument of the reflective call.
            typeface = VivoFontUtils.loadVivoTypeface(weight, "default");
        } else {
            Context context = AppUiUtils.getAppContext();
            // Reads a global setting that defaults to 0; only the value 1 selects the reflective
            // typeface, and any other value gives DEFAULT.
            int fontNum = Settings.Global.getInt(context.getContentResolver(), "cur_old_def_font_type", 0);
            if (fontNum == 1) {
                typeface = VivoFontUtils.loadVivoTypeface(weight, "vivoqihei");
            } else {
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }

    /**
     * An empty tag string selects one font file built without variation settings; any other string
     * is applied as variation settings to the other file. The result can be null when
     * createTypeface fails.
     */
    public static Typeface getFallbackTypeface(String axisTags) {
        if (axisTags.isEmpty()) {
            return createTypeface("system/fonts/HYLiLiangHeiJ.ttf", "");
        }
        return createTypeface("system/fonts/DroidSansFallbackMonster.ttf", axisTags);
    }

    /**
     * 根据可变字体指定固定粗细
     *
     * @param path        字体文件路径
     * @param weightTags  粗细
     */
    public static Typeface createTypeface(String path, String weightTags) {
        // The key is the path followed by the tags, so the same file is cached once for each axis
        // string.
        String key = StringHelper.concatTwo(path, weightTags);
        if (typefaceCache.containsKey(key)) {
            return typefaceCache.get(key);
        }
        try {
            Typeface typeface;
            if (!weightTags.isEmpty()) {
                typeface = new Typeface.Builder(path).setFontVariationSettings(weightTags).build();
            } else {
                typeface = new Typeface.Builder(path).build();
            }
            typefaceCache.put(key, typeface);
            return typeface;
        } catch (Exception e) {
            KNLog.logDebug("FontTypeFaceUtils", "getTypeface exception: " + e.getMessage());
        }
        return null;
    }

    public static boolean isBbkFontInUse() {
        if (bbkFontCache != null) {
            return bbkFontCache;
        }

        String fontImpl = "";
        try {
            // readlink returns the link's target path. If the path is missing or is not a symlink
            // it throws, fontImpl stays empty, and the cached answer becomes false.
            fontImpl = Os.readlink(VIVO_FONT_PATH);
        } catch (ErrnoException ignored) {
        }

        bbkFontCache = fontImpl.contains("DroidSansFallbackBBK");
        return bbkFontCache;
    }
}
