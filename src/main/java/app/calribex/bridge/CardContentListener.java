/*
 * Content-change listener passed into the resolver options; it declares no members of its own.
 */
package app.calribex.bridge;

import com.vivo.nuwaengine.update.OnCardContentChangeListener;

public final class CardContentListener implements OnCardContentChangeListener {
}
