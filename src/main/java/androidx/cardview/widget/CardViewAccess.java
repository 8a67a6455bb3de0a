package androidx.cardview.widget;

import android.graphics.Rect;

import java.lang.reflect.Field;

/**
 * CardView keeps its shadow bounds and content padding in package-private fields, and only its
 * delegate may set the view's padding (CardView.setPadding does nothing): this class, in the same
 * package, hands them to the app's copy of that delegate (news.view.cache.ViewHolderManager).
 */
public final class CardViewAccess {
    private CardViewAccess() {
    }

    public static Rect shadowBounds(CardView cardView) {
        return cardView.mShadowBounds;
    }

    public static Rect contentPadding(CardView cardView) {
        return cardView.mContentPadding;
    }

    /** Sets the view padding itself: the delegate pads by shadow padding plus content padding. */
    public static void setViewPadding(CardView cardView, int left, int top, int right, int bottom) {
        Rect content = cardView.mContentPadding;
        try {
            Field field = CardView.class.getDeclaredField("mCardViewDelegate");
            field.setAccessible(true);
            ((CardViewDelegate) field.get(cardView)).setShadowPadding(left - content.left, top - content.top,
                    right - content.right, bottom - content.bottom);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
