package app.tabs;

/**
 * The kit's marker type of the objects that TabAnimationCallback stands for; it has no members.
 */
public interface AdObject {
}
