package animation;

/** A running animation, as an end listener is told of it. */
public abstract class Animation {
    public abstract boolean isRunning();

    public abstract void cancel();
}
