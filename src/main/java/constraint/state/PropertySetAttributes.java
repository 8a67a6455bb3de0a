/*
 * Reads alpha, visibility, visibility mode and motion progress for a view from a PropertySet
 * styleable attribute set into public fields. load also marks the instance as loaded.
 */
package constraint.state;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import android.view.View;
import androidx.constraintlayout.widget.R;

public final class PropertySetAttributes {
    public boolean loaded;
    public float alpha;
    public float motionProgress;
    public int visibility;
    public int visibilityMode;
    // android:visibility's enum order (ConstraintSet keeps its own copy private).
    private static final int[] VISIBILITY_FLAGS = {View.VISIBLE, View.INVISIBLE, View.GONE};

    public final void load(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.PropertySet);
        loaded = true;
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == R.styleable.PropertySet_android_alpha) {
                alpha = obtainStyledAttributes.getFloat(index, alpha);
            } else if (index == R.styleable.PropertySet_android_visibility) {
                visibility = obtainStyledAttributes.getInt(index, visibility);
                // The raw ordinal is replaced by the View constant; for example, gone reads as 2
                // and becomes View.GONE.
                visibility = VISIBILITY_FLAGS[visibility];
            } else if (index == R.styleable.PropertySet_visibilityMode) {
                visibilityMode = obtainStyledAttributes.getInt(index, visibilityMode);
            } else if (index == R.styleable.PropertySet_motionProgress) {
                motionProgress = obtainStyledAttributes.getFloat(index, motionProgress);
            }
        }
        // Recycled only after the loop, once every field has taken its value.
        obtainStyledAttributes.recycle();
    }
}
