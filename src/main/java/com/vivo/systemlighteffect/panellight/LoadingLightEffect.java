/*
 * Builds a loading light effect on a base surface effect: after the surface is set up, one
 * ShaderLightPaint is created, added as a drawn element, and driven by three timed animations
 * registered under keys 6001, 6002 and 6003. Each animation pairs a cubic PathInterpolator with
 * three helper objects bound to that paint, some of them also holding this effect, and the
 * finished effect then adds itself to effectList.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.view.animation.PathInterpolator;

import androidx.appcompat.app.CallbackTargetHolder;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import account.CompatHelper;

import account.info.MultiModeDelegate;

import animation2.AnimationItem;

import app.ambient.AnimationCallback;

import app.expose.CallbackDispatcher;

import app.lighting.ShaderLightPaint;

import app.ui.image.CompositeBridge;

import app.wrapper.MultiTypeHolder;

import command.DelegateHolder;

import effect.ShaderUtils;

import shader.ShaderHolder;

public class LoadingLightEffect extends BaseSurfaceLightEffect {
    public final ShaderLightPaint loadingParticles;

    public LoadingLightEffect(Context context) {
        super(context, 108, 1);

        // The shader mode is set only when shaderHolder is non-null after setupSurface; a null
        // holder skips the call.
        setupSurface();
        ShaderHolder shaderHolder = this.shaderHolder;
        if (shaderHolder != null) {
            ShaderUtils.setMode(shaderHolder, 1);
        }

        this.loadingParticles = new ShaderLightPaint(renderContext);
        addElement(this.loadingParticles);

        final ShaderLightPaint loadingParticles = this.loadingParticles;

        // Cubic curve from (0,0) to (1,1) with control points (0, 0.43) and (0.2, 1): progress
        // climbs fast at first and eases into the end over 950 ms.
        PathInterpolator otherInterpolator = new PathInterpolator(0.0f, 0.43f, 0.2f, 1.0f);
        AnimationItem firstAnimationData =
                new AnimationItem(
                        0,
                        950,
                        otherInterpolator,
                        new AnimationCallback(loadingParticles, this, 2),
                        new DelegateHolder(loadingParticles, 20),
                        new MultiModeDelegate(loadingParticles, 22));
        addAnimation(6001, firstAnimationData);

        // Shorter 550 ms item with a gentler curve; its third helper also takes this effect.
        PathInterpolator firstInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
        AnimationItem secondAnimationData =
                new AnimationItem(
                        0,
                        550,
                        firstInterpolator,
                        new CallbackTargetHolder(loadingParticles, 18),
                        new CallbackDispatcher(loadingParticles, 19),
                        new CompatHelper(loadingParticles, this, 21));
        addAnimation(6002, secondAnimationData);

        PathInterpolator thirdInterpolator = new PathInterpolator(0.15f, 0.22f, 0.57f, 1.0f);

        AnimationItem thirdAnimationData =
                new AnimationItem(
                        0,
                        950,
                        thirdInterpolator,
                        new MultiTypeHolder(loadingParticles, 20),
                        new CompositeBridge(loadingParticles, 20),
                        new app.like.sync.MultiTypeHolder(loadingParticles, this, 22));
        addAnimation(6003, thirdAnimationData);

        // Added to effectList only after every element and animation above is in place.
        effectList.add(this);
    }
}
