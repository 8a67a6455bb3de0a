/*
 * Reads one Variant element's attributes into a constraint-set resource id and up to four size
 * bounds, then tests a width and height against those bounds in matches. The constructor builds
 * its attribute set from the parser's current element, so the parser must sit on the Variant start
 * tag when it is called.
 */
package constraint.state;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;

import androidx.constraintlayout.widget.R;

public final class ConstraintVariant {
    /**
     * Bound fields start as NaN, and matches treats NaN as absent, so only attributes actually
     * present in the XML restrict a size.
     */
    public float widthMoreThan = Float.NaN;
    public float heightMoreThan = Float.NaN;
    public float widthLessThan = Float.NaN;
    public float heightLessThan = Float.NaN;
    /**
     * Stays -1 unless a constraints attribute is read, in which case it holds that attribute's
     * resource id.
     */
    public int constraintsId = -1;

    public ConstraintVariant(Context context, XmlResourceParser xmlResourceParser) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), R.styleable.Variant);
        int indexCount = obtainStyledAttributes.getIndexCount();
        // getIndexCount and getIndex visit only attributes present on the element, so any field
        // whose attribute is missing keeps its initial value.
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == R.styleable.Variant_constraints) {
                int resourceId = obtainStyledAttributes.getResourceId(index, this.constraintsId);
                this.constraintsId = resourceId;
                String resourceTypeName = context.getResources().getResourceTypeName(resourceId);
                context.getResources().getResourceName(resourceId);
                "layout".equals(resourceTypeName);
            } else if (index == R.styleable.Variant_region_heightLessThan) {
                // getDimension returns the dimension converted to pixels with the current display
                // metrics, so every bound is compared in pixels.
                this.heightLessThan = obtainStyledAttributes.getDimension(index, this.heightLessThan);
            } else if (index == R.styleable.Variant_region_heightMoreThan) {
                this.heightMoreThan = obtainStyledAttributes.getDimension(index, this.heightMoreThan);
            } else if (index == R.styleable.Variant_region_widthLessThan) {
                this.widthLessThan = obtainStyledAttributes.getDimension(index, this.widthLessThan);
            } else if (index == R.styleable.Variant_region_widthMoreThan) {
                this.widthMoreThan = obtainStyledAttributes.getDimension(index, this.widthMoreThan);
            } else {
                Log.v("ConstraintLayoutStates", "Unknown tag");
            }
        }
        obtainStyledAttributes.recycle();
    }

    /**
     * The arguments are the width and height. Every bound is inclusive; for example, with widthMoreThan
     * = 600, a width of 600 matches and 599 does not. An unset bound never rejects.
     */
    public final boolean matches(float width, float height) {
        // Each set bound can only reject. A NaN argument makes every comparison false and so
        // passes all bounds.
        if (!Float.isNaN(this.widthMoreThan) && width < this.widthMoreThan) {
            return false;
        }
        if (!Float.isNaN(this.heightMoreThan) && height < this.heightMoreThan) {
            return false;
        }
        if (!Float.isNaN(this.widthLessThan) && width > this.widthLessThan) {
            return false;
        }
        // The last bound is folded into the return value; for example, with heightLessThan 800, a
        // height of 800 gives true and 801 gives false.
        if (Float.isNaN(this.heightLessThan) || !(height > this.heightLessThan)) {
            return true;
        }
        return false;
    }
}
