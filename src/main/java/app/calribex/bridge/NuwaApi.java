/*
 * Bridges the host's card calls to the Nuwa applet engine and keeps each card in two registries:
 * the view resolver, which turns card data into a ResolvedCard and its view, and the applet
 * manager, which lookups check first. createAndBindCard resolves a card, records it in the
 * manager, tags its view with the source entity and places the view in the parent.
 * updateCardContent and removeCard later find the card by the same id, trying the manager first
 * and the resolver second. The constructor configures the shared resolver singleton, and
 * releaseAll ends the object's use by dropping both references.
 */
package app.calribex.bridge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.nuwaengine.resolve.AppletManager;
import com.vivo.nuwaengine.resolve.AppletViewResolver;
import com.vivo.nuwaengine.resolve.ResolvedCard;
import com.vivo.nuwaengine.resolve.ResolverOptions;
import com.vivo.vipc.common.database.entity.NotificationTableEntity;

import app.observer.CardHost;
import vipc.producer.VipcLog;

public final class NuwaApi implements CardHost {
    public AppletManager appletManager;
    public AppletViewResolver viewResolver;

    public NuwaApi(Context context) {
        this.appletManager = AppletManager.getInstance();
        this.viewResolver = AppletViewResolver.getInstance();
        // Applets are stored under a fixed path, click events are intercepted, and content changes
        // go to a CardContentListener; these options apply to the process-wide resolver instance.
        ResolverOptions options = (new ResolverOptions.Builder(context)).setAppletStoragePath("/data/bbkcore").setInterceptClickEvent(true).setOnCardContentChangeListener(new CardContentListener()).build();
        this.viewResolver.setResolveOptions(options);
    }

    /**
     * Returns the resolved view, or null when no card resolves or when the resolved card has no
     * view.
     */
    public final View createAndBindCard(Context context, ViewGroup parentView, long cardId, String cardData, String cardStyle, Object entity) {
        View resolvedView = null;
        ResolvedCard card = this.viewResolver.getResolvedCard(cardId, cardData, context, parentView);
        if (card == null) {
            // On failure the resolver is still asked to release cardId, so the failed id is not
            // left registered there.
            this.viewResolver.releaseResolvedCard(cardId);
            VipcLog.debug("NuwaApi", "createAndBindCard: error null card");
        } else {
            // The card is recorded in the manager even if it turns out to have no view below; the
            // lookups in removeCard and updateCardContent try the manager first.
            this.appletManager.setResolvedCard(cardId, card);
            resolvedView = card.getResolvedView();
            if (resolvedView != null) {
                // The view carries its source entity under this tag key; updateCardContent
                // replaces it under the same key and removeCard clears it.
                resolvedView.setTag(2131296256, entity);
                if (parentView != null) {
                    // The parent is emptied first, so afterwards it holds only the new card view.
                    if (parentView.getChildCount() != 0) {
                        VipcLog.debug("NuwaApi", "createAndBindCard: remove all child views");
                        parentView.removeAllViews();
                    }

                    VipcLog.debug("NuwaApi", "createAndBindCard: add child view");
                    parentView.addView(resolvedView);
                }

                VipcLog.debug("NuwaApi", "createAndBindCard: card view generated");
                // The style is applied only after the view exists and is attached; a card without
                // a view gets no style update.
                card.getAppletUpdateHelper().applyUpdateForCard(cardStyle);
            }
        }

        return resolvedView;
    }

    /**
     * Both fields are nulled, so a second call does nothing, but releaseAllCards, removeCard,
     * releaseOtherCardsExcept and updateCardContent would then throw NullPointerException; call
     * this last.
     */
    public final void releaseAll() {
        if (this.viewResolver != null) {
            this.viewResolver.releaseAllCards();
            this.viewResolver = null;
        }

        if (this.appletManager != null) {
            this.appletManager.releaseAllCards();
            this.appletManager = null;
        }
    }

    /**
     * Releases the cards but keeps both engine references, so the object can go on creating cards.
     */
    public final void releaseAllCards() {
        VipcLog.debug("NuwaApi", "releaseAllCards");
        this.viewResolver.releaseAllCards();
        this.appletManager.releaseAllCards();
    }

    public final void removeCard(long cardId) {
        VipcLog.debug("NuwaApi", "removeCard: enter id=" + cardId);
        ResolvedCard resolvedCard = this.appletManager.getResolvedCard(cardId);
        if (resolvedCard == null) {
            VipcLog.debug("NuwaApi", "removeCard: fallback to fetch resolvedCard");
            // The resolver is asked by id alone, without card data, so this only looks up an
            // existing card and never resolves a new one.
            resolvedCard = this.viewResolver.getResolvedCard(cardId);
        }

        if (resolvedCard == null) {
            VipcLog.debug("NuwaApi", "removeCard: resolvedCard is null");
        } else {
            View resolvedView = resolvedCard.getResolvedView();
            if (resolvedView != null) {
                // The entity tag is cleared before release, so the view no longer refers to the
                // entity.
                resolvedView.setTag(2131296256, null);
            }

            // Both registries release the id, matching the two places createAndBindCard and the
            // resolver keep it.
            this.viewResolver.releaseResolvedCard(cardId);
            this.appletManager.releaseResolvedCard(cardId);
        }
    }

    public final void releaseOtherCardsExcept(long cardId) {
        VipcLog.debug("NuwaApi", "releaseOtherCardsExcept: enter id=" + cardId);
        // Both registries must drop the same set, otherwise one would keep cards the other has
        // released.
        this.viewResolver.releaseOtherCardsExcept(cardId);
        this.appletManager.releaseOtherCardsExcept(cardId);
    }

    public final void updateCardContent(NotificationTableEntity entity) {
        VipcLog.debug("NuwaApi", "updateCardContent: enter " + entity);
        if (entity == null) {
            VipcLog.debug("NuwaApi", "updateCardContent: notificationTableEntity is null");
        } else {
            // The entity's mId is the card id used at creation; the lookup order is manager first,
            // then resolver.
            ResolvedCard cachedCard = this.appletManager.getResolvedCard(entity.mId);
            ResolvedCard resolvedCard;
            if (cachedCard == null) {
                VipcLog.debug("NuwaApi", "updateCardContent: fallback to fetch resolvedCard");
                resolvedCard = this.viewResolver.getResolvedCard(entity.mId);
            } else {
                resolvedCard = cachedCard;
            }

            // An unknown id is ignored; no new card is created for it here.
            if (resolvedCard == null) {
                VipcLog.debug("NuwaApi", "updateCardContent: resolvedCard is null, just return");
            } else {
                View resolvedView = resolvedCard.getResolvedView();
                if (resolvedView != null) {
                    resolvedView.setTag(2131296256, entity);
                }

                // Replaces the card content with the entity's Nuwa JSON after the view's tag has
                // been updated to the new entity.
                resolvedCard.getAppletUpdateHelper().applyUpdateForCard(entity.mNuwaJsonContent);
            }
        }
    }
}
