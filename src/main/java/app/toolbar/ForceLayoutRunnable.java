/*
 * Runnable that asks a VFontLimitedTextView to lay itself out again. Mode 0 requests layout only
 * when one is already pending or in progress, and logs both flags when debug logging is on. Every
 * other mode requests layout unconditionally.
 */
package app.toolbar;

import android.view.View;

import androidx.appcompat.widget.view.VFontLimitedTextView;

import com.torviria.core.utils.VLogUtils;
import com.vivo.adsdk.ads.splash.CommonUtils;


public final class ForceLayoutRunnable implements Runnable {
    public final int mode;

    public final VFontLimitedTextView view;

    public ForceLayoutRunnable(VFontLimitedTextView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        View view = this.view;
        switch (mode) {
            case 0:
                {
                    // 仅在已请求布局或正在布局时重新请求布局
                    boolean layoutRequested = view.isLayoutRequested();
                    boolean inLayout = view.isInLayout();
                    // The flag values are logged under the tag "VFontLimitedTextView" only when
                    // VLogUtils.sIsDebugOn is set. The layout decision below does not depend on
                    // logging.
                    if (VLogUtils.sIsDebugOn) {
                        StringBuffer buffer = new StringBuffer();
                        buffer.append("isLayoutRequested  = " + layoutRequested + ";");
                        VLogUtils.d("VFontLimitedTextView",
                                CommonUtils.appendBoolAndBuild(new StringBuilder("isInLayout  = "), inLayout, ";",
                                        buffer, "forceLayoutImmeditily$run: ").append((Object) buffer).toString());
                    }
                    if (inLayout || layoutRequested) {
                        view.requestLayout();
                    }
                    return;
                }
            // Any mode other than 0 skips both checks.
            default:
                view.requestLayout();
                return;
        }
    }
}
