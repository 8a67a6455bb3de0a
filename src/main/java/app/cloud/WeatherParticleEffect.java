/*
 * Rebuilds the particle scene as three layered particle systems that share one icon texture and
 * differ in size, start point and heading. setup pauses the manager, empties its systems, adds the
 * new layers and restarts it, so calling it again replaces the scene instead of adding to it.
 * Emission, life and scale values come from QualityPresets arrays indexed by type. hasFlags
 * switches each layer's sizeScale between two of those tables. Spawn areas are derived from
 * boundHeight and boundWidth.
 */
package app.cloud;

import android.content.Context;

import com.vivo.weather.dynamic.particle.ParticleSystem;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DeviceUtils;

import range.RandomRange;
import weather.effect.QualityPresets;

public final class WeatherParticleEffect extends render.WeatherParticleRenderer {
    /**
     * Indexed by flags in setup, so flags must lie in 0 to 3; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] ICON_RES_IDS = {
            2131232558,
            2131232559,
            2131232553,
            2131232560
    };

    @Override
    public final void setup() {
        // Pausing and clearing first lets setup run again without leaving the previous layers
        // alive.
        this.particleManager.pause();
        this.particleManager.systems.clear();
        int textureHandle = ICON_RES_IDS[this.flags];
        PreferenceUtils.dpToPx(40.0f, this.context);
        PreferenceUtils.dpToPx(360.0f, this.context);
        // Spawn spans are fractions of boundHeight truncated to int. With boundHeight 1000, i is
        // 300 and i2 is 600; with 1001 they are still 300 and 600.
        float f = this.boundHeight;
        int i = (int) (f * 0.3f);
        int i2 = (int) (f * 0.6f);

        // The first layer has a 2dp start size and the widest variance scale, 0.5. It spawns at y
        // = 0.9 × i with a vertical variance of i; for boundHeight 1000 that is 270 with variance
        // 300.
        ParticleSystem particle1 = new ParticleSystem(this.context);
        particle1.indexOffset = QualityPresets.frameIntervals[this.type];
        particle1.setEmitInterval(QualityPresets.maxDistances[this.type]);
        particle1.setEmitFraction(QualityPresets.dampings[this.type]);
        String deviceType = DeviceUtils.getDeviceType();
        particle1.startSize = new RandomRange(5, PreferenceUtils.dpToPx(2.0f, this.context), PreferenceUtils.dpToPx(2.0f, this.context));
        particle1.setSizeVarianceScale(0.5f);
        boolean hasFlags = this.hasFlags;
        // hasFlags picks between two preset tables for sizeScale. Every other preset value in a
        // layer comes from a single table.
        particle1.sizeScale = hasFlags ? QualityPresets.thresholds[this.type] : QualityPresets.ratios[this.type];
        particle1.sizeVariance = QualityPresets.lowRatios[this.type];
        particle1.emissionBudget = -1.0f;
        particle1.lifeBase = QualityPresets.spacings[this.type];
        particle1.lifeVariance = QualityPresets.tolerances[this.type];
        // Y bounds run from minus 17dp to boundWidth, while X bounds run from minus 67dp to i2,
        // which comes from boundHeight.
        particle1.setYRange(-PreferenceUtils.dpToPx(17.0f, this.context), this.boundWidth);
        particle1.setXRange(-PreferenceUtils.dpToPx(67.0f, this.context), i2);
        particle1.setSourcePosition(0.0f, 0.9f * i);
        particle1.setPositionVariance(0.0f, i);
        particle1.sizeDecay = 0.0f;
        particle1.alphaDecay = 20.0f;
        // Start offsets step down across the layers: 800/50 here, then 600/40 and 400/40 in the
        // next two.
        particle1.transform.startX = 800.0f;
        particle1.transform.startY = 50.0f;
        // The heading is 355 here and -5 in the second layer, values that differ by exactly 360.
        // The third layer uses 0, and all three use a variance of 5.
        particle1.directionBase = 355.0f;
        particle1.directionVariance = 5.0f;
        particle1.spinBase = 0.0f;
        particle1.spinVariance = 70.0f;
        particle1.textureHandle = textureHandle;
        this.particleManager.addSystem(particle1);

        // The second layer has a larger 3dp start size and a 0.4 variance scale, with bounds and
        // source placed like the first layer's.
        ParticleSystem particle2 = new ParticleSystem(this.context);
        particle2.indexOffset = QualityPresets.sizeLimits[this.type];
        particle2.setEmitInterval(QualityPresets.distances[this.type]);
        particle2.setEmitFraction(QualityPresets.weights[this.type]);
        particle2.startSize = new RandomRange(5, PreferenceUtils.dpToPx(3.0f, this.context), PreferenceUtils.dpToPx(3.0f, this.context));
        particle2.setSizeVarianceScale(0.4f);
        particle2.sizeScale = hasFlags ? QualityPresets.levelScales[this.type] : QualityPresets.gammas[this.type];
        particle2.sizeVariance = QualityPresets.epsilons[this.type];
        particle2.emissionBudget = -1.0f;
        particle2.setYRange(-PreferenceUtils.dpToPx(17.0f, this.context), this.boundWidth);
        particle2.setXRange(-PreferenceUtils.dpToPx(67.0f, this.context), i2);
        particle2.lifeBase = QualityPresets.margins[this.type];
        particle2.lifeVariance = QualityPresets.offsets[this.type];
        particle2.setSourcePosition(0.0f, 0.9f * i);
        particle2.setPositionVariance(0.0f, i);
        particle2.sizeDecay = 0.0f;
        particle2.alphaDecay = 20.0f;
        particle2.transform.startX = 600.0f;
        particle2.transform.startY = 40.0f;
        particle2.directionBase = -5.0f;
        particle2.directionVariance = 5.0f;
        particle2.spinBase = 0.0f;
        particle2.spinVariance = 70.0f;
        particle2.textureHandle = textureHandle;
        this.particleManager.addSystem(particle2);

        // The third layer spawns at y = i instead of 0.9 × i, and its Y bounds start at 0 rather
        // than minus 17dp.
        ParticleSystem particle3 = new ParticleSystem(this.context);
        particle3.indexOffset = QualityPresets.delays[this.type];
        particle3.setEmitInterval(QualityPresets.amplitudes[this.type]);
        particle3.setEmitFraction(QualityPresets.frictions[this.type]);
        particle3.startSize = new RandomRange(5, PreferenceUtils.dpToPx(2.0f, this.context), PreferenceUtils.dpToPx(2.0f, this.context));
        particle3.setSizeVarianceScale(0.3f);
        particle3.sizeScale = hasFlags ? QualityPresets.limits[this.type] : QualityPresets.highRatios[this.type];
        particle3.sizeVariance = QualityPresets.biases[this.type];
        particle3.emissionBudget = -1.0f;
        particle3.setYRange(0, this.boundWidth);
        particle3.setXRange(-PreferenceUtils.dpToPx(67.0f, this.context), i2);
        particle3.lifeBase = QualityPresets.pads[this.type];
        particle3.lifeVariance = QualityPresets.floors[this.type];
        particle3.setSourcePosition(0.0f, i);
        particle3.setPositionVariance(0.0f, i);
        particle3.sizeDecay = 0.0f;
        particle3.alphaDecay = 20.0f;
        particle3.transform.startX = 400.0f;
        particle3.transform.startY = 40.0f;
        particle3.directionBase = 0.0f;
        particle3.directionVariance = 5.0f;
        particle3.spinBase = 0.0f;
        particle3.spinVariance = 70.0f;
        particle3.textureHandle = textureHandle;
        this.particleManager.addSystem(particle3);

        // Emission restarts only after all three layers are registered.
        this.particleManager.start();
    }

    /**
     * flags selects the icon texture in setup; qualityType is passed to the base constructor.
     */
    public WeatherParticleEffect(Context context, int flags, int qualityType) {
        super(context, flags, qualityType);
    }
}
