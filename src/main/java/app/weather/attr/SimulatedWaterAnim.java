package app.weather.attr;

import android.view.VelocityTracker;

import androidx.dynamicanimation.animation.SpringForce;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.vivo.weather.utils.WeatherLog;

import java.lang.reflect.Field;

import motion.SpringMotion;

/**
 * The city list's "water" drag effect: the scale, lift and tilt springs of the dragged row and the
 * drag velocity, read from the ItemTouchHelper's own VelocityTracker (WaterDragCallback drives it).
 */
public final class SimulatedWaterAnim {
    public final ScaleYProperty scaleProperty = new ScaleYProperty();
    public final SpringMotion scaleAnimation = new SpringMotion();
    public final SpringMotion liftAnimation = new SpringMotion();
    public final SpringMotion tiltAnimation = new SpringMotion();
    public final SpringForce scaleSpring = new SpringForce();
    public final SpringForce liftSpring = new SpringForce();
    public final SpringForce tiltSpring = new SpringForce();
    public boolean touchDown;
    public boolean touchUp;
    public float velocity;
    public float velFinal;
    /** Lift target on release: the row settles back flat. */
    public float releaseValue;
    public VelocityTracker velocityTracker;
    public Field velocityTrackerField;

    public SimulatedWaterAnim() {
        try {
            velocityTrackerField = ItemTouchHelper.class.getDeclaredField("mVelocityTracker");
            velocityTrackerField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            WeatherLog.error("SimulatedWaterAnim", "SimulatedWaterAnim: " + e.getMessage());
        }
    }
}
