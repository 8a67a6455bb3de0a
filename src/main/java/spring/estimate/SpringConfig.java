/*
 * Plain holder of five float spring parameters, with no logic.
 */
package spring.estimate;

public final class SpringConfig {
	public float mass, stiffness, damping, threshold, precision;
}
