/*
 * Applies a fixed set of integer parameters to a light effect when accepted. Modes 0 and 1 pass
 * them to BorderHighLightEffect.setShapeType with a fourth argument of 0. Any other mode stores
 * them on a TrailInnerStrokeEffect and builds its render nodes, with each optional node gated by
 * one parameter and a fresh InnerStrokeNode built after them every time.
 */
package app.ambient;

import android.content.Context;
import android.graphics.Paint;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;
import id.ArcPaintEffect;
import id.EffectShader;
import id.InnerStrokeNode;
import id.ShaderUniforms;
import com.vivo.systemlighteffect.node.GlowMeshBuffers;
import com.vivo.systemlighteffect.node.SurfaceNode;
import glow.GlowAnimatorUtils;
import com.vivo.systemlighteffect.trail.TrailAnimator;
import app.display.ScreenUtils;

import java.util.function.Consumer;

public final class EffectParamsApplier implements Consumer {
    public final int mode;
    public final int colorA;
    public final int colorB;
    public final int flagC;
    public final int flagD;

    /**
     * flagD is always 0 through this constructor.
     */
    public EffectParamsApplier(int colorA, int colorB, int flagC, int mode) {
        this.mode = mode;
        this.colorA = colorA;
        this.colorB = colorB;
        this.flagC = flagC;
        this.flagD = 0;
    }

    @Override
    public void accept(Object o) {
        int m = mode;
        int g = flagD;
        int c = flagC;
        int b = colorB;
        int a = colorA;
        switch (m) {
            case 0:
                //setShapeType
                BorderHighLightEffect e = (BorderHighLightEffect) o;
                e.setShapeType(a, b, c, g);
                return;
            case 1:
                //setShapeType
                BorderHighLightEffect targetEffect = (BorderHighLightEffect) o;
                targetEffect.setShapeType(a, b, c, g);
                return;
            default:
                TrailInnerStrokeEffect trailEff = (TrailInnerStrokeEffect) o;
                // colorA, colorB and flagC become mode, state and shadowEnabled; the nonzero
                // checks below read the local copies, while the shadow style reads the stored
                // field.
                trailEff.mode = a;
                trailEff.state = b;
                trailEff.shadowEnabled = c;
                trailEff.counter = g;
                Context ctxEff = trailEff.context;
                // A nonzero counter adds a glow node whose shader uses a gradient alpha and a
                // fixed colour.
                if (g != 0) {
                    trailEff.strokeMesh = new EffectShader(ctxEff, 1);
                    ShaderUniforms.setGradientAlpha(trailEff.strokeMesh);
                    trailEff.strokeMesh.setColor(TrailInnerStrokeEffect.argbToFloats(-526345));
                    Paint glowPaint = new Paint();
                    glowPaint.setShader(trailEff.strokeMesh);
                    trailEff.addNode(trailEff.glowNode = new SurfaceNode(glowPaint));
                }
                // shadowEnabled 1, 2 or 3 picks the trail colour and a width of 3, 8 or 2 dp
                // converted to pixels; other nonzero values leave trailAnimator as it was, and the
                // shadow colour below reads its index, so it must already be set.
                if (c != 0) {
                    if (trailEff.shadowEnabled == 1) {
                        trailEff.trailAnimator = new TrailAnimator(0x33FFFFFF, ScreenUtils.dpToPx(ctxEff, 3.0f));
                    }
                    if (trailEff.shadowEnabled == 2) {
                        trailEff.trailAnimator = new TrailAnimator(1728053247, ScreenUtils.dpToPx(ctxEff, 8.0f));
                    }
                    if (trailEff.shadowEnabled == 3) {
                        trailEff.trailAnimator = new TrailAnimator(-1543503873, ScreenUtils.dpToPx(ctxEff, 2.0f));
                    }
                    trailEff.shadowMesh = new EffectShader(ctxEff, 2);
                    // The shadow setters depend on the shader type: type 2 goes through
                    // ShaderUniforms and any other type through GlowAnimatorUtils, with intensity
                    // 0.1 and size 1.0.
                    switch (trailEff.shadowMesh.type) {
                        case 2:
                            ShaderUniforms.setShadowIntensity(trailEff.shadowMesh, 0.1f);
                            break;
                        default:
                            GlowAnimatorUtils.setShadowIntensity(trailEff.shadowMesh, 0.1f);
                            break;
                    }
                    switch (trailEff.shadowMesh.type) {
                        case 2:
                            ShaderUniforms.setShadowSize(trailEff.shadowMesh, 1.0f);
                            break;
                        default:
                            GlowAnimatorUtils.setShadowSize(trailEff.shadowMesh, 1.0f);
                            break;
                    }
                    trailEff.shadowMesh.setColor(TrailInnerStrokeEffect.argbToFloats(trailEff.trailAnimator.index));
                    Paint shadowPaint = new Paint();
                    shadowPaint.setShader(trailEff.shadowMesh);
                    trailEff.addNode(trailEff.meshBuffer = new GlowMeshBuffers(shadowPaint));
                }
                // A nonzero state adds a ring node, whose light colour takes the first three
                // floats of a converted colour.
                if (b != 0) {
                    trailEff.ringNode = new ArcPaintEffect(ctxEff, TrailInnerStrokeEffect.argbToFloats(1290529771));
                    float[] ringColors = TrailInnerStrokeEffect.argbToFloats(1291845631);
                    ShaderUniforms.setLightColor(trailEff.ringNode.shader, ringColors[0], ringColors[1], ringColors[2]);
                    trailEff.addNode(trailEff.ringNode);
                }
                // Built last in every call, after whichever optional nodes were added.
                trailEff.innerStrokeNode = new InnerStrokeNode(trailEff);
        }
    }
}
