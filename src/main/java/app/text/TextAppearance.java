/*
 * Reads text attributes from a style resource into fields once, then resolves a Typeface and
 * applies it to a TextPaint. Resolution tries the font resource, then the font family name, then
 * the typeface enum with textStyle applied, and writes the result into the shared typeface field.
 * loadFont does this synchronously and is memoized by fontLoaded. fetchFontAsync applies a
 * fallback to the paint at once, then asks ResourcesCompat for the font and reports through a
 * TypefaceResultCallback, which reapplies the paint before notifying the caller.
 */
package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import com.bumptech.glide.CommonUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.vbadgedrawable.R;

import androidx.core.content.res.ResourcesCompat;

import callbacks.ResultCallbackAdapter;

import textdrawable.FontLoadCallback;

public final class TextAppearance {
    public final float textSize;
    public final ColorStateList textColor;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public final String fontFamilyName;
    public final int textStyle;
    public final int typefaceStyle;
    public final int fontId;
    public Typeface typeface;
    public boolean fontLoaded = false;

    public TextAppearance(Context context, int i) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(i, R.styleable.VBadgeTextAppearance);
        this.textSize = obtainStyledAttributes.getDimension(R.styleable.VBadgeTextAppearance_android_textSize, 0.0f);
        ColorStateList textColor = CommonUtils.getColorStateListAttr(context, obtainStyledAttributes, R.styleable.VBadgeTextAppearance_android_textColor);
        if (textColor == null) {
            // Without a text color in the style, the badge library's own color resource is used.
            textColor = context.getColorStateList(R.color.torviria_badgedrawable_textcolor_rom13_5);
        }
        this.textColor = textColor;
        CommonUtils.getColorStateListAttr(context, obtainStyledAttributes, R.styleable.VBadgeTextAppearance_android_textColorHint);
        CommonUtils.getColorStateListAttr(context, obtainStyledAttributes, R.styleable.VBadgeTextAppearance_android_textColorLink);
        // textStyle is a Typeface style bit set: 1 bold, 2 italic, 3 both.
        this.textStyle = obtainStyledAttributes.getInt(R.styleable.VBadgeTextAppearance_android_textStyle, 0);
        this.typefaceStyle = obtainStyledAttributes.getInt(R.styleable.VBadgeTextAppearance_android_typeface, 1);
        int i2 = R.styleable.VBadgeTextAppearance_android_fontFamily;
        obtainStyledAttributes.hasValue(i2);
        // The font attribute is read both as a resource id, 0 when absent, and as a string for the
        // family-name fallback.
        this.fontId = obtainStyledAttributes.getResourceId(i2, 0);
        this.fontFamilyName = obtainStyledAttributes.getString(i2);
        obtainStyledAttributes.getBoolean(R.styleable.VBadgeTextAppearance_android_textAllCaps, false);
        this.shadowColor = CommonUtils.getColorStateListAttr(context, obtainStyledAttributes, R.styleable.VBadgeTextAppearance_android_shadowColor);
        this.shadowDx = obtainStyledAttributes.getFloat(R.styleable.VBadgeTextAppearance_android_shadowDx, 0.0f);
        this.shadowDy = obtainStyledAttributes.getFloat(R.styleable.VBadgeTextAppearance_android_shadowDy, 0.0f);
        this.shadowRadius = obtainStyledAttributes.getFloat(R.styleable.VBadgeTextAppearance_android_shadowRadius, 0.0f);
        int i3 = R.styleable.VBadgeTextAppearance_android_letterSpacing;
        // hasLetterSpacing tells an unset value from an explicit 0, so updatePaint overrides
        // spacing only when the style sets it.
        this.hasLetterSpacing = obtainStyledAttributes.hasValue(i3);
        this.letterSpacing = obtainStyledAttributes.getFloat(i3, 0.0f);
        // The TypedArray is returned to the pool here; no reads may follow.
        obtainStyledAttributes.recycle();
    }

    /**
     * Only fills typeface while it is still null. Example: with no family name, typefaceStyle 2
     * and textStyle 1 give a bold SERIF; a typefaceStyle outside 1 to 3 gives DEFAULT.
     */
    public final void ensureTypeface() {
        if (this.typeface == null) {
            String fontFamilyName = this.fontFamilyName;
            if (fontFamilyName != null) {
                this.typeface = Typeface.create(fontFamilyName, this.textStyle);
            }
        }
        if (this.typeface == null) {
            int i = this.typefaceStyle;
            if (i == 1) {
                this.typeface = Typeface.SANS_SERIF;
            } else if (i == 2) {
                this.typeface = Typeface.SERIF;
            } else if (i != 3) {
                this.typeface = Typeface.DEFAULT;
            } else {
                this.typeface = Typeface.MONOSPACE;
            }
            this.typeface = Typeface.create(this.typeface, this.textStyle);
        }
    }

    public final Typeface loadFont(Context context) {
        // Once fontLoaded is set, the stored typeface is returned without retrying, even if the
        // earlier load failed.
        if (this.fontLoaded) {
            return this.typeface;
        }
        if (!context.isRestricted()) {
            try {
                this.typeface = ResourcesCompat.getFont(context, this.fontId);
                Typeface typeface = this.typeface;
                if (typeface != null) {
                    this.typeface = Typeface.create(typeface, this.textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException unused) {
            } catch (Exception e) {
                VLogUtils.e("VTextAppearance", "Error loading font " + this.fontFamilyName, e);
            }
        }
        // Fills in the family-name or enum fallback when the resource load left typeface null,
        // including after a caught exception.
        ensureTypeface();
        this.fontLoaded = true;
        return this.typeface;
    }

    public final void fetchFontAsync(final Context context, final TextPaint textPaint,
                                     final FontLoadCallback callback) {
        // Fast path: a cached resource font is applied synchronously and the callback is not
        // invoked.
        if (loadResourceTypeface(context) != null) {
            updatePaint(textPaint, loadFont(context));
            return;
        }
        ensureTypeface();
        // The paint gets the fallback at once so text can draw before the font arrives.
        updatePaint(textPaint, this.typeface);
        TypefaceResultCallback typefaceResultCallback = new TypefaceResultCallback(this, textPaint, callback);
        if (loadResourceTypeface(context) != null) {
            loadFont(context);
        } else {
            ensureTypeface();
        }
        // With no font resource there is nothing to fetch, so the fallback is reported as final
        // through onFontRetrieved with isFallback true.
        if (this.fontId == 0) {
            this.fontLoaded = true;
        }
        if (this.fontLoaded) {
            typefaceResultCallback.onFontRetrieved(this.typeface, true);
            return;
        }
        try {
            int i = this.fontId;
            // The ResultCallbackAdapter is given typefaceResultCallback and receives the
            // asynchronous result.
            ResourcesCompat.getFont(context, i, new ResultCallbackAdapter(this, 1, typefaceResultCallback), null);
        } catch (Resources.NotFoundException unused) {
            this.fontLoaded = true;
            // Failures set fontLoaded so later loadFont calls stop retrying, and pass reason code
            // 1 for a missing resource or -3 for any other exception.
            typefaceResultCallback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            VLogUtils.e("VTextAppearance", "Error loading font " + this.fontFamilyName, e);
            this.fontLoaded = true;
            typefaceResultCallback.onFontRetrievalFailed(-3);
        }
    }

    /** Looks the font resource up synchronously; null when there is none or the context is restricted. */
    private Typeface loadResourceTypeface(Context context) {
        if (this.fontId == 0) {
            return null;
        }
        if (!context.isRestricted()) {
            return ResourcesCompat.getCachedFont(context, this.fontId);
        }
        return null;
    }

    public final void updatePaint(TextPaint textPaint, Typeface typeface) {
        textPaint.setTypeface(typeface);
        // Bits requested by textStyle but absent from the typeface are synthesized. Example:
        // textStyle 3 with a bold typeface gives ~1 & 3 = 2, so only a -0.25 skew is added, not
        // fake bold.
        int style = (~typeface.getStyle()) & this.textStyle;
        textPaint.setFakeBoldText((style & 1) != 0);
        textPaint.setTextSkewX((style & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
