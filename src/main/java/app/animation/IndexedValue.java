package app.animation;

/**
 * A value kept with its position, such as the end actions of a SpringAnimation (IndexedTag).
 */
public interface IndexedValue {
}
