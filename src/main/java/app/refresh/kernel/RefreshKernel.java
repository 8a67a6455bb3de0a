package app.refresh.kernel;

/**
 * The refresh layout's side that a header or footer receives in RefreshComponent.onInitialized.
 * No component of the tree calls into it yet, so it carries no members.
 */
public interface RefreshKernel {
}
