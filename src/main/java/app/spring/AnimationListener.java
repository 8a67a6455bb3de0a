package app.spring;

/**
 * Callbacks of a ReboundSpring's life: it starts moving, it comes to rest, its end value changes,
 * and each update of its state.
 */
public abstract class AnimationListener {
    public abstract void onActivate();

    public abstract void onAtRest();

    public abstract void onEndStateChange();

    public abstract void onUpdate(ReboundSpring spring);
}
