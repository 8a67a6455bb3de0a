package app.reveal;

/**
 * 揭露信息: the reveal circle's centre and radius. A radius of Float.MAX_VALUE marks a reveal
 * that covers the whole view.
 */
public final class RevealInfo {
    public float centerX;
    public float centerY;
    public float radius;

    public RevealInfo() {
    }

    public RevealInfo(float centerX, float centerY, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    public RevealInfo(RevealInfo other) {
        this(other.centerX, other.centerY, other.radius);
    }
}
