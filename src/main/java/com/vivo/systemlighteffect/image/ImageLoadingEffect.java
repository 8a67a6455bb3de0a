/*
 * Builds a three-layer image-loading animation from blurred stroke nodes, with all animations
 * registered in the constructor. Each layer is an EffectConfig node whose paint has a 30-pixel
 * normal blur on a 50-pixel stroke. An ImageMaskUpdater in mode 0 drives each node with four
 * colors. The first layer gets only an ImageFadeListener item. The second and third, rotated by
 * -30 and 30, each get an ImageSlideListener item and an ImageFadeListener item.
 */
package com.vivo.systemlighteffect.image;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;

import loading.ImageFadeListener;
import loading.ImageMaskUpdater;
import loading.ImageSlideListener;

import animation2.AnimationItem;

import norrotra.BaseNorroTra;

import com.vivo.systemlighteffect.node.EffectConfig;

public class ImageLoadingEffect extends BaseNorroTra {
    public float offsetX = 0.0f, offsetY = 0.0f;
    public ImageLoadingEffect(Context context) {
        super(context);

        // Prefixing "#40" makes an #AARRGGBB string whose alpha byte is 0x40, lower than the "#80"
        // used by the other two layers; the first and last entries repeat the same color.
        EffectConfig effectConfig1 = createBlurLayer(new int[]{
                Color.parseColor("#40" + "ff0000"),
                Color.parseColor("#40" + "00ff00"),
                Color.parseColor("#40" + "0000ff"),
                Color.parseColor("#40" + "ff0000")
        });
        ImageFadeListener cb = new ImageFadeListener(this,effectConfig1,0);
        addEffect(new AnimationItem(2000, 2000, cb));

        EffectConfig effectConfig2 = createBlurLayer(new int[]{
                Color.parseColor("#80" + "4B0082"),
                Color.parseColor("#80" + "ff0000"),
                Color.parseColor("#80" + "ffa500"),
                Color.parseColor("#80" + "4B0082")
        });
        // The two sliding layers get opposite rotations, -30 and 30.
        effectConfig2.rotation = -30;
        addEffect(new AnimationItem(0, 2000, new ImageSlideListener(effectConfig2,0)));
        addEffect(new AnimationItem(2000, 2000, new ImageFadeListener(this,effectConfig2,1)));

        EffectConfig effectConfig3 = createBlurLayer(new int[]{
                Color.parseColor("#80" + "4Bff82"),
                Color.parseColor("#80" + "ff0012"),
                Color.parseColor("#80" + "ffa8a1"),
                Color.parseColor("#80" + "4Bff82")
        });
        effectConfig3.rotation = 30;
        addEffect(new AnimationItem(0, 2000, new ImageSlideListener(effectConfig3,1)));
        addEffect(new AnimationItem(2000, 2000, new ImageFadeListener(this,effectConfig3,2)));
    }

    /**
     * Creates and registers the node in one step, so callers only attach animations to the
     * returned config; each call adds another node.
     */
    public final EffectConfig createBlurLayer(int[] colors) {
        Paint paint = new Paint();
        // A blur radius of 30 on a 50-pixel stroke softens both edges of the stroke.
        BlurMaskFilter maskFilter = new BlurMaskFilter(30, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(maskFilter);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(50);

        EffectConfig effectConfig = new EffectConfig(paint);
        effectConfig.updateListener = new ImageMaskUpdater(this, colors, paint, effectConfig, 0);
        addNode(effectConfig);
        return effectConfig;
    }
}
