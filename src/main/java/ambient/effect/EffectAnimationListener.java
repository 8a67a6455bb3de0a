/*
 * Drives an AmbientEffectNode's visuals from animation progress t: each update writes the paint
 * alpha, shader uniforms and the renderer's size, position or radius through the node's public
 * fields. The appear pass records t in lastAppearValue. The hide pass scales everything by that
 * value, so a hide that starts mid-appear begins from the reached state rather than from full
 * size. Mode 2 grows along the axis chosen by shaderType, other shader modes grow a centred
 * square, and modes 1 and 4 grow a radius. End callbacks only forward to the node's listeners.
 */
package ambient.effect;

import animation2.OnEndListener;
import animation2.OnUpdateListener;

import shapes.CircleShape;
import shapes.EffectConfig;
import shapes.EffectShape;
import shapes.RingShape;

import shader.ShaderFactory;

import pager.StringHelper;

/**
 * AmbientEffectNode 补间动画监听器，按 {@code type} 分发动画回调逻辑。
 * 更新回调：{@code type=0} 为入场动画，其余类型为消失动画；
 * 结束回调：{@code type=1} 通知入场结束，其余类型通知消失结束。
 */
public final class EffectAnimationListener implements OnUpdateListener, OnEndListener {

    public final AmbientEffectNode mNode;
    public final int mType;

    public EffectAnimationListener(AmbientEffectNode node, int type) {
        mType = type;
        mNode = node;
    }

