/*
 * Center-crops a bitmap for Glide and can round its corners, with the radius as the only setting.
 * When KNRoundCornerUtils.isSupportG2Corner() is true and the radius is not negative, the crop is
 * masked with a continuous-corner path. Otherwise a crop capped at the source size is rounded with
 * Glide's rounded corners, or left square for a radius of -1 or less. equals, hashCode and
 * updateDiskCacheKey depend only on the radius, so equal radii share cache entries.
 */
package app.ui.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.quadedor.news.base.utils.KNMemoryUtils;
import com.quadedor.news.base.utils.KNRoundCornerUtils;
import com.torviria.core.utils.G2CornerUtil;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

public final class CenterCropRoundCornerTransform extends BitmapTransformation {
    /**
     * Any value of -1 or less turns rounding off on both paths; other values go through
     * KNRoundCornerUtils.getG2LevelRadius first.
     */
    public final int radius;

    public CenterCropRoundCornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A radius of -1 or less skips this branch even when the check passes, so it ends in the
        // fallback's plain crop.
        if (KNRoundCornerUtils.isSupportG2Corner() && radius > -1) {
            // Crop first, then mask the result with the G2 continuous-corner path
            Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
            int width = source.getWidth();
            int height = source.getHeight();
            Bitmap result = pool.get(width, height, KNMemoryUtils.getBitmapConfig());
            source.setHasAlpha(true);
            if (result != null) {
                result.setDensity(source.getDensity());
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Path path = G2CornerUtil.getG2RoundConerPath(width, height, KNRoundCornerUtils.getG2LevelRadius(radius));
            canvas.drawPath(path, paint);
            // The path is painted first and the source is then drawn with SRC_IN, so only source
            // pixels inside the path remain and the corners stay transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, 0, 0, paint);
            return result;
        }
        int sourceWidth = toTransform.getWidth();
        int sourceHeight = toTransform.getHeight();
        int width = Math.min(sourceWidth, outWidth);
        int height = Math.min(sourceHeight, outHeight);
        // Keeps the crop within the source and shrinks one side to the requested aspect: source
        // 300x600 with out 400x200 starts at 300x200, fails the test, and gets height 200*300/400
        // + 0.5 = 150.
        if (sourceWidth * outHeight > sourceHeight * outWidth) {
            width = (int) ((float) (outWidth * height) / outHeight + 0.5f);
        } else {
            height = (int) ((float) (outHeight * width) / outWidth + 0.5f);
        }

        Bitmap dst = TransformationUtils.centerCrop(pool, toTransform, width, height);
        if (radius <= -1) {
            return dst;
        }
        int roundedRad = Math.round(KNRoundCornerUtils.getG2LevelRadius(radius));
        return TransformationUtils.roundedCorners(pool, dst, roundedRad);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof CenterCropRoundCornerTransform) {
            CenterCropRoundCornerTransform other = (CenterCropRoundCornerTransform) o;
            return radius == other.radius;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with a fixed constant and folds in only the radius, matching equals.
        return Util.hashCode(-54088340, Util.hashCode(radius, 17));
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // For radius 8 the digest receives the bytes of "KxkCenterCropRoundCornerTransform8".
        String s = "KxkCenterCropRoundCornerTransform" + radius;
        byte[] radiusData = s.getBytes(Key.CHARSET);
        messageDigest.update(radiusData);
    }
}
