package com.vivo.nuwaengine.resolve;

import android.view.View;

import com.vivo.nuwaengine.update.AppletUpdateHelper;

/**
 * Stand-in for the card engine (nuwaengine) SDK, which is not rebuilt: a card resolved from its
 * data, with its view and its update helper. The stand-in's view is a plain empty view.
 */
public class ResolvedCard {
    public final long cardId;
    public final String cardData;
    public final View resolvedView;
    public final AppletUpdateHelper updateHelper = new AppletUpdateHelper();

    public ResolvedCard(long cardId, String cardData, View resolvedView) {
        this.cardId = cardId;
        this.cardData = cardData;
        this.resolvedView = resolvedView;
    }

    public View getResolvedView() {
        return resolvedView;
    }

    public AppletUpdateHelper getAppletUpdateHelper() {
        return updateHelper;
    }
}
