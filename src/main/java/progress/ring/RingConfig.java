/*
 * Plain holder of ring colours and integer sizes read by ProgressRingDrawable.
 */
package progress.ring;

public final class RingConfig {
	public int progressColor, trackColor;
	public int size, padding;
	public int tickLength, strokeWidth;
}
