/*
 * Builds the particle layer of a weather scene. setup stops the inherited particle manager and
 * drops its old systems, then configures and registers several ParticleSystem instances before
 * restarting the manager. Variant 0 yields three systems that share one emission band and two
 * RectShape modifiers, with per-system values read from QualityPresets arrays indexed by the
 * inherited type. Every other variant yields four faster, spinning systems with one modifier each.
 * The inherited hasFlags value chooses which preset table feeds sizeScale, and calling setup again
 * rebuilds the set rather than adding to it.
 */
package app.cloud;

import com.vivo.weather.utils.PreferenceUtils;

import android.content.Context;

import com.vivo.weather.dynamic.particle.ParticleSystem;
import com.vivo.weather.utils.WeatherUtils;
import weather.effect.QualityPresets;
import geometry.RectShape;
import range.RandomRange;

/**
 * Renderer subclass whose only behaviour is the system layout built in setup; variant is fixed at
 * construction, so every rebuild reproduces the same layout.
 */
public final class ParticleSceneLayer extends render.WeatherParticleRenderer {
    /**
     * Zero selects the three-system layout; any other value, negative included, falls into the
     * default branch.
     */
    public final int variant;

    /**
     * Arguments reach the superclass in a different order from this signature: context first, then
     * progressType and weatherType.
     */
    public ParticleSceneLayer(int progressType, int weatherType, int variant, Context context) {
        super(context, progressType, weatherType);
        this.variant = variant;
    }

