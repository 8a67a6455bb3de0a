package filters;

/**
 * Picks the elements a render-engine SmartList query, removal or call acts on.
 */
public interface ElementFilter {
    boolean matches(Object element);
}
