/*
 * Center-crops a bitmap for the image-loading library. When the device lacks G2 corner support, it
 * first shrinks the target so the crop never exceeds the source. With support, it crops to the
 * requested size and masks the result with a rounded shape built from cornerRadius. equals,
 * hashCode and the disk cache key depend only on cornerRadius.
 */
package transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.quadedor.news.base.utils.KNRoundCornerUtils;
import com.torviria.core.utils.G2CornerUtil;

import java.security.MessageDigest;

/**
 * Bitmap transformation that, without G2 corner support, limits the target size to the source size,
 * and with G2 corner support rounds the top corners of the result.
 */
public final class CenterCropAvoidUpscale extends BitmapTransformation {
  
  public final int cornerRadius;

  public CenterCropAvoidUpscale(int radius) {
    cornerRadius = radius;
  }

  @Override
  public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int width, int height) {
    int actualWidth = width;
    int actualHeight = height;
    if (!KNRoundCornerUtils.isSupportG2Corner()) {
      int maxWidth = Math.min(toTransform.getWidth(), width);
      int maxHeight = Math.min(toTransform.getHeight(), height);
      // The side that limits the crop depends on which is wider, source or target. Example: source
      // 400×300, target 800×800. Here 400·800 > 300·800, so the height limits: actualHeight 300
      // and actualWidth (800·300)/800 + 0.5 → 300. The crop keeps the target's aspect ratio
      // without upscaling.
      if (toTransform.getWidth() * height > toTransform.getHeight() * width) {
        actualWidth = (int) ((float) (width * maxHeight) / height + 0.5f);
        actualHeight = maxHeight;
      } else {
        actualHeight = (int) ((float) (height * maxWidth) / width + 0.5f);
        actualWidth = maxWidth;
      }
    }
    final Bitmap result = TransformationUtils.centerCrop(pool, toTransform, actualWidth, actualHeight);
    if (!KNRoundCornerUtils.isSupportG2Corner()) {
      return result;
    }

    int newWidth = result.getWidth();
    int newHeight = result.getHeight();
    // A transparent ARGB bitmap from the pool receives the masked result at its original density.
    Bitmap targetBitmap = pool.get(newWidth, newHeight, Bitmap.Config.ARGB_8888);
    targetBitmap.setHasAlpha(true);
    targetBitmap.setDensity(result.getDensity());
    Canvas canvas = new Canvas(targetBitmap);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    float[] outerR = G2CornerUtil.getRoundRectRadiiCW(cornerRadius, true, true,false,false);
    G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, 0.0F, 0.0F, newWidth, newHeight, outerR, paint);
    // SRC_IN keeps bitmap pixels only where the rounded shape was drawn, so everything outside the
    // corners stays transparent.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(result, 0.0F, 0.0F, paint);
    return targetBitmap;
  }

  @Override
  public final boolean equals(Object o) {
    return o instanceof CenterCropAvoidUpscale && ((CenterCropAvoidUpscale) o).cornerRadius == cornerRadius;
  }

  @Override
  public final int hashCode() {
    return 1860495666 + cornerRadius * 10;
  }

  @Override
  public final void updateDiskCacheKey(MessageDigest messageDigest) {
    // The radius is part of the key, so results with different radii are cached separately.
    String cacheKey = "CenterCropAvoidUpscale.14" + cornerRadius;
    messageDigest.update(cacheKey.getBytes(Key.CHARSET));
  }
}
