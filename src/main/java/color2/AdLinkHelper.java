package color2;

/**
 * The colour palette of a loaded picture that KNDrawableUtils' gradient helpers take. They read
 * none of it yet (the gradient uses the default colours), so it carries no members.
 */
public final class AdLinkHelper {
}
