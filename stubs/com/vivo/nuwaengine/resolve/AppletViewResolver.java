package com.vivo.nuwaengine.resolve;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Stand-in for the card engine (nuwaengine) SDK, which is not rebuilt: resolves a card's view
 * from its data. The stand-in renders no card layout: each card gets a plain empty view, kept
 * by card id until it is released.
 */
public class AppletViewResolver {
    private static final AppletViewResolver INSTANCE = new AppletViewResolver();
    private final HashMap<Long, ResolvedCard> cards = new HashMap<>();
    public ResolverOptions options;

    public static AppletViewResolver getInstance() {
        return INSTANCE;
    }

    public void setResolveOptions(ResolverOptions options) {
        this.options = options;
    }

    public synchronized ResolvedCard getResolvedCard(long cardId, String cardData, Context context, ViewGroup parent) {
        if (context == null || cardData == null) {
            return null;
        }
        ResolvedCard card = new ResolvedCard(cardId, cardData, new View(context));
        cards.put(cardId, card);
        return card;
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
