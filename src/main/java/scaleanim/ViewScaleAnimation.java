/*
 * Keeps a view's scale and alpha as an Animation attached to that view, with zero duration and
 * fill-after so the transformation persists. Callers set alpha, scaleX and scaleY, and
 * applyTransformation applies them by scaling the matrix and translating so the view stays
 * centred. The view is held weakly; once it is collected, the transformation does nothing.
 */
package scaleanim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewScaleAnimation extends Animation {

    public static final boolean isLegacySdk = Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB;

    public static final WeakHashMap cache = new WeakHashMap();

    public final WeakReference target;

    private final Camera camera = new Camera();
    public float alpha = 1.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    private final RectF mBefore = new RectF();
    private final RectF mAfter = new RectF();
    private final Matrix mMatrix = new Matrix();

    public ViewScaleAnimation(View target) {
        setDuration(0);
        setFillAfter(true);
        target.setAnimation(this);
        this.target = new WeakReference(target);
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        final View child = (View) target.get();
        if (child != null) {
            t.setAlpha(alpha);
            final Matrix matrix = t.getMatrix();
            float width = child.getWidth();
            float height = child.getHeight();
            //先缩放 后平移   同时需要解决 缩放后不在中心 画面偏移问题
            float PointOfSymmetryX = -(width / 2.0f);
            float PointOfSymmetryY = -(height / 2.0f);
            // The shift is minus half the growth. Width 100 at scaleX 1.2 grows by 20, so rX is
            // -10, which keeps the centre fixed.
            float rX = (scaleX * width - width) * (PointOfSymmetryX / width);
            float rY = (scaleY * height - height) * (PointOfSymmetryY / height);
            // 画面缩放
            if (scaleX != 1.0f || scaleY != 1.0f) {
                matrix.postScale(scaleX, scaleY);
                matrix.postTranslate(rX, rY);
            }
            matrix.postTranslate(0, 0);
        }
    }
}
