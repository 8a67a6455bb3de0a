package effects;

/**
 * What VTabItemStartOverImpl.setStartOverEffectCallback takes; nothing in the app calls that
 * setter (and its body keeps nothing), so the callback has no methods.
 */
public interface StartOverEffectCallback {
}
