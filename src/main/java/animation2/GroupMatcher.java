/*
 * Predicate for removeIf over the dispatcher's groups: kind 0 matches groups whose owner is the
 * target by reference, and any other kind matches groups whose parent is the target.
 */
package animation2;

import java.util.function.Predicate;

/**
 * Matches groups by owner or by parent group.
 */
public final class GroupMatcher implements Predicate<AnimationGroup> {
    public final int kind;

    public GroupMatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(AnimationGroup group) {
        switch (kind) {
            case OWNER:
                return group.owner == target;

            default:
                return group.parent == target;
        }
    }

    public final Object target;
    private static final int OWNER = 0;
}
