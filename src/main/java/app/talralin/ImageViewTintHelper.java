/*
 * Applies AppCompat-style image sources and tints to an ImageView. loadAttributes reads srcCompat,
 * tint and tintMode from the view's styled attributes and writes them onto the view.
 * setImageResourceCompat loads a drawable by id and then calls applyImageTint, which picks one
 * TintInfo for the current drawable. Both paths pass drawables through PopupAccess.fixDrawable.
 * The class is also a LightWebCallback, and that role reads the same untyped fields with different
 * types.
 */
package app.talralin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.R;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.PopupAccess;
import androidx.appcompat.widget.TintInfo;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.vivo.weather.utils.LightWebCallback;
import com.vivo.weather.utils.CardJumpUtils;
import androidx.appcompat.widget.TintTypedArray;

import java.util.Map;
import java.util.WeakHashMap;


public final class ImageViewTintHelper implements LightWebCallback {
    /**
     * These are typed as Object: the tint methods cast them to ImageView and TintInfo, while
     * onLoadFailed casts them to Context, String and Map. Each use therefore relies on the fields
     * having been filled for that use.
     */
    public Object view;
    public Object imageTint;
    public Object srcTint;
    public Object tmpTint;

    /**
     * Read only by onLoadFailed; the tint code ignores it.
     */
    public int mode = 0;

    public ImageViewTintHelper(ImageView view) {
        this.view = view;
    }

    public final void loadAttributes(AttributeSet attributeSet, int defStyle) {
        ImageView imageView = (ImageView) this.view;
        // Styled against AppCompatImageView, with defStyle as the default style attribute and no
        // default style resource.
        TintTypedArray obtain = TintTypedArray.obtainStyledAttributes(((ImageView) this.view).getContext(), attributeSet, R.styleable.AppCompatImageView, defStyle, 0);
        ImageView imageView2 = (ImageView) this.view;
        Context context = imageView2.getContext();
        TypedArray typedArray = obtain.getWrappedTypeArray();
        // Reading the field initializes ViewCompat before the call below.
        ViewCompat.saveAttributeDataForStyleable(imageView2, context, R.styleable.AppCompatImageView, attributeSet, typedArray, defStyle, 0);
        // The finally block recycles the attribute array even if loading a drawable or parsing a
        // tint throws.
        try {
            int resourceId;
            Drawable drawable = ((ImageView) this.view).getDrawable();
            // srcCompat is read only when the view has no drawable yet. A value of -1 marks the
            // attribute as absent, and a failed load leaves the view unchanged.
            if (drawable == null && (resourceId = obtain.getResourceId(R.styleable.AppCompatImageView_srcCompat, -1)) != -1 && (drawable = ResponsiveDisplayUtils.loadDrawable(((ImageView) this.view).getContext(), resourceId)) != null) {
                ((ImageView) this.view).setImageDrawable(drawable);
            }
            if (drawable != null) {
                PopupAccess.fixDrawable(drawable);
            }
            int i = R.styleable.AppCompatImageView_tint;
            // Tint and tint mode are written only when present in the attributes, so an unset
            // attribute keeps whatever the view already has.
            if (obtain.hasValue(i)) {
                ImageViewCompat.setImageTintList(imageView, obtain.getColorStateList(i));
            }
            int i2 = R.styleable.AppCompatImageView_tintMode;
            if (obtain.hasValue(i2)) {
                ImageViewCompat.setImageTintMode(imageView, DrawableUtils.parseTintMode(obtain.getInt(i2, -1), null));
            }
        } finally {
            obtain.recycle();
        }
    }

    /**
     * Precedence: if imageTint is set and the view reports a tint list or mode, those are applied
     * and the method returns. Otherwise srcTint wins over imageTint. With no drawable, nothing
     * happens.
     */
    public final void applyImageTint() {
        Drawable imageDrawable = ((ImageView) this.view).getDrawable();
        if (imageDrawable != null) {
            PopupAccess.fixDrawable(imageDrawable);
        }
        if (imageDrawable != null) {
            if (((TintInfo) this.imageTint) != null) {
                // tmpTint is allocated once and cleared on every call, so values from an earlier
                // call never carry into this one.
                if (((TintInfo) this.tmpTint) == null) {
                    this.tmpTint = new TintInfo();
                }
                TintInfo tintInfo = (TintInfo) this.tmpTint;
                tintInfo.mTintList = null;
                tintInfo.mHasTintList = false;
                tintInfo.mTintMode = null;
                tintInfo.mHasTintMode = false;
                ColorStateList imageTintList = ImageViewCompat.getImageTintList((ImageView) this.view);
                if (imageTintList != null) {
                    tintInfo.mHasTintList = true;
                    tintInfo.mTintList = imageTintList;
                }
                PorterDuff.Mode imageTintMode = ImageViewCompat.getImageTintMode((ImageView) this.view);
                if (imageTintMode != null) {
                    tintInfo.mHasTintMode = true;
                    tintInfo.mTintMode = imageTintMode;
                }
                // If the view has neither a list nor a mode, control falls through to the
                // srcTint/imageTint fallback below.
                if (tintInfo.mHasTintList || tintInfo.mHasTintMode) {
                    PopupAccess.tintDrawable(imageDrawable, tintInfo, ((ImageView) this.view).getDrawableState());
                    return;
                }
            }
            if (((TintInfo) this.srcTint) != null) {
                PopupAccess.tintDrawable(imageDrawable, (TintInfo) this.srcTint, ((ImageView) this.view).getDrawableState());
            } else if (((TintInfo) this.imageTint) != null) {
                PopupAccess.tintDrawable(imageDrawable, (TintInfo) this.imageTint, ((ImageView) this.view).getDrawableState());
            }
        }
    }

    @Override
    public final void onLoadFailed() {
        // Casts the fields to the callback's types, so this works only on an instance whose fields
        // hold a Context, two Strings and a Map.
        CardJumpUtils.startWebActivityWithAnim((Context) this.view, (String) this.imageTint, (String) this.srcTint, this.mode, (Map) this.tmpTint);
    }

    public static ImageViewTintHelper sInstance;

    public final void setImageResourceCompat(int resId) {
        // A resId of 0 clears the image instead of loading anything.
        if (resId != 0) {
            Drawable drawable = ResponsiveDisplayUtils.loadDrawable(((ImageView) this.view).getContext(), resId);
            if (drawable != null) {
                PopupAccess.fixDrawable(drawable);
            }
            ((ImageView) this.view).setImageDrawable(drawable);
        } else {
            ((ImageView) this.view).setImageDrawable(null);
        }
        // Runs after the drawable is set, so tinting uses the new drawable and the view's current
        // drawable state.
        applyImageTint();
    }

    public ImageViewTintHelper() {
    }
}
