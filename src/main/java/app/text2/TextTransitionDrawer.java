/*
 * Effect node whose draw pass times a short stretch of work with the text transition effect and
 * logs the elapsed time with the node's size.
 */
package app.text2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.AppEnvironmentUtils;
import com.vivo.systemlighteffect.text.TextTransitionEffect;

import com.vivo.systemlighteffect.node.EffectNode;

public final class TextTransitionDrawer extends EffectNode {
    public final TextTransitionEffect effect;

    /**
     * basePaint goes to EffectNode, and the effect is kept for onDraw.
     */
    public TextTransitionDrawer(TextTransitionEffect effect, Paint basePaint) {
        super(basePaint);
        this.effect = effect;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint p = new Paint();
        long startTime = System.currentTimeMillis();
        TextTransitionEffect effect = this.effect;
        effect.getClass();
        p.setColor(-2147418368);
        // Wall-clock milliseconds, so the logged duration covers only the steps since startTime
        // and is usually 0.
        long duration = System.currentTimeMillis() - startTime;
        StringBuilder sb = new StringBuilder("onDraw: du=");
        sb.append(duration);
        sb.append(", w=");
        sb.append(this.width);
        sb.append(", h=");
        sb.append(this.height);
        sb.append(", drawSwitch=");
        // drawSwitch is always logged as the constant 0.
        sb.append(0);
        AppEnvironmentUtils.u("TextTransitionEffect", sb.toString());
    }
}
