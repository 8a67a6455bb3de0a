/*
 * An android.util.Property named "circularReveal" that lets an animator read and write a
 * RevealView's RevealInfo through getRevealInfo and setRevealInfo.
 */
package app.reveal;

import android.util.Property;

/**
 * 半径信息Property.
 */
public final class RevealInfoProperty extends Property<RevealView, RevealInfo> {
    public final static RevealInfoProperty REVEAL_INFO_PROPERTY = new RevealInfoProperty(RevealInfo.class, "circularReveal");

    public RevealInfoProperty(Class<RevealInfo> type, String name) {
        super(type, name);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public RevealInfo get(RevealView object) {
        return object.getRevealInfo();
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void set(RevealView object, RevealInfo value) {
        // When RevealInfoEvaluator drives this property, the value is its reused result object, so
        // setRevealInfo should copy the fields rather than keep the reference.
        object.setRevealInfo(value);
    }
}
