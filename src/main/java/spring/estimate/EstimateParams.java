package spring.estimate;

import java.lang.ref.WeakReference;

/**
 * Inputs of a spring-back estimate: mass, stiffness and damping of the spring, the start and end
 * values and start velocity, the value threshold and the velocity limit (62.5 times the threshold,
 * one 16 ms frame), the frame length in ms that the sampling uses as its step count, the solver
 * picked for the damping case, and the context whose display rate sets the frame length.
 */
public final class EstimateParams {
    public float mass;
    public float stiffness;
    public float damping;
    public float startValue;
    public float endValue;
    public float velocity;
    public float threshold;
    public float limit;
    public float deltaTimeSec;
    public SpringEstimator solver;
    public WeakReference contextRef;

    /**
     * The inputs of a physics.SpringEstimator: its velocityThreshold bounds the value, its
     * positionThreshold the velocity, and its frameIntervalMs divides the sampled span.
     */
    public static EstimateParams of(physics.SpringEstimator model) {
        EstimateParams params = new EstimateParams();
        params.mass = model.mass;
        params.stiffness = model.stiffness;
        params.damping = model.damping;
        params.threshold = model.velocityThreshold;
        params.limit = model.positionThreshold;
        params.deltaTimeSec = model.frameIntervalMs;
        return params;
    }
}
