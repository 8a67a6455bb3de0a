package com.vivo.nuwaengine.resolve;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Stand-in for the card engine (nuwaengine) SDK, which is not rebuilt: the process-wide registry
 * of resolved cards, keyed by card id.
 */
public class AppletManager {
    private static final AppletManager INSTANCE = new AppletManager();
    private final HashMap<Long, ResolvedCard> cards = new HashMap<>();

    public static AppletManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setResolvedCard(long cardId, ResolvedCard card) {
        cards.put(cardId, card);
    }

    public synchronized ResolvedCard getResolvedCard(long cardId) {
        return cards.get(cardId);
    }

    public synchronized void releaseResolvedCard(long cardId) {
        cards.remove(cardId);
    }

    public synchronized void releaseOtherCardsExcept(long cardId) {
        Iterator<Long> it = cards.keySet().iterator();
        while (it.hasNext()) {
            if (it.next() != cardId) {
                it.remove();
            }
        }
    }

    public synchronized void releaseAllCards() {
        cards.clear();
    }
}
