/*
 * Wraps a RuntimeShader whose source is picked from raw resources by an integer type, and routes
 * each property setter to the uniform names that source declares. The type is fixed at
 * construction, so every setter switches on it: type 0 writes the ShaderUniforms names such as
 * uHorCP1 and uVerCP1, type 1 the u_-prefixed gradient names, and most others go through
 * ShaderFactory and GlowAnimatorUtils. Callers build the shader, then call setters before it is
 * drawn; writing a uniform the chosen source does not declare makes the RuntimeShader setter
 * throw.
 */
package id;

import android.content.Context;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.R;

import glow.GlowAnimatorUtils;
import shader.ShaderFactory;

public final class EffectShader extends RuntimeShader {
    /**
     * Chooses both the source and the uniform names; 0, 5 and any value not listed load
     * flow_effect.
     */
    public final int type;

    public EffectShader(Context context, int type) {
        // The source is resolved in a static helper because it must exist before the super
        // constructor runs.
        super(rawSourceFor(type, context));
        this.type = type;
    }

    private static String rawSourceFor(int type, Context context) {
        int resId;
        switch (type) {
            case 1:  resId = R.raw.gradient_effect;       break;
            case 2:  resId = R.raw.shadow_effect;         break;
            case 3:  resId = R.raw.bubble_ambient_light;  break;
            case 4:  resId = R.raw.circle_gradient;       break;
            case 6:  resId = R.raw.flow_full_random_shadow; break;
            case 7:  resId = R.raw.flow_trial_highlight;  break;
            case 8:  resId = R.raw.flow_trial2;           break;
            default: resId = R.raw.flow_effect;            break;
        }
        // The chosen resource id and the context go to y, and the String it returns becomes the
        // shader source.
        return com.bumptech.glide.ViewAnimatorListenerAdapter.y(resId, context);
    }

    /**
     * Type 0 writes "uAlpha" through ShaderUniforms; types 3, 5 and 7 take the same call as the
     * default (the RuntimeShader setter of the same uniform).
     */
    public final void setAlpha(float alpha) {
        switch (type) {
            case 0:
                ShaderUniforms.setAlpha(this, alpha);
                break;
            case 3:
                ShaderFactory.setAlpha(this, alpha);
                break;
            case 5:
                ShaderFactory.setAlpha(this, alpha);
                break;
            case 7:
                ShaderFactory.setAlpha(this, alpha);
                break;
            default:
                ShaderFactory.setAlpha(this, alpha);
                break;
        }
    }

    public final void setColor(float[] rgb) {
        switch (type) {
            case 1:
                // Arrays with fewer than three entries write nothing, so the previous colour
                // stays.
                if (rgb.length >= 3) {
                    ShaderUniforms.setGradientColor(this, rgb[0], rgb[1], rgb[2]);
                }
                break;
            case 0:
                if (rgb.length >= 3) {
                    ShaderUniforms.setColor(this, rgb[0], rgb[1], rgb[2]);
                }
                break;
            default:
                if (rgb.length >= 3) {
                    ShaderUniforms.setColor(this, rgb[0], rgb[1], rgb[2]);
                }
                break;
        }
    }

    /**
     * The colour as an ARGB int (its alpha is not used): the same as setColor(float[]) with its
     * red, green and blue in 0..1.
     */
    public final void setColor(int color) {
        // For 0xFF8040C0 the channels 128, 64 and 192 become about 0.502, 0.251 and 0.753.
        setColor(new float[]{android.graphics.Color.red(color) / 255f, android.graphics.Color.green(color) / 255f,
                android.graphics.Color.blue(color) / 255f});
    }

    public final void setAmount(float amount) {
        // All types take the amount the same way, through GlowAnimatorUtils.
        GlowAnimatorUtils.setAmount(this, amount);
    }

    public final void setPositions(float[] positions) {
        // Needs at least four entries: indices 0 and 1 form the first point, 2 and 3 the second; a
        // shorter array throws ArrayIndexOutOfBoundsException.
        switch (type) {
            case 0:
                ShaderUniforms.setHorCP1(this, positions[0], positions[1]);
                ShaderUniforms.setHorCP2(this, positions[2], positions[3]);
                break;
            case 7:
                ShaderFactory.setPosFirst(this, positions[0], positions[1]);
                ShaderFactory.setPosSecond(this, positions[2], positions[3]);
                break;
            default:
                ShaderFactory.setPosFirst(this, positions[0], positions[1]);
                ShaderFactory.setPosSecond(this, positions[2], positions[3]);
                break;
        }
    }

    public final void setTime(float time) {
        // Every type writes the same "time" uniform directly.
        setFloatUniform("time", time);
    }

    /**
     * The shader's 2D size (its resolution). Type 1 writes "u_resolution"; every other type writes
     * "uResolution".
     */
    public final void setSize(float width, float height) {
        switch (type) {
            case 1:
                ShaderUniforms.setGradientResolution(this, width, height);
                break;
            default:
                ShaderUniforms.setResolution(this, width, height);
                break;
        }
    }

    public final void setSize(float size) {
        // The single size goes through GlowAnimatorUtils for every type.
        switch (type) {
            case 7:
                GlowAnimatorUtils.setSize(this, size);
                break;
            default:
                GlowAnimatorUtils.setSize(this, size);
                break;
        }
    }

    public final void setControlPoints(float[] controlPoints) {
        // Same four-entry layout as setPositions; type 0 maps the pairs to the vertical control
        // points uVerCP1 and uVerCP2.
        switch (type) {
            case 0:
                ShaderUniforms.setVerCP1(this, controlPoints[0], controlPoints[1]);
                ShaderUniforms.setVerCP2(this, controlPoints[2], controlPoints[3]);
                break;
            case 7:
                GlowAnimatorUtils.setControlFirst(this, controlPoints[0], controlPoints[1]);
                ShaderFactory.setControlSecond(this, controlPoints[2], controlPoints[3]);
                break;
            default:
                GlowAnimatorUtils.setControlFirst(this, controlPoints[0], controlPoints[1]);
                ShaderFactory.setControlSecond(this, controlPoints[2], controlPoints[3]);
                break;
        }
    }

    public final void setIndentControlPoints(float[] indentPoints) {
        // Same four-entry layout; type 0 maps the pairs to uVerIndentCP1 and uVerIndentCP2, other
        // types split them between ShaderFactory and GlowAnimatorUtils.
        switch (type) {
            case 0:
                ShaderUniforms.setVerIndentCP1(this, indentPoints[0], indentPoints[1]);
                ShaderUniforms.setVerIndentCP2(this, indentPoints[2], indentPoints[3]);
                break;
            case 7:
                ShaderFactory.setIndentFirst(this, indentPoints[0], indentPoints[1]);
                GlowAnimatorUtils.setIndentSecond(this, indentPoints[2], indentPoints[3]);
                break;
            default:
                ShaderFactory.setIndentFirst(this, indentPoints[0], indentPoints[1]);
                GlowAnimatorUtils.setIndentSecond(this, indentPoints[2], indentPoints[3]);
                break;
        }
    }
}
