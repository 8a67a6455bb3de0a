/*
 * Sizes the about view's scroll area to sit below the title bar whenever the title area reports
 * its size. Only b does work: it sets the scroll view's top padding to the reported height, or to
 * 0 when the title bar is hidden. It then gives the same value to the fast-scroll track and
 * scrolls back by it. All other callbacks are empty, i returns null and l returns false.
 */
package com.torviria.widget.about;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.TitleAreaCallback;

import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.scrollbar.VFastNestedScrollView;

import app.scrollbar.ScrollController;

public final class AboutInsetListener implements TitleAreaCallback {
    public final VAboutView aboutView;

    public AboutInsetListener(VAboutView view) {
        this.aboutView = view;
    }

    @Override // androidx.appcompat.widget.TitleAreaCallback
    public final void a(CharSequence charSequence) {
    }

    /**
     * Only height is used; width is ignored.
     */
    @Override // androidx.appcompat.widget.TitleAreaCallback
    public final void b(int width, int height) {
        int topPadding;
        VAboutView aboutView = this.aboutView;
        // With clipping off, content can draw inside the top padding and so stays visible under
        // the title bar as it scrolls.
        VViewUtils.setClipChildrenClipToPadding(aboutView.scrollView, false);
        // For example, a visible title bar reporting height 150 gives top padding 150, and a
        // hidden one gives 0.
        if (VViewUtils.isVisibility(aboutView.titleBar)) {
            topPadding = height;
        } else {
            topPadding = 0;
        }
        View view = aboutView.scrollView;
        // Start, end and bottom padding are kept; only the top changes.
        VViewUtils.setPaddingRelative(view, view.getPaddingStart(), topPadding, view.getPaddingEnd(), view.getPaddingBottom());
        // The controller may be null, so the track update is skipped without one.
        ScrollController scrollController = (ScrollController) ((VFastNestedScrollView) aboutView.scrollView).scrollController;
        if (scrollController != null) {
            // The scrollbar track starts below the title area and runs to the bottom edge.
            scrollController.trackPaddingTop = topPadding;
            scrollController.trackPaddingBottom = 0;
        }
        // Scrolls up by the new padding, for example by -150, so the view returns toward its top
        // after the padding change.
        aboutView.scrollView.scrollBy(0, -topPadding);
    }

    @Override // androidx.appcompat.widget.TitleAreaCallback
    public final void c(CharSequence charSequence) {
    }

    @Override // androidx.appcompat.widget.TitleAreaCallback
    public final void d(ColorStateList colorStateList) {
    }

    @Override // androidx.appcompat.widget.TitleAreaCallback
    public final void e(float f) {
    }

    @Override // androidx.appcompat.widget.TitleAreaCallback
    public final void f(ColorStateList colorStateList) {
    }

    @Override // androidx.appcompat.widget.TitleAreaCallback
    public final void g(float f) {
    }

    @Override // androidx.appcompat.widget.TitleAreaCallback
    public final void h(CharSequence charSequence) {
    }

    /**
     * No custom title view is supplied.
     */
    @Override // androidx.appcompat.widget.TitleAreaCallback
    public final View i() {
        return null;
    }

    @Override // androidx.appcompat.widget.TitleAreaCallback
    public final void j(float f) {
    }

    @Override // androidx.appcompat.widget.TitleAreaCallback
    public final void k(float f) {
    }

    /**
     * Returning false leaves the drawable unhandled.
     */
    @Override // androidx.appcompat.widget.TitleAreaCallback
    public final boolean l(Drawable drawable) {
        return false;
    }

    @Override // androidx.appcompat.widget.TitleAreaCallback
    public final void m(boolean flag) {
    }

    @Override // androidx.appcompat.widget.TitleAreaCallback
    public final void n(View view, float f) {
    }
}
