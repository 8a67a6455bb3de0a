package holder;

/**
 * A float that a spring animates when no view property is given (app.animation.SpringAnimation,
 * VDialog's drag-dismiss position). type tells the merged roles apart; every role keeps the same
 * value.
 */
public final class FloatHolder {
    public final int type;
    public float value;

    public FloatHolder(float value) {
        this.type = 0;
        this.value = value;
    }
}