    @Override
    public final void setup() {
        // Snapshots of inherited state. type indexes most QualityPresets arrays below, so it must
        // be a valid index into each of them, or an ArrayIndexOutOfBoundsException ends setup
        // part-way, after the old systems were already cleared.
        boolean large = this.hasFlags;
        int type = this.type;
        Context ctx = this.context;
        switch (variant) {
            case 0: {
                // Pausing before clearing keeps the manager from stepping systems while the list
                // is emptied, and clearing lets a second setup call replace the systems rather
                // than double them.
                particleManager.pause();
                particleManager.systems.clear();

                // Pixel bounds for the two RectShape modifiers shared by all three systems below:
                // emitMinX..emitMaxX feeds one and emitMinY..emitMaxY the other.
                int emitMinX = PreferenceUtils.dpToPx(50.0f, ctx);
                int emitMaxX = PreferenceUtils.dpToPx(133.0f, ctx);
                int emitMinY = PreferenceUtils.dpToPx(100.0f, ctx);
                int emitMaxY = PreferenceUtils.dpToPx(533.0f, ctx);
                // With gesture navigation the upper bound grows by 100 dp, from 533 to 633, and
                // the same emitMaxY also ends the setXRange range of every system.
                if (WeatherUtils.isGestureNavigation()) {
                    emitMaxY = PreferenceUtils.dpToPx(633.0f, ctx);
                }
                // Truncated half of boundWidth; for example boundWidth 1081 gives 540.5, stored as
                // 540. It serves as both the source x and the x variance.
                int renderWidth = (int) (this.boundWidth * 0.5f);

                // The three systems differ only in preset slot, size range, speed table and
                // texture; everything else is repeated, so a change meant for all must be made
                // three times.
                ParticleSystem ps0 = new ParticleSystem(ctx);
                ps0.indexOffset = QualityPresets.baseWidths[type];
                ps0.setEmitInterval(QualityPresets.scaleSteps[type]);
                // startSize bounds pass through dpToPx while startSizeVariance keeps the same
                // bounds as raw numbers (1 to 22), so the two ranges differ whenever one dp is not
                // one pixel.
                ps0.startSize = new RandomRange(5, PreferenceUtils.dpToPx(1.0f, ctx), PreferenceUtils.dpToPx(22.0f, ctx));
                ps0.startSizeVariance = new RandomRange(5, 1.0f, 22.0f);
                ps0.emissionBudget = -1.0f;
                ps0.lifeBase = 1.0f;
                ps0.lifeVariance = 0.05f;
                ps0.setSourcePosition((float) renderWidth, PreferenceUtils.dpToPx(50.0f, ctx));
                ps0.setPositionVariance((float) renderWidth, 0.0f);
                ps0.sizeDecay = 0.0f;
                ps0.alphaDecay = 0.0f;
                // Speed comes from a different type-indexed table for each system: cacheMinMs
                // here, cacheMaxMs and expiryMs in the next two.
                ps0.transform.speed = QualityPresets.cacheMinMs[type];
                // Direction base 90 and variance 2 are identical for the three systems, unlike the
                // default branch, where the base ranges from 75 to 90.
                ps0.directionBase = 90.0f;
                ps0.directionVariance = 2.0f;
                // Slot 0 of opacityHigh or opacityMid is used here and slots 1 and 2 by the next
                // systems, so those arrays need at least three entries whatever type is.
                ps0.sizeScale = large ? QualityPresets.opacityHigh[0] : QualityPresets.opacityMid[0];
                ps0.sizeVariance = QualityPresets.fadeRates[0];
                ps0.spinBase = -2.0f;
                ps0.spinVariance = 1.0f;
                // Each system is bounded by two ranges: setYRange spans 0 to boundWidth, and
                // setXRange runs from 50 dp to emitMaxY, which already includes the
                // gesture-navigation adjustment.
                ps0.setYRange(0, this.boundWidth);
                ps0.setXRange(PreferenceUtils.dpToPx(50.0f, ctx), emitMaxY);
                ps0.textureHandle = 2131232412;
                // The emitMinX..emitMaxX shape is added first with trailing arguments 0 then 1,
                // then the emitMinY..emitMaxY shape with them reversed.
                ps0.addModifier(new RectShape(emitMinX, emitMaxX, 0.0f, 1.0f));
                ps0.addModifier(new RectShape(emitMinY, emitMaxY, 1.0f, 0.0f));
                // Adding while paused means nothing is stepped until start at the end of the
                // branch.
                particleManager.addSystem(ps0);

                // Second system: size range 2 to 26, its own texture, and the smallWidths, radii
                // and cacheMaxMs slots.
                ParticleSystem ps1 = new ParticleSystem(ctx);
                ps1.indexOffset = QualityPresets.smallWidths[type];
                ps1.setEmitInterval(QualityPresets.radii[type]);
                ps1.startSize = new RandomRange(5, PreferenceUtils.dpToPx(2.0f, ctx), PreferenceUtils.dpToPx(26.0f, ctx));
                ps1.startSizeVariance = new RandomRange(5, 2.0f, 26.0f);
                ps1.emissionBudget = -1.0f;
                ps1.lifeBase = 1.0f;
                ps1.lifeVariance = 0.05f;
                ps1.setSourcePosition((float) renderWidth, PreferenceUtils.dpToPx(50.0f, ctx));
                ps1.setPositionVariance((float) renderWidth, 0.0f);
                ps1.sizeDecay = 0.0f;
                ps1.alphaDecay = 0.0f;
                ps1.transform.speed = QualityPresets.cacheMaxMs[type];
                ps1.directionBase = 90.0f;
                ps1.directionVariance = 2.0f;
                ps1.sizeScale = large ? QualityPresets.opacityHigh[1] : QualityPresets.opacityMid[1];
                ps1.sizeVariance = QualityPresets.fadeRates[1];
                ps1.spinBase = -2.0f;
                ps1.spinVariance = 1.0f;
                ps1.setYRange(0, this.boundWidth);
                ps1.setXRange(PreferenceUtils.dpToPx(50.0f, ctx), emitMaxY);
                ps1.textureHandle = 2131232411;
                ps1.addModifier(new RectShape(emitMinX, emitMaxX, 0.0f, 1.0f));
                ps1.addModifier(new RectShape(emitMinY, emitMaxY, 1.0f, 0.0f));
                particleManager.addSystem(ps1);

                // Third system has the widest size range, 3 to 60, and reads the counts,
                // frameIntervals and expiryMs slots.
                ParticleSystem ps2 = new ParticleSystem(ctx);
                ps2.indexOffset = QualityPresets.counts[type];
                ps2.setEmitInterval(QualityPresets.frameIntervals[type]);
                ps2.startSize = new RandomRange(5, PreferenceUtils.dpToPx(3.0f, ctx), PreferenceUtils.dpToPx(60.0f, ctx));
                ps2.startSizeVariance = new RandomRange(5, 3.0f, 60.0f);
                ps2.emissionBudget = -1.0f;
                ps2.lifeBase = 1.0f;
                ps2.lifeVariance = 0.05f;
                ps2.setSourcePosition((float) renderWidth, PreferenceUtils.dpToPx(50.0f, ctx));
                ps2.setPositionVariance((float) renderWidth, 0.0f);
                ps2.sizeDecay = 0.0f;
                ps2.alphaDecay = 0.0f;
                ps2.transform.speed = QualityPresets.expiryMs[type];
                ps2.directionBase = 90.0f;
                ps2.directionVariance = 2.0f;
                ps2.sizeScale = large ? QualityPresets.opacityHigh[2] : QualityPresets.opacityMid[2];
                ps2.sizeVariance = QualityPresets.fadeRates[2];
                ps2.spinBase = -2.0f;
                ps2.spinVariance = 1.0f;
                ps2.setYRange(0, this.boundWidth);
                ps2.setXRange(PreferenceUtils.dpToPx(50.0f, ctx), emitMaxY);
                ps2.textureHandle = 2131232410;
                ps2.addModifier(new RectShape(emitMinX, emitMaxX, 0.0f, 1.0f));
                ps2.addModifier(new RectShape(emitMinY, emitMaxY, 1.0f, 0.0f));
                particleManager.addSystem(ps2);

                // Restarts only after all three systems are registered, matching the pause at the
                // top of the branch.
                particleManager.start();
                break;
            }
            // Any non-zero variant: four systems whose source y is negative, each with its own
            // speed, direction and size, and all with alpha decay 20.
            default: {
                particleManager.pause();
                particleManager.systems.clear();

                // emitMinX..emitMaxX (100 to 500 dp) feeds the single RectShape on each system.
                // emitMinY is not a modifier bound here but the end of every setXRange call, moved
                // from 567 to 667 dp under gesture navigation.
                int emitMinX = PreferenceUtils.dpToPx(100.0f, ctx);
                int emitMaxX = PreferenceUtils.dpToPx(500.0f, ctx);
                int emitMinY = PreferenceUtils.dpToPx(567.0f, ctx);
                if (WeatherUtils.isGestureNavigation()) {
                    emitMinY = PreferenceUtils.dpToPx(667.0f, ctx);
                }
                // Same truncated half width as variant 0, but each system scales it. For
                // boundWidth 1080, renderWidth 540 gives ps0 source x 399.6 and x variance 599.4
                // (factors 0.74 and 1.11), and ps1 and ps2 source x 486 with variance 540.
                int renderWidth = (int) (this.boundWidth * 0.5f);

                ParticleSystem ps0 = new ParticleSystem(ctx);
                ps0.indexOffset = QualityPresets.counts[type];
                ps0.setEmitInterval(QualityPresets.sizes[type]);
                // Unlike variant 0, every system here also sets an emit fraction and a
                // size-variance scale, the latter falling 1.0, 0.5, 0.4, 0.3 from ps0 to ps3.
                ps0.setEmitFraction(QualityPresets.drags[type]);
                // Minimum and maximum are equal, so this range holds a single value, 23 dp.
                ps0.startSize = new RandomRange(5, PreferenceUtils.dpToPx(23.0f, ctx), PreferenceUtils.dpToPx(23.0f, ctx));
                ps0.setSizeVarianceScale(1.0f);
                ps0.sizeScale = large ? QualityPresets.shares[type] : QualityPresets.rates[type];
                ps0.sizeVariance = QualityPresets.coefficients[type];
                ps0.emissionBudget = -1.0f;
                // Life values come from type-indexed tables here, not the fixed 1.0 and 0.05 of
                // variant 0.
                ps0.lifeBase = QualityPresets.caps[type];
                ps0.lifeVariance = QualityPresets.minRatios[type];
                // Both range calls start at -67 dp, below the negative source y of -34 dp set
                // further down.
                ps0.setYRange(-PreferenceUtils.dpToPx(67.0f, ctx), this.boundWidth);
                ps0.setXRange(-PreferenceUtils.dpToPx(67.0f, ctx), emitMinY);
                ps0.setSourcePosition((float) renderWidth * 0.74f, -PreferenceUtils.dpToPx(34.0f, ctx));
                ps0.setPositionVariance((float) renderWidth * 1.11f, 0.0f);
                ps0.sizeDecay = 0.0f;
                ps0.alphaDecay = 20.0f;
                // Speeds fall 650, 500, 400, 300 from ps0 to ps3; ps0 also has the lowest
                // direction base, 75, against 85 or 90 for the rest.
                ps0.transform.speed = 650.0f;
                ps0.transform.speedVariance = 200.0f;
                ps0.directionBase = 75.0f;
                ps0.directionVariance = 10.0f;
                ps0.spinBase = 0.0f;
                // Zero spin base with spin variance 70 is shared by all four systems.
                ps0.spinVariance = 70.0f;
                ps0.textureHandle = 2131232640;
                ps0.addModifier(new RectShape(emitMinX, emitMaxX, 1.0f, 0.0f));
                particleManager.addSystem(ps0);

                // ps1 and ps2 share source, variance, direction and a y range starting at -17 dp,
                // and differ in presets, fixed size (7 versus 4 dp), speed and texture.
                ParticleSystem ps1 = new ParticleSystem(ctx);
                ps1.indexOffset = QualityPresets.intervals[type];
                ps1.setEmitInterval(QualityPresets.strokeWidths[type]);
                ps1.setEmitFraction(QualityPresets.decays[type]);
                ps1.startSize = new RandomRange(5, PreferenceUtils.dpToPx(7.0f, ctx), PreferenceUtils.dpToPx(7.0f, ctx));
                ps1.setSizeVarianceScale(0.5f);
                ps1.sizeScale = large ? QualityPresets.peaks[type] : QualityPresets.factors[type];
                ps1.sizeVariance = QualityPresets.lowFactors[type];
                ps1.emissionBudget = -1.0f;
                ps1.lifeBase = QualityPresets.spans[type];
                ps1.lifeVariance = QualityPresets.deltas[type];
                ps1.setYRange(-PreferenceUtils.dpToPx(17.0f, ctx), this.boundWidth);
                ps1.setXRange(-PreferenceUtils.dpToPx(67.0f, ctx), emitMinY);
                ps1.setSourcePosition((float) renderWidth * 0.9f, -PreferenceUtils.dpToPx(33.0f, ctx));
                ps1.setPositionVariance((float) renderWidth, 0.0f);
                ps1.sizeDecay = 0.0f;
                ps1.alphaDecay = 20.0f;
                ps1.transform.speed = 500.0f;
                ps1.transform.speedVariance = 50.0f;
                ps1.directionBase = 85.0f;
                ps1.directionVariance = 5.0f;
                ps1.spinBase = 0.0f;
                ps1.spinVariance = 70.0f;
                ps1.textureHandle = 2131232642;
                ps1.addModifier(new RectShape(emitMinX, emitMaxX, 1.0f, 0.0f));
                particleManager.addSystem(ps1);

                ParticleSystem ps2 = new ParticleSystem(ctx);
                ps2.indexOffset = QualityPresets.sizeLimitsAlt[type];
                ps2.setEmitInterval(QualityPresets.heights[type]);
                ps2.setEmitFraction(QualityPresets.smoothings[type]);
                ps2.startSize = new RandomRange(5, PreferenceUtils.dpToPx(4.0f, ctx), PreferenceUtils.dpToPx(4.0f, ctx));
                ps2.setSizeVarianceScale(0.4f);
                ps2.sizeScale = large ? QualityPresets.alphas[type] : QualityPresets.betas[type];
                ps2.sizeVariance = QualityPresets.jitters[type];
                ps2.emissionBudget = -1.0f;
                ps2.setYRange(-PreferenceUtils.dpToPx(17.0f, ctx), this.boundWidth);
                ps2.setXRange(-PreferenceUtils.dpToPx(67.0f, ctx), emitMinY);
                ps2.lifeBase = QualityPresets.waits[type];
                ps2.lifeVariance = QualityPresets.noises[type];
                ps2.setSourcePosition((float) renderWidth * 0.9f, -PreferenceUtils.dpToPx(33.0f, ctx));
                ps2.setPositionVariance((float) renderWidth, 0.0f);
                ps2.sizeDecay = 0.0f;
                ps2.alphaDecay = 20.0f;
                ps2.transform.speed = 400.0f;
                ps2.transform.speedVariance = 40.0f;
                ps2.directionBase = 85.0f;
                ps2.directionVariance = 5.0f;
                ps2.spinBase = 0.0f;
                ps2.spinVariance = 70.0f;
                ps2.textureHandle = 2131232645;
                ps2.addModifier(new RectShape(emitMinX, emitMaxX, 1.0f, 0.0f));
                particleManager.addSystem(ps2);

                // ps3 sits at the unscaled half width, its y range starts at 0 rather than a
                // negative offset, and its direction base is 90.
                ParticleSystem ps3 = new ParticleSystem(ctx);
                ps3.indexOffset = QualityPresets.durations[type];
                ps3.setEmitInterval(QualityPresets.swayAmounts[type]);
                ps3.setEmitFraction(QualityPresets.dampAlt[type]);
                ps3.startSize = new RandomRange(5, PreferenceUtils.dpToPx(3.0f, ctx), PreferenceUtils.dpToPx(3.0f, ctx));
                ps3.setSizeVarianceScale(0.3f);
                ps3.sizeScale = large ? QualityPresets.highPeaks[type] : QualityPresets.highBiases[type];
                ps3.sizeVariance = QualityPresets.epsilonsAlt[type];
                ps3.emissionBudget = -1.0f;
                ps3.setYRange(0, this.boundWidth);
                ps3.setXRange(-PreferenceUtils.dpToPx(67.0f, ctx), emitMinY);
                ps3.lifeBase = QualityPresets.pulses[type];
                ps3.lifeVariance = QualityPresets.lerpRates[type];
                ps3.setSourcePosition((float) renderWidth, -PreferenceUtils.dpToPx(33.0f, ctx));
                ps3.setPositionVariance((float) renderWidth, 0.0f);
                ps3.sizeDecay = 0.0f;
                ps3.alphaDecay = 20.0f;
                ps3.transform.speed = 300.0f;
                ps3.transform.speedVariance = 40.0f;
                ps3.directionBase = 90.0f;
                ps3.directionVariance = 5.0f;
                ps3.spinBase = 0.0f;
                ps3.spinVariance = 70.0f;
                ps3.textureHandle = 2131232646;
                ps3.addModifier(new RectShape(emitMinX, emitMaxX, 1.0f, 0.0f));
                particleManager.addSystem(ps3);

                // Restarts after the four systems are registered.
                particleManager.start();
                break;
            }
        }
    }
}
