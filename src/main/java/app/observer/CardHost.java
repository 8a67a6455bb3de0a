package app.observer;

/**
 * The host of the bus cards (app.calribex.bridge.NuwaApi): ObserverManager hands it out as the
 * notification observer, the card views cast it back to NuwaApi.
 */
public interface CardHost {
}
