package callbacks;

/**
 * What a render-engine SmartList hands each (filtered) element to.
 */
public interface ElementCallback {
    void call(Object element);
}
