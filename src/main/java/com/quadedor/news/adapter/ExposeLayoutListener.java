/*
 * Runs one deferred task after a view tree's next global layout and then unregisters itself, so
 * each registration fires once. The kind field picks the task: 0 measures an OperationViewHolder's
 * cover and root, 1 measures a KNNewsVideoViewHolder's cover and derives its item height, and any
 * other kind runs a plain Runnable for a view. For kinds 0 and 1 the sizes go to
 * ExposeReportHelper.fillCoverSize, and a non-null result replaces the exposure item bound on the
 * holder's exposable layout. The two untyped fields hold different things per kind, so the
 * constructor that was used decides the casts in onGlobalLayout.
 */
package com.quadedor.news.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

import adapters.BindableViewHolder;
import app.news.report.ExposeReportHelper;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.report.KNNewsExposeReportItem;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.bundle.R;
import com.quadedor.news.view.KNNewsExposableConstraintLayout;

public final class ExposeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * For kinds 0 and 1, holder is the view holder whose layout was registered and info is the
     * news item whose report receives the sizes.
     */
    public ExposeLayoutListener(BindableViewHolder bindableViewHolder, KNNewsBaseViewInfo kNNewsBaseViewInfo, int kind) {
        this.kind = kind;
        this.holder = bindableViewHolder;
        this.info = kNNewsBaseViewInfo;
    }

    /**
     * In this form info holds the view whose observer this listener was added to, and holder holds
     * the action to run after that view's layout.
     */
    public ExposeLayoutListener(View view, Runnable runnable) {
        this.kind = 2;
        this.info = view;
        this.holder = runnable;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:
                OperationViewHolder operationViewHolder = (OperationViewHolder) this.holder;
                // Removing the listener first stops later layouts of the same row from refilling
                // the report.
                operationViewHolder.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int measuredWidth = operationViewHolder.coverView.getMeasuredWidth();
                int measuredHeight = operationViewHolder.coverView.getMeasuredHeight();
                KNNewsExposableConstraintLayout kNNewsExposableConstraintLayout = operationViewHolder.rootLayout;
                int measuredWidth2 = kNNewsExposableConstraintLayout.getMeasuredWidth();
                int measuredHeight2 = kNNewsExposableConstraintLayout.getMeasuredHeight();
                // The label string joins the labels and sizes. For example, a 300x400 cover in a
                // 320x520 root gives
                // "coverWidth=300,coverHeight=400,rootWidth=320,rootHeight=520".
                KNNewsExposeReportItem fillCoverSize = ExposeReportHelper.fillCoverSize((KNNewsBaseViewInfo) this.info, ExposeReportHelper.LABEL_EXPOSE_COVER_WIDTH + measuredWidth + ExposeReportHelper.LABEL_EXPOSE_COVER_HEIGHT + measuredHeight + ExposeReportHelper.LABEL_EXPOSE_ROOT_WIDTH + measuredWidth2 + ExposeReportHelper.LABEL_EXPOSE_ROOT_HEIGHT + measuredHeight2, measuredWidth, measuredHeight, measuredWidth2, measuredHeight2);
                // When fillCoverSize gives null, the item bound at bind time stays in place.
                if (fillCoverSize != null) {
                    kNNewsExposableConstraintLayout.bindReportItem(fillCoverSize);
                    return;
                }
                return;
            case 1:
                KNNewsVideoViewHolder kNNewsVideoViewHolder = (KNNewsVideoViewHolder) this.holder;
                kNNewsVideoViewHolder.videoItemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int measuredWidth3 = kNNewsVideoViewHolder.coverImage.getMeasuredWidth();
                int measuredHeight3 = kNNewsVideoViewHolder.coverImage.getMeasuredHeight();
                KNNewsExposableConstraintLayout kNNewsExposableConstraintLayout2 = kNNewsVideoViewHolder.videoItemView;
                int measuredWidth4 = kNNewsExposableConstraintLayout2.getMeasuredWidth();
                // The root height is computed, not measured: title height plus cover height plus a
                // 7dp spacing converted to pixels. For example, a 60 px title, a 400 px cover and
                // a spacing that converts to 21 px give 481.
                int measuredHeight4 = kNNewsVideoViewHolder.videoTitle.getMeasuredHeight() + measuredHeight3 + KNResourceUtils.dp2pxById(R.dimen.kn_common_dimen_dp_7);
                KNNewsExposeReportItem fillCoverSize2 = ExposeReportHelper.fillCoverSize((KNNewsBaseViewInfo) this.info, ExposeReportHelper.LABEL_EXPOSE_COVER_WIDTH + measuredWidth3 + ExposeReportHelper.LABEL_EXPOSE_COVER_HEIGHT + measuredHeight3 + ExposeReportHelper.LABEL_EXPOSE_ROOT_WIDTH + measuredWidth4 + ExposeReportHelper.LABEL_EXPOSE_ROOT_HEIGHT + measuredHeight4, measuredWidth3, measuredHeight3, measuredWidth4, measuredHeight4);
                if (fillCoverSize2 != null) {
                    kNNewsExposableConstraintLayout2.bindReportItem(fillCoverSize2);
                    return;
                }
                return;
            default:
                ((View) this.info).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ((Runnable) this.holder).run();
                return;
        }
    }

    /**
     * Values 0 and 1 select the holder-specific measurements; the view-and-runnable constructor
     * sets 2, which falls to the default branch.
     */
    public final int kind;
    public final Object holder;
    public final Object info;
}
