package playback;

/**
 * The list item that a news video play control drives (its control view keeps it as controlListener).
 */
public interface ItemPlayCallback {
}
