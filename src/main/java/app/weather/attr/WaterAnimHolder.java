/*
 * Holds a single SimulatedWaterAnim reference in a final field.
 */
package app.weather.attr;

public final class WaterAnimHolder {

    public final SimulatedWaterAnim anim;

    public WaterAnimHolder(SimulatedWaterAnim simulatedWaterAnim) {
        this.anim = simulatedWaterAnim;
    }
}
