package com.bumptech.glide.request.target;

/**
 * Same-package access to Glide's package-private ViewTarget request pause/resume for
 * app.task.AttachStateDispatcher kind 2 (an R8 copy of ViewTarget's attach-state listener).
 */
public final class ViewTargetAccess {
    private ViewTargetAccess() {
    }

    public static void resumeMyRequest(ViewTarget target) {
        target.resumeMyRequest();
    }

    public static void pauseMyRequest(ViewTarget target) {
        target.pauseMyRequest();
    }
}
