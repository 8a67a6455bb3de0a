/*
 * Builds and runs the press animation for a floating action button and applies each frame to
 * shared blur and light-effect state. startPressAnim creates one reusable ValueAnimator carrying
 * nine named float properties. Its FabAnimUpdateListener reads them back by name on every frame
 * and calls updateColorFrame, which writes a color and blur amount into BlurConfig.current, and
 * applyBlurFrame, which sends radius and oval geometry to the button state's effect dispatcher.
 * Holder names must match the getAnimatedValue names exactly, since a missing name returns null
 * and the unboxing casts then fail.
 */
package fab.animation;

import android.animation.ArgbEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.animation.PathInterpolator;

import androidx.fragment.app.LogStringUtils;

import app.ambient.EffectFloatAction;
import app.ambient.OvalEffectAction;

import blur.BlurConfig;
import blur.BlurLayer;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.button.fab.VFabButton;
import com.vivo.adsdk.ads.splash.LogLineUtils;

import java.util.ArrayList;
import java.util.Arrays;

import lighteffect.ViewEffect;

public final class FabAnimUtils {
    private static final String TAG = "VFabAnimUtils";

    /**
     * When set and still running, startPressAnim takes its current scaleX and scaleY as start
     * values and cancels it.
     */
    public ValueAnimator releaseAnimator;
    public ValueAnimator pressAnimator;
    public final PathInterpolator releaseInterpolator = new PathInterpolator(0.25F, 0.45F, 0.3F, 1.0F);
    public final PathInterpolator pressInterpolator = new PathInterpolator(0.25F, 0.45F, 0.3F, 1.0F);
    public final ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    /**
     * Reads the four blur-shape properties of the current frame. When the button has a state with
     * a dispatcher, it sends a blur-radius action and then an oval action. The oval radius a is z
     * * scaleX * mRadiusProportional / 2; for example z = 100, scaleX = 0.9 and proportional 0.82
     * give a = 36.9. The oval center is w / 2 plus the dp offsets converted to pixels.
     */
    public static void applyBlurFrame(VFabButton button, ValueAnimator animation, float scaleX) {
        float mLimitX = (Float) animation.getAnimatedValue("mLimitX");
        float mLimitY = (Float) animation.getAnimatedValue("mLimitY");
        float mRadiusBlur = (Float) animation.getAnimatedValue("mRadiusBlur");
        float mRadiusProportional = (Float) animation.getAnimatedValue("mRadiusProportional");
        if (VLogUtils.sIsDebugOn) {
            LogLineUtils.r(LogStringUtils.k("mLimitX:", mLimitX, "---mLimitY:", mLimitY, "---mRadiusBlur:").append(mRadiusBlur)
                    .append("---mRadiusProportional:").append(mRadiusProportional).append("-----scaleX:"), scaleX, TAG);
        }
        // Without a FabState the whole frame is skipped, including the invalidate.
        FabState state = button.O;
        if (state != null) {
            float a = button.z * scaleX * mRadiusProportional / 2;

            float r = VPixelUtils.dp2Px(mRadiusBlur);
            float w = button.z;
            float sh_l = VPixelUtils.dp2Px(mLimitX);
            float sv_l = VPixelUtils.dp2Px(mLimitY);
            ViewEffect disp = state.animDispatcher;
            if (disp != null) {
                int id = button.getId();
                disp.applyToAmbientLight(
                        new EffectFloatAction(id, r, 2)
                );
                ViewEffect disp2 = state.animDispatcher;
                int id2 = button.getId();
                disp2.applyToAmbientLight(
                        new OvalEffectAction(id2, a, a, a, w / 2 + sh_l, w / 2 + sv_l, 2)
                );
            }
            button.invalidate();
        }
    }

