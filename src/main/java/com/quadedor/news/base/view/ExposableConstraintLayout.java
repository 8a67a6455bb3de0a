/*
 * A ConstraintLayout that satisfies the Exposable interface by returning its public
 * itemsToDoExpose and reportType fields, always reporting non-prompt exposure with no prompt
 * option. Constructors funnel through a mask-based overload into the four-argument
 * ConstraintLayout constructor with defStyleRes 0.
 */
package com.quadedor.news.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vivo.expose.model.ExposeItem;
import com.vivo.expose.model.PromptlyExposeOption;
import com.vivo.expose.model.ReportType;

import com.vivo.expose.view.Exposable;

public class ExposableConstraintLayout extends ConstraintLayout implements Exposable {

    public ReportType reportType;
    /**
     * Starts as an empty array; reportType starts null until assigned.
     */
    public ExposeItem[] itemsToDoExpose = new ExposeItem[0];

    public ExposableConstraintLayout(Context context, AttributeSet attributeSet) {
        // Mask 12 has the 4 bit set (12 & 4 = 4), so defStyleAttr 0 is used.
        this(context, attributeSet, 0, 12, 0);
    }

    public ExposableConstraintLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // Mask 8 has the 4 bit clear (8 & 4 = 0), so the caller's defStyleAttr is kept.
        this(context, attributeSet, defStyleAttr, 8, 0);
    }

    // mask中第3位为1时使用默认的defStyleAttr
    public ExposableConstraintLayout(Context context,
            AttributeSet attributeSet, int defStyleAttr, int mask, int marker) {
        this(context, attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr, 0);
    }

    public ExposableConstraintLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public final boolean isPromptlyExpose() {
        return false;
    }

    @Override
    public ExposeItem[] getItemsToDoExpose() {
        return this.itemsToDoExpose;
    }

    @Override
    public ReportType getReportType() {
        return this.reportType;
    }

    @Override
    public PromptlyExposeOption getPromptlyOption() {
        return null;
    }
}
