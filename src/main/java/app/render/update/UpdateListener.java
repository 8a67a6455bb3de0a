/*
 * Declares a per-step update with a float delta, plus a reset.
 */
package app.render.update;

public interface UpdateListener {
    void onUpdate(float delta);

    void reset();
}
