/*
 * A TypeEvaluator that linearly interpolates a RevealInfo's centre and radius between start and
 * end values.
 */
package app.reveal;

import android.animation.TypeEvaluator;

/**
 * 半径信息Evaluator.
 */
public final class RevealInfoEvaluator implements TypeEvaluator {
    public final static RevealInfoEvaluator INSTANCE = new RevealInfoEvaluator();
    /**
     * One result object is overwritten on every evaluate, and INSTANCE is shared, so a returned
     * RevealInfo changes on the next call by any animator; copy it if it must be kept.
     */
    public final RevealInfo result = new RevealInfo();

    @Override
    public RevealInfo evaluate(float fraction, Object startValue, Object endValue) {
        RevealInfo startRadii = (RevealInfo) startValue;
        RevealInfo endRadii = (RevealInfo) endValue;
        // Each value is start·(1−fraction) + end·fraction; for example, radius 0 to 100 at
        // fraction 0.25 gives 0·0.75 + 100·0.25 = 25.
        float centerX = startRadii.centerX * (1 - fraction) + endRadii.centerX * fraction;
        float centerY = startRadii.centerY * (1 - fraction) + endRadii.centerY * fraction;
        float radius = startRadii.radius * (1 - fraction) + endRadii.radius * fraction;
        result.centerX = centerX;
        result.centerY = centerY;
        result.radius = radius;
        return result;
    }
}
