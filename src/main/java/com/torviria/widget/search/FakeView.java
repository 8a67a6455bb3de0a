/*
 * A View that stands in for another: it draws the target view onto its own canvas and measures
 * itself exactly to the target's measured size, ignoring the specs its parent gives.
 */
package com.torviria.widget.search;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class FakeView extends View {

    /**
     * onDraw skips drawing while this is null, but onMeasure reads it without a check, so it must
     * be set before the first measure.
     */
    public View fakedView;

    public FakeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public View getFakeView() {
        return fakedView;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if(fakedView != null) {
            fakedView.draw(canvas);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is copied exactly, so the target must already be measured; otherwise both sizes
        // come out as 0.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(fakedView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(fakedView.getMeasuredHeight(), MeasureSpec.EXACTLY)
        );
    }

    public void setFakedView(View fakedView) {
        this.fakedView = fakedView;
    }
}
