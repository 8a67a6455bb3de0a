package effect;

/**
 * A glow with an inner and an outer layer, each with its own progress (0..1): the target of
 * app.ui.image.CompositeBridge type 19, whose animation splits one progress evenly between them.
 */
public final class GlowEffect {
    public float innerProgress;
    public float outerProgress;

    public void setInnerProgress(float progress) {
        this.innerProgress = progress;
    }

    public void setOuterProgress(float progress) {
        this.outerProgress = progress;
    }
}
