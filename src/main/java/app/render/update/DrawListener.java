/*
 * Declares one callback, onDraw, taking nothing and returning nothing.
 */
package app.render.update;

public interface DrawListener {
    void onDraw();
}
