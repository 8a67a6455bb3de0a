/*
 * Holds motion-related values for one view and fills them from a Motion styleable attribute set.
 * load maps each attribute index present through the static keyMap to a small case code and stores
 * the typed value in the field for that code. copyFrom duplicates another instance field by field.
 * loaded records that load has run.
 */
package constraint.state;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.R;

import androidx.constraintlayout.core.motion.utils.Easing;

public final class MotionAttributes {
    /**
     * Set by load before any attribute is read, so it becomes true even when the set holds none of
     * the Motion attributes.
     */
    public boolean loaded;
    public int relativeTo    ;
    public String easing;
    public int pathArc;
    public float pathRotate;
    public int drawPath      ;
    public float motionStagger ;

    /**
     * Copies all seven fields; easing ends up sharing the same immutable String.
     */
    public final void copyFrom(MotionAttributes motionAttributes) {
        loaded = motionAttributes.loaded;
        relativeTo = motionAttributes.relativeTo;
        easing = motionAttributes.easing;
        pathArc = motionAttributes.pathArc;
        drawPath = motionAttributes.drawPath;
        pathRotate = motionAttributes.pathRotate;
        motionStagger = motionAttributes.motionStagger;
    }

    public final void load(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.Motion);
        loaded = true;
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            // keyMap.get returns 0 for an index it does not hold, and no branch acts on 0, so
            // attributes without a mapping are ignored.
            int caseCode = keyMap.get(index);
            if (caseCode == 1) {
                pathRotate = obtainStyledAttributes.getFloat(index, pathRotate);
            } else if (caseCode == 2) {
                pathArc = obtainStyledAttributes.getInt(index, pathArc);
            } else if (caseCode == 3) {
                // Type 3 is TypedValue.TYPE_STRING, so a string is kept as written. Any other
                // value is used as an index into Easing.NAMED_EASING, and an index outside that
                // array throws.
                if (obtainStyledAttributes.peekValue(index).type == 3) {
                    easing = obtainStyledAttributes.getString(index);
                } else {
                    easing = Easing.NAMED_EASING[obtainStyledAttributes.getInteger(index, 0)];
                }
            } else if (caseCode != 4) {
                if (caseCode == 5) {
                    relativeTo = lookupID(obtainStyledAttributes, index, ConstraintSet.UNSET);
                } else if (caseCode != 6) {
                } else {
                    motionStagger = obtainStyledAttributes.getFloat(index, motionStagger);
                }
            } else {
                // Unlike the other branches, this one passes 0 as the default rather than the
                // field's current value.
                drawPath = obtainStyledAttributes.getInt(index, 0);
            }
        }
        obtainStyledAttributes.recycle();
    }

    // ConstraintSet.lookupID, private in the served library: a reference id, else the integer id.
    private static int lookupID(TypedArray a, int index, int def) {
        // getResourceId returns def when the value is not a reference, and only a result of -1
        // triggers the integer read. For example, a reference yields its resource id, while a
        // literal 5 first yields -1 and then 5.
        int ret = a.getResourceId(index, def);
        return ret == -1 ? a.getInt(index, -1) : ret;
    }

    static {
        // The final keyMap is assigned here even though its declaration comes later, which Java
        // allows for a plain assignment. Keys are indices within R.styleable.Motion; values are
        // the case codes that load branches on.
        SparseIntArray sparseIntArray = new SparseIntArray();
        keyMap = sparseIntArray;
        sparseIntArray.append(R.styleable.Motion_motionPathRotate, 1);
        sparseIntArray.append(R.styleable.Motion_pathMotionArc, 2);
        sparseIntArray.append(R.styleable.Motion_transitionEasing, 3);
        sparseIntArray.append(R.styleable.Motion_drawPath, 4);
        sparseIntArray.append(R.styleable.Motion_animateRelativeTo, 5);
        sparseIntArray.append(R.styleable.Motion_motionStagger, 6);
    }

    public static final SparseIntArray keyMap;
}