    @Override
    public void onUpdate(float t) {
        // Type 0 runs the appear branch; every other type, including 1, runs the hide branch.
        switch (mType) {
            case 0:
                //入场动画
                if (t > 0) {
                    com.bumptech.glide.AppEnvironmentUtils.i("AmbientEffectNode", "doAppearAnimation effectId: " + mNode.effectId
                            + "; t = " + t + "; appearAnimation:" + mNode.appearAnimator.hashCode());
                    if (t == 0) {
                        return ;
                    }
                    //特效出现动画，效果参数：透明度
                    mNode.lastAppearValue = t;
                    // The cast truncates: t 0.5 gives alpha 127.
                    mNode.paint.setAlpha((int) (255 * t));
                    EffectShape target = mNode.renderer;
                    // Mode 2 grows along one axis chosen by shaderType; with shaderType 5 only the
                    // alpha changes.
                    if (mNode.mode == 2) {
                        if (ShaderFactory.isValid(mNode.shader)) {
                            ShaderUniforms.setAlpha(ShaderUniforms.as(mNode.shader), t);
                        }
                        // Types 0 and 2 animate the width with the height fixed, and types 1 and 3
                        // the height with the width fixed; the same value goes to the shader size
                        // uniform and to the renderer.
                        if (mNode.shaderType == 0) {
                            ShaderUniforms.setSize(ShaderUniforms.as(mNode.shader), StringHelper.scaleFromRange(mNode.effectWidth, mNode.effectHeight, t, mNode.effectHeight), mNode.effectHeight);
                            float width = StringHelper.scaleFromRange(mNode.effectWidth, mNode.effectHeight, t, mNode.effectHeight);
                            target.setSize(width, mNode.effectHeight);
                            target.setPosition(mNode.offsetX, mNode.offsetY);
                        } else if (mNode.shaderType == 1) {
                            ShaderUniforms.setSize(ShaderUniforms.as(mNode.shader), mNode.effectWidth, StringHelper.scaleFromRange(mNode.effectHeight, mNode.effectWidth, t, mNode.effectWidth));
                            float height = StringHelper.scaleFromRange(mNode.effectHeight, mNode.effectWidth, t, mNode.effectWidth);
                            target.setSize(mNode.effectWidth, height);
                            target.setPosition(mNode.offsetX, mNode.offsetY);
                        } else if (mNode.shaderType == 2) {
                            ShaderUniforms.setSize(ShaderUniforms.as(mNode.shader), StringHelper.scaleFromRange(mNode.effectWidth, mNode.effectHeight, t, mNode.effectHeight), mNode.effectHeight);
                            float width = StringHelper.scaleFromRange(mNode.effectWidth, mNode.effectHeight, t, mNode.effectHeight);
                            target.setSize(width, mNode.effectHeight);
                            // Type 2 also moves x, computed by scaleFromRange from the width
                            // surplus effectWidth - effectHeight and offsetX; type 0 keeps
                            // offsetX.
                            float positionX = StringHelper.scaleFromRange(1, t, mNode.effectWidth - mNode.effectHeight, mNode.offsetX);
                            target.setPosition(positionX, mNode.offsetY);
                        } else if (mNode.shaderType == 3) {
                            ShaderUniforms.setSize(ShaderUniforms.as(mNode.shader), mNode.effectWidth, StringHelper.scaleFromRange(mNode.effectHeight, mNode.effectWidth, t, mNode.effectWidth));
                            float height = StringHelper.scaleFromRange(mNode.effectHeight, mNode.effectWidth, t, mNode.effectWidth);
                            target.setSize(mNode.effectWidth, height);
                            // Type 3 likewise moves y, using the height surplus effectHeight -
                            // effectWidth.
                            float y = StringHelper.scaleFromRange(1, t, mNode.effectHeight - mNode.effectWidth, mNode.offsetY);
                            target.setPosition(mNode.offsetX, y);
                        }

                    } else if (mNode.mode != 1 && mNode.mode != 4) {
                        if (ShaderFactory.isValid(mNode.shader)) {
                            ShaderUniforms.setAlpha(ShaderUniforms.as(mNode.shader), t);
                            // With effectWidth 400, inset 20 and t 0.5, the side is 360 * 0.5 + 40
                            // = 220.
                            ShaderUniforms.setSize(ShaderUniforms.as(mNode.shader),
                                    (mNode.effectWidth - mNode.inset * 2) * t + mNode.inset * 2,
                                    (mNode.effectWidth - mNode.inset * 2) * t + mNode.inset * 2);

                            target.setSize((mNode.effectWidth - mNode.inset * 2) * t + mNode.inset * 2,
                                    (mNode.effectWidth - mNode.inset * 2) * t + mNode.inset * 2);
                            ((EffectConfig) target).offsetX = mNode.shiftX * t;
                            ((EffectConfig) target).offsetY = mNode.shiftY * t;
                            // left keeps the square centred: (1 - 0.5) * (200 - 20) = 90, and 90 +
                            // 220 + 90 = 400.
                            float left = (1 - t) * (mNode.effectWidth / 2 - mNode.inset);
                            target.setPosition(mNode.offsetX + left, left + mNode.offsetY);
                        }
                    } else {
                        // Modes 1 and 4 animate only the radius, computed from radius and inset
                        // through scaleFromRange; the alpha was already set above.
                        float scale = StringHelper.scaleFromRange(mNode.radius, mNode.inset, t, mNode.inset);
                        if (mNode.mode == 1) {
                            ((CircleShape) target).setRadius(scale);
                        } else if (mNode.mode == 4) {
                            ((RingShape) target).radius = scale;
                        }
                    }
                }
                break;
            default:
                //消失动画
                com.bumptech.glide.AppEnvironmentUtils.i("AmbientEffectNode", mNode.effectId + "doHideAnimation value = " + t
                        + " mLastAppearAnimationValue= " + mNode.lastAppearValue
                        + " animation:" + mNode.hideAnimator.hashCode());
                // NaN progress ends the hide at once through hideEndListener, without touching the
                // paint or the shape.
                if (Float.isNaN(t)) {
                    com.bumptech.glide.AppEnvironmentUtils.j("AmbientEffectNode", mNode.effectId + "doHideAnimation 直接结束");
                    if (mNode.hideEndListener != null) {
                        mNode.hideEndListener.onAnimationEnd();
                    }
                } else {
                    // Fades from the alpha the appear reached: lastAppearValue 0.4 and t 0.5 give
                    // (int) 51.
                    mNode.paint.setAlpha((int) (mNode.lastAppearValue * (1 - t) * 255));
                    EffectShape target = mNode.renderer;
                    if (mNode.mode == 2) {
                        if (ShaderFactory.isValid(mNode.shader)) {
                            ShaderUniforms.setAlpha(ShaderUniforms.as(mNode.shader), mNode.lastAppearValue * (1 - t));
                        }
                        if (mNode.shaderType == 0) {
                            // The width shrinks from the reached width toward effectHeight. With
                            // 400 x 100, lastAppearValue 1 and t 0.5 it is 300 * 0.5 + 100 = 250,
                            // and at t 1 it is 100.
                            ShaderUniforms.setSize(ShaderUniforms.as(mNode.shader), (mNode.effectWidth - mNode.effectHeight) * (1 - t) * mNode.lastAppearValue + mNode.effectHeight, mNode.effectHeight);
                            float v = (mNode.effectWidth - mNode.effectHeight) * (1 - t) * mNode.lastAppearValue + mNode.effectHeight;
                            target.setSize(v, mNode.effectHeight);
                            target.setPosition(mNode.offsetX, mNode.offsetY);
                        } else if (mNode.shaderType == 2) {
                            ShaderUniforms.setSize(ShaderUniforms.as(mNode.shader), (mNode.effectWidth - mNode.effectHeight) * (1 - t) * mNode.lastAppearValue + mNode.effectHeight, mNode.effectHeight);
                            float v = (mNode.effectWidth - mNode.effectHeight) * (1 - t) * mNode.lastAppearValue + mNode.effectHeight;
                            target.setSize(v, mNode.effectHeight);
                            // Type 2 recomputes x through scaleFromRange from the two sizes, t and
                            // offsetX; type 0 keeps offsetX.
                            float x = StringHelper.scaleFromRange(mNode.effectWidth, mNode.effectHeight, t, mNode.offsetX);
                            target.setPosition(x, mNode.offsetY);
                        } else if (mNode.shaderType == 1) {
                            ShaderUniforms.setSize(ShaderUniforms.as(mNode.shader), mNode.effectWidth, (mNode.effectHeight - mNode.effectWidth) * (1 - t) * mNode.lastAppearValue + mNode.effectWidth);
                            float v = (mNode.effectHeight - mNode.effectWidth) * (1 - t) * mNode.lastAppearValue + mNode.effectWidth;
                            target.setSize(mNode.effectWidth, v);
                            target.setPosition(mNode.offsetX, mNode.offsetY);
                        } else if (mNode.shaderType == 3) {
                            ShaderUniforms.setSize(ShaderUniforms.as(mNode.shader), mNode.effectWidth, (mNode.effectHeight - mNode.effectWidth) * (1 - t) * mNode.lastAppearValue + mNode.effectWidth);
                            float v = (mNode.effectHeight - mNode.effectWidth) * (1 - t) * mNode.lastAppearValue + mNode.effectWidth;
                            target.setSize(mNode.effectWidth, v);
                            // Type 3 shifts y down by t times the height surplus scaled by
                            // lastAppearValue, which keeps the bottom edge fixed. With surplus
                            // 300, lastAppearValue 1 and t 0.5, y moves 150 and the height is 250,
                            // and 150 + 250 = 400.
                            target.setPosition(mNode.offsetX, t * (mNode.effectHeight - mNode.effectWidth) * mNode.lastAppearValue + mNode.offsetY);
                        }
                    } else if (mNode.mode != 1 && mNode.mode != 4) {
                        if (ShaderFactory.isValid(mNode.shader)) {
                            ShaderUniforms.setAlpha(ShaderUniforms.as(mNode.shader), mNode.lastAppearValue * (1 - t));
                            ShaderUniforms.setSize(ShaderUniforms.as(mNode.shader),
                                    (mNode.effectWidth - mNode.inset * 2) * (1 - t) * mNode.lastAppearValue + mNode.inset * 2,
                                    (mNode.effectWidth - mNode.inset * 2) * (1 - t) * mNode.lastAppearValue + mNode.inset * 2);

                            target.setSize((mNode.effectWidth - mNode.inset * 2) * (1 - t) * mNode.lastAppearValue + mNode.inset * 2,
                                    (mNode.effectWidth - mNode.inset * 2) * (1 - t) * mNode.lastAppearValue + mNode.inset * 2);
                            ((EffectConfig) target).offsetX = mNode.shiftX * (1 - t) * mNode.lastAppearValue;
                            ((EffectConfig) target).offsetY = mNode.shiftY * (1 - t) * mNode.lastAppearValue;
                            // left is the offset the appear reached, and tPosition moves the
                            // corner inward so the square stays centred while it shrinks. With
                            // effectWidth 400, inset 20, lastAppearValue 1 and t 0.5, left is 0,
                            // tPosition is 90 and the side is 220, and 90 + 220 + 90 = 400.
                            float left = (1 - mNode.lastAppearValue) * (mNode.effectWidth / 2 - mNode.inset);
                            float tPosition = t * (mNode.effectWidth / 2 - mNode.inset - (1 - mNode.lastAppearValue) * (mNode.effectWidth / 2 - mNode.inset));
                            target.setPosition(mNode.offsetX + left + tPosition, left + mNode.offsetY + tPosition);
                        }
                    } else {
                        // The radius shrinks from the reached fraction of radius - inset down to
                        // inset: radius 100, inset 10, lastAppearValue 1 and t 0.5 give 55. When
                        // no appear progress was recorded, the radius is left as it is.
                        float bgFirstGradientRadius = mNode.lastAppearValue;
                        if (bgFirstGradientRadius > 0) {
                            bgFirstGradientRadius = bgFirstGradientRadius * (mNode.radius - mNode.inset) * (1 - t) + mNode.inset;
                            if (mNode.mode == 1) {
                                ((CircleShape) target).setRadius(bgFirstGradientRadius);
                            } else if (mNode.mode == 4) {
                                ((RingShape) target).radius = bgFirstGradientRadius;
                            }
                        }
                    }
                }
                break;
        }

    }

    @Override
    public void onEnd() {
        switch (mType) {
            // Only type 1 reports an appear end; types 0, 2 and 3 all report a hide end, and a
            // missing listener is skipped.
            case 1:
                //入场动画结束监听
                if (mNode.appearEndListener != null) {
                    mNode.appearEndListener.onAnimationEnd();
                }
                break;
            default:
                // 退场动画结束监听
                if (mNode.hideEndListener != null) {
                    mNode.hideEndListener.onAnimationEnd();
                }
                break;
        }
    }

}
