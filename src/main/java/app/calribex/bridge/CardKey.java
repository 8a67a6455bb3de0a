/*
 * Immutable key for a card that is equal to another key when card type, applet id and tag match;
 * hashCode uses the same three fields, so equal keys always hash alike.
 */
package app.calribex.bridge;

import java.util.Objects;

public final class CardKey {
    public final String appletId;
    public final int cardType;
    public final String path;
    public final String tag;

    /**
     * The parameter order (type, tag, appletId, path) differs from the field order, so arguments
     * are easy to swap at call sites.
     */
    public CardKey(int cardType, String tag, String appletId, String path) {
        this.appletId = appletId;
        this.cardType = cardType;
        this.tag = tag;
        this.path = path;
    }

    // path is not part of the identity
    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
        } else {
            result = false;
            if (other != null) {
                // Because the class is final, this exact class comparison rejects only objects
                // that are not CardKey.
                if (CardKey.class != other.getClass()) {
                    result = false;
                } else {
                    CardKey key = (CardKey) other;
                    // appletId and tag are dereferenced on this key, so both must be non-null or
                    // equals throws NullPointerException.
                    result = this.cardType == key.cardType && this.appletId.equals(key.appletId) && this.tag.equals(key.tag);
                }
            }
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Hashes appletId, cardType and tag but not path, to match equals; two keys that differ
        // only in path hash the same and compare equal.
        Object boxedCardType = this.cardType;
        Object[] values = new Object[3];
        values[0] = this.appletId;
        values[1] = boxedCardType;
        values[2] = this.tag;
        return Objects.hash(values);
    }
}
