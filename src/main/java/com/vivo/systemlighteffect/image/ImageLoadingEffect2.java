/*
 * Builds a three-layer image-loading animation from blurred stroke nodes, with every animation set
 * up in the constructor. Each layer is an EffectConfig node with a 30-pixel normal blur on a
 * 50-pixel stroke. An ImageMaskUpdater in mode 1 drives each node with four colors. Fades use
 * ImageFadeListener2. The second and third layers, rotated -30 and 30, also get ImageSlideListener
 * items in modes 2 and 3, where ImageLoadingEffect uses modes 0 and 1.
 */
package com.vivo.systemlighteffect.image;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;

import loading.ImageFadeListener2;
import loading.ImageMaskUpdater;
import loading.ImageSlideListener;

import animation2.AnimationItem;

import norrotra.BaseNorroTra;

import com.vivo.systemlighteffect.node.EffectConfig;

public class ImageLoadingEffect2 extends BaseNorroTra {
    public float offsetX = 0.0f, offsetY = 0.0f;
    public ImageLoadingEffect2(Context context) {
        super(context);

        // "#40" forms an #AARRGGBB string with alpha byte 0x40, fainter than the "#80" layers
        // below; the first and last colors match.
        EffectConfig effectConfig1 = createBlurLayer(new int[]{
                Color.parseColor("#40" + "ff0000"),
                Color.parseColor("#40" + "00ff00"),
                Color.parseColor("#40" + "0000ff"),
                Color.parseColor("#40" + "ff0000")
        });
        ImageFadeListener2 cb = new ImageFadeListener2(this,effectConfig1,0);
        addEffect(new AnimationItem(2000, 2000, cb));

        EffectConfig effectConfig2 = createBlurLayer(new int[]{
                Color.parseColor("#80" + "4B0082"),
                Color.parseColor("#80" + "ff0000"),
                Color.parseColor("#80" + "ffa500"),
                Color.parseColor("#80" + "4B0082")
        });
        // Opposite rotations of -30 and 30 set the two sliding layers at mirrored angles.
        effectConfig2.rotation = -30;
        addEffect(new AnimationItem(0, 2000, new ImageSlideListener(effectConfig2,2)));
        addEffect(new AnimationItem(2000, 2000, new ImageFadeListener2(this,effectConfig2,1)));

        EffectConfig effectConfig3 = createBlurLayer(new int[]{
                Color.parseColor("#80" + "4Bff82"),
                Color.parseColor("#80" + "ff0012"),
                Color.parseColor("#80" + "ffa8a1"),
                Color.parseColor("#80" + "4Bff82")
        });
        effectConfig3.rotation = 30;
        addEffect(new AnimationItem(0, 2000, new ImageSlideListener(effectConfig3,3)));
        addEffect(new AnimationItem(2000, 2000, new ImageFadeListener2(this,effectConfig3,2)));
    }

    /**
     * Builds the paint, wraps it in a node and registers it with addNode before returning, so each
     * call adds exactly one node.
     */
    public final EffectConfig createBlurLayer(int[] colors) {
        Paint paint = new Paint();
        BlurMaskFilter maskFilter = new BlurMaskFilter(30, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(maskFilter);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(50);

        EffectConfig effectConfig = new EffectConfig(paint);
        // Mode 1 of the updater is used here, where ImageLoadingEffect uses mode 0.
        effectConfig.updateListener = new ImageMaskUpdater(this, colors, paint, effectConfig, 1);
        addNode(effectConfig);
        return effectConfig;
    }
}
