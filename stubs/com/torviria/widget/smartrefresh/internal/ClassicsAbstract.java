// Stand-in for the UI kit's com.torviria.widget.smartrefresh.internal.ClassicsAbstract: base of the kit's
// classic refresh header (a progress spinner, an arrow image and a title text in a row).
package com.torviria.widget.smartrefresh.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.smartrefresh.circularprogress.VCircularProgress;

public class ClassicsAbstract extends LinearLayout {
    public final ImageView arrowView;
    public final VProgressBar progressBar;
    public final VCircularProgress circularProgress;
    public final TextView titleView;
    /** The context the header resolves its theme colours with (kit field u). */
    public final Context u;
    /** The title's default text colour (kit field L) and the one in use (M). */
    public int L, M;
    /** The spinner's default colour (kit field N) and the one in use (O), which follows the system colour. */
    public int N, O;

    public ClassicsAbstract(Context context) {
        this(context, null);
    }

    public ClassicsAbstract(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = VPixelUtils.dp2Px(context, 20f);
        arrowView = new ImageView(context);
        addView(arrowView, new LayoutParams(size, size));
        progressBar = new VProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(size, size));
        circularProgress = new VCircularProgress(context);
        circularProgress.setVisibility(GONE);
        addView(circularProgress, new LayoutParams(size, size));
        titleView = new TextView(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginStart(VPixelUtils.dp2Px(context, 8f));
        addView(titleView, lp);
        u = context;
        L = M = titleView.getCurrentTextColor();
        N = O = VThemeIconUtils.getThemeMainColor(context);
    }
}
