/*
 * Adds exposure reporting to a constraint layout, taking its batch option and event type from
 * DoubleColumnReportConfig. bindReportItem sets the item to report and the event type on the base
 * class.
 */
package com.quadedor.news.view

import android.content.Context
import android.util.AttributeSet
import com.quadedor.news.base.report.KNNewsExposeReportItem
import com.quadedor.news.base.view.ExposableConstraintLayout
import app.news.report.DoubleColumnReportConfig
import com.vivo.expose.model.ExposeItem
import com.vivo.expose.model.PromptlyExposeOption

open class KNNewsExposableConstraintLayout : ExposableConstraintLayout {
    /**
     * Both constructors pass 0 as the last style argument to the base class.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr, 0)

    override fun getPromptlyOption(
    ): PromptlyExposeOption? {
        return DoubleColumnReportConfig.batchConfig
    }

    fun bindReportItem(exposeItem: KNNewsExposeReportItem?) {
        reportType =
            DoubleColumnReportConfig.exposeEventConfig
        // A null item yields an empty array rather than an array holding null.
        itemsToDoExpose = arrayOf<ExposeItem?>(exposeItem).filterNotNull().toTypedArray()
    }
}
