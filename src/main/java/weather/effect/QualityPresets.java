/*
 * Holds fixed tuning tables as public static final arrays that the class never reads itself. Every
 * array has exactly three entries, so one index from 0 to 2 picks a matching column from all of
 * them; any other index throws ArrayIndexOutOfBoundsException. The class is abstract and has no
 * instance members, so it is used only through its static fields. The final modifier fixes only
 * the array references: any caller can still overwrite an element, and the change is seen by every
 * other reader.
 */
package weather.effect;

public abstract class QualityPresets {

	/**
	 * Each entry here is twice the matching smallWidths entry, for example 300 at index 2 against
	 * 150.
	 */
	public static final int[] baseWidths = { 100, 150, 300 };
	public static final int[] smallWidths = { 50, 75, 150 };
	public static final int[] tileCounts = { 6, 15, 25 };

	public static final float[] scaleSteps = { 50f, 75f, 150f };
	public static final float[] radii = { 27f, 40f, 80f };
	public static final float[] strokeWidths = { 3f, 8f, 10f };

	/**
	 * For each index the minimum stays below the maximum, for example 1400 against 2400 at index
	 * 2.
	 */
	public static final int[] cacheMinMs = { 1000, 1000, 1400 };
	public static final int[] cacheMaxMs = { 2000, 2000, 2400 };
	/**
	 * Each expiry exceeds the matching cacheMaxMs value, by 1600 at every index, for example 4000
	 * against 2400.
	 */
	public static final int[] expiryMs = { 3600, 3600, 4000 };

	/**
	 * Both opacity tables peak at index 1 rather than index 2, and each opacityMid entry is 90
	 * percent of opacityHigh, for example 0.72 against 0.80.
	 */
	public static final float[] opacityHigh = { 0.50f, 1.00f, 0.80f };
	public static final float[] opacityMid = { 0.45f, 0.90f, 0.72f };

	public static final float[] fadeRates = { 0.10f, 0.10f, 0.40f };

	/**
	 * Unlike most tables here, this one falls as the index rises: 30, then 12, then 6.
	 */
	public static final int[] retryLimits = { 30, 12, 6 };

	public static final int[] threadCounts = { 2, 10, 10 };

	public static final float[] jitterRatios = { 0.10f, 0.15f, 0.15f };

	public static final int[] frameIntervals = { 60, 90, 180 };

	public static final float[] maxDistances = { 10f, 15f, 30f };
	public static final float[] dampings = { 0.3f, 0.3f, 0.3f };
	public static final float[] thresholds = { 0.8f, 0.8f, 0.9f };

	public static final float[] ratios = { 0.52f, 0.52f, 0.52f };
	public static final float[] lowRatios = { 0.20f, 0.20f, 0.20f };

	public static final float[] spacings = { 5f, 5f, 5f };
	public static final float[] tolerances = { 0.1f, 0.1f, 0.1f };

	/**
	 * Holds the same values as smallWidths and sizeLimitsAlt, but as a separate array, so writing
	 * to one leaves the others unchanged.
	 */
	public static final int[] sizeLimits = { 50, 75, 150 };

	public static final float[] distances = { 10f, 15f, 30f };
	public static final float[] weights = { 0.3f, 0.3f, 0.3f };

	public static final float[] levelScales = { 0.75f, 0.75f, 1.00f };
	public static final float[] gammas = { 0.49f, 0.49f, 0.49f };

	public static final float[] epsilons = { 0.1f, 0.1f, 0.1f };
	public static final float[] margins = { 5f, 5f, 5f };
	public static final float[] offsets = { 0.1f, 0.1f, 0.1f };

	public static final int[] delays = { 30, 90, 180 };
	public static final float[] amplitudes = { 5f, 15f, 30f };

	public static final float[] frictions = { 0.3f, 0.3f, 0.3f };
	public static final float[] limits = { 0.9f, 0.9f, 0.9f };
	public static final float[] highRatios = { 0.59f, 0.59f, 0.59f };

	public static final float[] biases = { 0.1f, 0.1f, 0.1f };
	public static final float[] pads = { 5f, 5f, 5f };

	public static final float[] floors = { 0.1f, 0.1f, 0.1f };
	/**
	 * This is the only long table, so a caller can store an entry in a long without a cast.
	 */
	public static final long[] timeouts = { 30000L, 40000L, 50000L };

	public static final int[] counts = { 20, 30, 60 };
	public static final float[] sizes = { 6f, 10f, 20f };
	public static final float[] drags = { 0.3f, 0.3f, 0.3f };
	public static final float[] shares = { 0.1f, 0.1f, 0.1f };

	public static final float[] rates = { 0.065f, 0.065f, 0.065f };
	public static final float[] coefficients = { 0.15f, 0.15f, 0.15f };
	public static final float[] caps = { 5f, 5f, 5f };
	public static final float[] minRatios = { 0.1f, 0.1f, 0.1f };
	public static final int[] intervals = { 60, 90, 180 };

	public static final float[] radiiLarge = { 10f, 15f, 30f };
	public static final float[] decays = { 0.3f, 0.3f, 0.3f };
	public static final float[] peaks = { 0.8f, 0.8f, 0.8f };

	public static final float[] factors = { 0.52f, 0.52f, 0.52f };
	public static final float[] lowFactors = { 0.20f, 0.20f, 0.20f };

	public static final float[] spans = { 5f, 5f, 5f };
	public static final float[] deltas = { 0.1f, 0.1f, 0.1f };

	public static final int[] sizeLimitsAlt = { 50, 75, 150 };

	public static final float[] heights = { 10f, 15f, 30f };
	public static final float[] smoothings = { 0.3f, 0.3f, 0.3f };
	public static final float[] alphas = { 0.75f, 0.75f, 0.75f };
	public static final float[] betas = { 0.49f, 0.49f, 0.49f };

	public static final float[] jitters = { 0.1f, 0.1f, 0.1f };
	public static final float[] waits = { 5f, 5f, 5f };
	public static final float[] noises = { 0.1f, 0.1f, 0.1f };

	public static final int[] durations = { 30, 90, 180 };

	public static final float[] swayAmounts = { 5f, 15f, 30f };
	public static final float[] dampAlt = { 0.3f, 0.3f, 0.3f };
	public static final float[] highPeaks = { 0.9f, 0.9f, 0.9f };
	public static final float[] highBiases = { 0.59f, 0.59f, 0.59f };
	public static final float[] epsilonsAlt = { 0.1f, 0.1f, 0.1f };

	public static final float[] pulses = { 5f, 5f, 5f };
	public static final float[] lerpRates = { 0.1f, 0.1f, 0.1f };
	public static final float[] easings = { 0.6f, 0.6f, 0.6f };

	public static final float[] shrinks = { 0.3f, 0.3f, 0.3f };
	public static final float[] halves = { 0.5f, 0.5f, 0.5f };
	/**
	 * Every entry is zero, so reading any index always gives 0f until a caller overwrites an
	 * element.
	 */
	public static final float[] zeros = { 0f, 0f, 0f };

	public static final float[] shakeAmounts = { 2.5f, 2.5f, 2.5f };
	public static final float[] maxShakes = { 3.8f, 3.8f, 3.8f };

}
