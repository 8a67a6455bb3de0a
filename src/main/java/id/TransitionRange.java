/*
 * Holds the start and end angles, in degrees clockwise from up, of the blend bands around the four
 * corners that VisibleArcUtil tests progress against; toString prints all eight.
 */
package id;

public final class TransitionRange {
    public final VisibleArcUtil owner;
    public float blEnd;
    public float blStart;
    public float brEnd;
    public float brStart;
    public float tlEnd;
    public float tlStart;
    public float trEnd;
    public float trStart;

    public TransitionRange(VisibleArcUtil owner) {
        this.owner = owner;
    }

    @Override
    public final String toString() {
        return "TransitionRange{trStart=" + this.trStart + ", trEnd=" + this.trEnd + ", brStart=" + this.brStart + ", brEnd=" + this.brEnd + ", blStart=" + this.blStart + ", blEnd=" + this.blEnd + ", tlStart=" + this.tlStart + ", tlEnd=" + this.tlEnd + '}';
    }
}