    /**
     * The animator and its listener are created on the first call only, so the listener stays
     * bound to the button passed at that time. Later calls only replace the value holders and
     * restart.
     */
    public void startPressAnim(final VFabButton fabButton) {
        if (pressAnimator == null) {
            pressAnimator = new ValueAnimator();
            pressAnimator.setDuration(250);
            pressAnimator.setInterpolator(pressInterpolator);
            pressAnimator.addUpdateListener(new FabAnimUpdateListener(this, fabButton, 1));
        }
        // The scale grows from a default of 0.9 to 1.0. If a release animation is mid-flight, its
        // current scale is used instead so the size does not jump, and it is cancelled before this
        // one starts.
        float startX = 0.9f;
        float startY = 0.9f;
        if (releaseAnimator != null && releaseAnimator.isRunning()) {
            startX = (Float) releaseAnimator.getAnimatedValue("scaleX");
            startY = (Float) releaseAnimator.getAnimatedValue("scaleY");
            releaseAnimator.cancel();
        }
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleX", startX, 1.0f);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleY", startY, 1.0f);
        PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat("alphaAnimator", 0.15F, 0.1F);
        PropertyValuesHolder p4 = PropertyValuesHolder.ofFloat("blurAnimator", 0.03F, 0.04F);
        PropertyValuesHolder p5 = PropertyValuesHolder.ofFloat("mLimitX", 1.0f, 1.0F);
        PropertyValuesHolder p6 = PropertyValuesHolder.ofFloat("mLimitY", 5.0f, 8F);
        PropertyValuesHolder p7 = PropertyValuesHolder.ofFloat("mRadiusBlur", 12.0f, 15F);
        PropertyValuesHolder p8 = PropertyValuesHolder.ofFloat("mRadiusProportional", 0.82F, 0.7F);
        // mArgbEvaluatorOffset runs from 0 to 1 and is the fraction handed to the ArgbEvaluator in
        // updateColorFrame.
        PropertyValuesHolder p9 = PropertyValuesHolder.ofFloat("mArgbEvaluatorOffset", 0.0F, 1.0F);

        pressAnimator.setValues(p1, p2, p3, p4, p5, p6, p7, p8, p9);
        pressAnimator.start();
    }
    /**
     * Acts only when the button has a helper. It blends black and white by mArgbEvaluatorOffset,
     * with the direction chosen by isDark, then stores the result as an RGB triple in layer 4 of
     * BlurConfig.current and the blurAnimator value as the global blur amount before calling
     * button.b(). The layer list needs at least five entries or get(4) throws.
     */
    public void updateColorFrame(VFabButton button, ValueAnimator animation, boolean isDark) {
        if (button.getAbsFabButtonHelper() != null) {
            ArrayList<BlurLayer> adjs = BlurConfig.current.layers;

            float animatedValue = (float) animation.getAnimatedValue("alphaAnimator");
            float blurAnimator = (float) animation.getAnimatedValue("blurAnimator");
            float argbEvaluatorOffset = (float) animation.getAnimatedValue("mArgbEvaluatorOffset");
            int colorAnimator;
            if (isDark) {
                colorAnimator = (int) colorEvaluator.evaluate(argbEvaluatorOffset, Color.WHITE, Color.BLACK);
            } else {
                colorAnimator = (int) colorEvaluator.evaluate(argbEvaluatorOffset, Color.BLACK, Color.WHITE);
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "colorAnimator:" + Integer.toHexString(colorAnimator));
                final int[] iArr = {(colorAnimator >> 16) & 0xff, (colorAnimator >> 8) & 0xff, colorAnimator & 0xff};
                VLogUtils.d(TAG, "int[]:" + Arrays.toString(iArr) + "---blurAnimator" + blurAnimator + "----mArgbEvaluatorOffset" + argbEvaluatorOffset + "----alphaAnimator" + animatedValue);
            }

            // Alpha is dropped: 0xFF336699 becomes {0x33, 0x66, 0x99}, that is {51, 102, 153}.
            int[] rgb = {(colorAnimator >> 16) & 0xff, (colorAnimator >> 8) & 0xff, colorAnimator & 0xff};
            adjs.get(4).rgb = rgb;

            BlurConfig.current.blurAmount = blurAnimator;
            button.b();
        }
    }
}
