package com.vivo.nuwaengine.update;

/**
 * Stand-in for the card engine (nuwaengine) SDK, which is not rebuilt: the listener a host hands
 * to the resolver options to hear of card content changes. The stand-in engine reports none.
 */
public interface OnCardContentChangeListener {
}
