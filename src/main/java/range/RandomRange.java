package range;

/**
 * Small mutable holder of two floats, shared by the particle system and the spring animation.
 * Types 5 and 6 are particle pairs (x, y): a size, or a position or velocity; type 1 is a spring
 * state (value, velocity). type only selects how toString formats it.
 */
public final class RandomRange {
    public final int type;

    public float x;

    public float y;

    public float value;

    public float velocity;

    public RandomRange(int type) {
        this.type = type;
    }

    public RandomRange(int type, float x, float y) {
        this.type = type;
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        if (type == 1) {
            return "SpringState(value=" + value + ", velocity=" + velocity + ")";
        }
        return "RandomRange(" + x + ", " + y + ")";
    }
}
