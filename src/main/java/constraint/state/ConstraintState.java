package constraint.state;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import androidx.constraintlayout.widget.R;

import java.util.ArrayList;

/**
 * One State of a ConstraintLayout StateSet (ConstraintLayout's own State is package-private): its
 * id, the constraints (or layout) it applies and the size Variants that can replace them.
 */
public final class ConstraintState {
    public int id;
    public final ArrayList<ConstraintVariant> variants = new ArrayList<>();
    public int constraintsId = -1;

    public ConstraintState(Context context, XmlResourceParser xmlResourceParser) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), R.styleable.State);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == R.styleable.State_android_id) {
                this.id = obtainStyledAttributes.getResourceId(index, this.id);
            } else if (index == R.styleable.State_constraints) {
                this.constraintsId = obtainStyledAttributes.getResourceId(index, this.constraintsId);
            }
        }
        obtainStyledAttributes.recycle();
    }
}
