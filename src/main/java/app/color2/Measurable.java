/*
 * Abstract base whose subclasses report one integer through measure().
 */
package app.color2;

public abstract class Measurable {
    public abstract int measure();
}
