/*
 * Keeps a large title that mirrors the toolbar's own title and moves it between an expanded
 * position and that title's slot as the toolbar collapses. The constructor builds the inner
 * TextView, reads its sizes from the style, and registers this view with the toolbar for title
 * callbacks and layout changes. syncTitleFromToolbar copies text and styling from the toolbar's
 * title (the center title in edit mode), hides those originals, and calls refreshExpandedCollapsed
 * to set text size or scale. onLayoutChange runs on the toolbar's layout passes and places this
 * view by the collapse fraction. Accessibility order is reset when the title resyncs or when this
 * view becomes visible.
 */
package androidx.appcompat.widget.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.VToolbarInternal;
import androidx.appcompat.widget.Toolbar;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.toolbar.R;
import com.torviria.widget.toolbar.VDescendantOffsetUtils;
import com.torviria.widget.toolbar.VToolbar;

/**
 * 大标题视图
 */
@SuppressLint("RestrictedApi")
public class VExpandedTitleView extends FrameLayout implements Toolbar.OnMenuItemClickListener, View.OnLayoutChangeListener {
    /**
     * Supplies the title, collapse percent and edit mode, and its layout changes drive where this
     * view is placed.
     */
    public final VToolbar toolbar;//当前viewgroup所在的toolbar
    /**
     * Its text and styling are overwritten by syncTitleFromToolbar, and its size or scale by
     * refreshExpandedCollapsed.
     */
    public final TextView titleView;//当前viewgroup里面的标题文字,浅色、深色大标题内部的标题文字控件
    /**
     * Old and new toolbar bounds from the latest onLayoutChange; they are only written into that
     * method's log line.
     */
    public final Rect toolbarRectTempOld = new Rect();//toolbar临时大小
    public final Rect toolbarRectTempNew = new Rect();//toolbar临时大小
    public VToolbarInternal toolbarInternal;//toolbarInternal工具条,或者内嵌的别名
    public ValueAnimator valueAnimator;//渐变动画的属性变量
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();//渐变插值器
    /**
     * Starts from the style value but is replaced by the toolbar title's text size on every sync.
     */
    public float collapsingTextSize;//头部大标题在树状态下的文字大小
    public final float expandedTextSize;//头部大标题在展开状态下的文字大小
    /**
     * Read only by getExpandedTitleHeightDelt.
     */
    public final int expandedHeight;//展开态高度
    /**
     * Edit-mode threshold: below it the title stays expanded, and at or above it the title snaps
     * to collapsed. It is also where the edit-mode alpha ranges switch.
     */
    public final float fadeEndFraction = 0.5f;//动画优化的分区间距值
    /**
     * Reused on each layout pass to hold the toolbar title's bounds relative to the toolbar, which
     * is the fully collapsed target.
     */
    public final Rect vtoolbarTitleViewRect=new Rect();//toolbar的标题文字控件的位置
    /**
     * Target bounds worked out by onLayoutChange and then passed to layout().
     */
    public final Rect toolbarExpandTitleViewRectTemp=new Rect();//头部大标题的布局位置

    public VExpandedTitleView(VToolbar toolbar) {
        super(toolbar.getContext());
        this.toolbar=toolbar;//toolbar设置给变量
        setId(R.id.torviria_vtoolbar_expandedcollasp_container_rom14_0);//给当前viewgroup设置id

        titleView =new TextView(getContext());//创建大标题内部文字控件
        titleView.setId(R.id.torviria_vtoolbar_expandedcollasp_title_rom14_0);//设置id
        LayoutParams titleLp = generateDefaultLayoutParams();//创建内部文字控件属性
        titleLp.width=LayoutParams.WRAP_CONTENT;//设置宽度的属性:包裹
        titleLp.height=LayoutParams.WRAP_CONTENT;//设置高度属性：包裹
        addView(titleView,titleLp);//当前viewgroup里面添加大标题内部文字控件

        TypedArray torviriaCustomAttrs = mContext.obtainStyledAttributes(null,R.styleable.VExpandedTitleView,
                R.attr.vtoolbarExpandedCollapsingTitleStyle,
                R.style.VToolbar_TextAppearance_HeadLine_ExpandedCollpasing);//设置style文件
        torviriaCustomAttrs.getDimension(R.styleable.VExpandedTitleView_vtoolbarExpandedTextSize,0);//获取展开态文字大小
        expandedTextSize =torviriaCustomAttrs.getDimensionPixelSize(R.styleable.VExpandedTitleView_vtoolbarExpandedTextSize,0);//获取展开态文字大小并设置给expandedTextSize参数变量
        collapsingTextSize =torviriaCustomAttrs.getDimensionPixelSize(R.styleable.VExpandedTitleView_vtoolbarCollapsingTextSize,0);//获取树状态文字大小并设置给collapsingTextSize参数变量
        expandedHeight =torviriaCustomAttrs.getDimensionPixelSize(R.styleable.VExpandedTitleView_vtoolbarExpandedHeight,0);//获取默认展开态高度并设置给expandedHeight参数变量
        torviriaCustomAttrs.recycle();//回收属性变量
        // Starts at the expanded size; refreshExpandedCollapsed later switches between this size
        // and collapsingTextSize.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,expandedTextSize);//给文字控件设置文字大小,单位：像素
        titleView.setFocusable(true);//文字控件设置获取焦点的能力
        titleView.setMaxLines(1);//文字控件设置最大几行
        titleView.setEllipsize(TextUtils.TruncateAt.END);//文字控件设置省略号的作用
        int textGravity = Gravity.START;//文字的Gravity类，紧贴开始
        titleView.setGravity(textGravity);//文字控件设置居左显示

        toolbar.addTitleCallBack(this,true);//toolbar添加接口回调
        // Listening on the toolbar, not on this view, means onLayoutChange receives the toolbar's
        // bounds and runs on each of its layout passes.
        toolbar.addOnLayoutChangeListener(this);//toolbar添加布局改变监听事件
    }

    /***
     * 布局改变
     */
    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Recomputes this view's bounds: the top goes from this view's current top toward the
        // toolbar title's top, and the start edge goes from the toolbar's content start toward the
        // title's start, both weighted by the collapse fraction. It returns without moving
        // anything when the mode's toolbar title or the internal container is missing.
        float fraction=0;//设置里碰撞fraction的默认值
        toolbarRectTempNew.set(left,top,right,bottom);
        toolbarRectTempOld.set(oldLeft,oldTop,oldRight,oldBottom);
        boolean isEditMode=toolbar.isEditMode();
        // This local hides the titleView field, so below, titleView is the toolbar's own title and
        // this.titleView is the inner one.
        View titleView;
        if(isEditMode){
            titleView=toolbar.getCenterTitleView();
        }else {
            titleView=toolbar.getTitleTextView();
        }
        if(titleView==null){
            return;
        }
        // Looked up once and cached; if it is not found, the lookup repeats on later passes.
        if(toolbarInternal==null){
            toolbarInternal=(VToolbarInternal) VViewUtils.findViewById(toolbar, R.id.torviria_vtoolbar_vtoolbarinternal_container_rom14_0);
        }
        if(toolbarInternal==null){
            return;
        }
        fraction=toolbar.getToolbalCollapsingPercent();
        boolean isRtl = isLayoutRtl();
        // Edit mode snaps, so 0.3 becomes 0 and 0.7 becomes 1 and the title jumps rather than
        // slides. Otherwise only negative values are raised to 0, and values above 1 are kept.
        fraction=isEditMode ?(fraction<fadeEndFraction ?0f:1f)  :Math.max(0, fraction);
        Rect vtoolbarTitleViewRect=this.vtoolbarTitleViewRect;
        VDescendantOffsetUtils.getDescendantRect(toolbar,titleView,vtoolbarTitleViewRect);
        // Fraction 0 passes this view's current top to lerp, and fraction 1 passes the toolbar
        // title's top.
        int toolbarExpandTitleViewRectTempTop= (int)(VDescendantOffsetUtils.lerp(getTop(),vtoolbarTitleViewRect.top,fraction));
        final int toolbarInternalMarginStart=VViewUtils.getMarginStart(toolbarInternal);
        // Start offset of the expanded position; for example, margin 16 plus content inset 32
        // gives 48.
        final int leftPaddingDelt=toolbarInternalMarginStart+toolbarInternal.getContentInsetStart();
        toolbarExpandTitleViewRectTemp.top=toolbarExpandTitleViewRectTempTop;
        // The height stays at this view's current height; only the position changes.
        toolbarExpandTitleViewRectTemp.bottom=toolbarExpandTitleViewRectTemp.top+getHeight();
        if (isRtl) {
            // In RTL the left edge jumps to the title's left only at full collapse and otherwise
            // stays at the offset, while the right edge is blended from the toolbar width minus
            // the offset toward the title's right.
            toolbarExpandTitleViewRectTemp.left = fraction==1 ? vtoolbarTitleViewRect.left : leftPaddingDelt;
            toolbarExpandTitleViewRectTemp.right = Math.round(VDescendantOffsetUtils.lerp(toolbar.getWidth()-(leftPaddingDelt), vtoolbarTitleViewRect.right, fraction));
        } else {
            toolbarExpandTitleViewRectTemp.left = Math.round(VDescendantOffsetUtils.lerp(leftPaddingDelt, vtoolbarTitleViewRect.left, fraction));

            // At full collapse the width is the toolbar title's width; otherwise it is the
            // remaining toolbar width. For example, a 1080 toolbar with offset 48 gives right =
            // left + 1032.
            toolbarExpandTitleViewRectTemp.right = toolbarExpandTitleViewRectTemp.left +((fraction==1)? titleView.getWidth():(toolbar.getWidth()-(leftPaddingDelt)));
        }
        // Collects this pass's inputs and results for the error-level log at the end.
        StringBuffer stringBuffer=new StringBuffer();
        stringBuffer.append("isEditMode"+"  = "+toolbar.isEditMode()+";");
        stringBuffer.append("fraction"+"  = "+fraction+";");
        stringBuffer.append("fadeEndFraction"+"  = "+fadeEndFraction+";");
        stringBuffer.append("isLayoutRtl"+"  = "+isRtl+";");
        stringBuffer.append("toolbarRectTempOld"+"  = "+toolbarRectTempOld+";");
        stringBuffer.append("toolbarRectTempNew"+"  = "+toolbarRectTempNew+";");
        stringBuffer.append("vtoolbarTitleViewRect"+"  = "+vtoolbarTitleViewRect+";");
        stringBuffer.append("toolbarExpandTitleViewRectTemp"+"  = "+toolbarExpandTitleViewRectTemp+";");
        stringBuffer.append("pre-width-height"+"  = "+getWidth()+"-"+getHeight()+";");
        // layout() is called directly, so the new bounds take effect inside the toolbar's own
        // pass.
        layout(toolbarExpandTitleViewRectTemp.left,toolbarExpandTitleViewRectTemp.top,toolbarExpandTitleViewRectTemp.right,toolbarExpandTitleViewRectTemp.bottom);
        // At full collapse both this view and the inner title take the toolbar title's width;
        // otherwise they take the computed target width.
        VViewUtils.setWidthHeight(this,(fraction==1)?titleView.getWidth():toolbarExpandTitleViewRectTemp.width(),toolbarExpandTitleViewRectTemp.height());
        VViewUtils.setWidthHeight(this.titleView,(fraction==1)?titleView.getWidth():toolbarExpandTitleViewRectTemp.width(),toolbarExpandTitleViewRectTemp.height());
        // Only in RTL does a layout pass also refresh text size and scale; in LTR this pass leaves
        // them unchanged.
        if(isRtl){
            refreshExpandedCollapsed();
        }
        stringBuffer.append("aft-widht-height"+"  = "+getWidth()+"-"+getHeight()+";");
        VLogUtils.e("VExpandedTitleView", "11112969: onLayoutChange: sb = "+stringBuffer);
    }

    /**
     * 刷新展开态和树状态的标题布局
     *
     */
    public final void refreshExpandedCollapsed(){
        // Derives an alpha and a text scale from the collapse percent, and applies the alpha only
        // in edit mode. The alpha lerp is given 1 to 0 over 0 to fadeEndFraction, then 0 to 1 over
        // fadeEndFraction to 1.
        final float collasingFraction = toolbar.getToolbalCollapsingPercent();
        final float collapseFraction = collasingFraction;
        float textAlpha;
        if (collapseFraction <= fadeEndFraction) {
            textAlpha = VDescendantOffsetUtils.lerp(1f, 0f, 0f, fadeEndFraction, collapseFraction);
        } else {
            textAlpha = VDescendantOffsetUtils.lerp(0f, 1f, fadeEndFraction, 1f, collapseFraction);
        }
        StringBuffer sb=new StringBuffer();
        sb.append("fraction"+"  = "+collasingFraction+";");
        sb.append("startFraction"+"  = "+0.0f+";");
        sb.append("endFraction"+"  = "+fadeEndFraction+";");
        sb.append("textAlpha"+"  = "+textAlpha+";");
        float fraction = collasingFraction;
        if (toolbar.isEditMode()) {
            VViewUtils.setViewAlpha(titleView,textAlpha);
            // Uses the same snap as onLayoutChange, so the text size and the position agree on
            // which state is shown.
            fraction=collasingFraction < fadeEndFraction ?0f:1f;
        } else {
            fraction=Math.max(0,fraction);
        }
        float textSize = VDescendantOffsetUtils.lerp(expandedTextSize,collapsingTextSize,fraction);
        // This is the scale at full collapse; for example, expanded 60px and collapsing 30px give
        // 0.5 at fraction 1.
        float scale=VDescendantOffsetUtils.lerp(1f,collapsingTextSize/expandedTextSize,fraction);
        sb.append("vtoolbarExpandedTextSize"+"  = "+expandedTextSize+";");
        sb.append("vtoolbarCollapsingTextSize"+"  = "+collapsingTextSize+";");
        sb.append("textSize"+"  = "+textSize+";");
        sb.append("scale"+"  = "+scale+";");
        VLogUtils.e("VExpandedTitleView", "11112969: refreshExpandedCollasped: sb = "+sb);
        // The pivot sits at the top and at the start edge (the right edge in RTL), so scaling
        // shrinks the text toward its top-start corner, where onLayoutChange anchors the view.
        titleView.setPivotY(0);
        titleView.setPivotX(isLayoutRtl()?titleView.getWidth():0);
        // Fully collapsed uses the real smaller size at scale 1; partial states keep the expanded
        // size and shrink through the view scale, so only the scale changes between frames.
        if(fraction==1){//树状态
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, collapsingTextSize);
            titleView.setScaleX(1f);
            titleView.setScaleY(1f);
        }else {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, expandedTextSize);
            titleView.setScaleX(scale);
            titleView.setScaleY(scale);
        }
    }

    public float getExpandedTitleHeightDelt(){
        // Extra height of the expanded state over the toolbar's measured height, never negative:
        // 200 against 150 gives 50, and 200 against 250 gives 0.
        return Math.max(0,expandedHeight -toolbar.getVToolbarMeasureHeightUI());
    }

    /***
     * 可访问模式设置
     */
    public final void updateAccessibilityTraversal(){
        // Places this view between the toolbar's leading and trailing controls in traversal order,
        // linking both directions each time. Edit mode uses the left and right buttons, otherwise
        // the navigation button and the menu. The container for the current mode is marked not
        // important for accessibility.
        if(toolbar.isEditMode()){
            Object veditLayoutContainer = VViewUtils.findViewById(toolbar, R.id.torviria_vtoolbar_veditlayout_container_rom14_0);
            VViewUtils.setImportantForAccessibility(veditLayoutContainer,View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            VViewUtils.setAccessibilityTraversalBefore(toolbar.getLeftButton(),this);
            VViewUtils.setAccessibilityTraversalAfter(this,toolbar.getLeftButton());
            VViewUtils.setAccessibilityTraversalBefore(this,toolbar.getRightButton());
            VViewUtils.setAccessibilityTraversalAfter(toolbar.getRightButton(),this);
        }else {
            Object collapsingInternalContainer = VViewUtils.findViewById(toolbar, R.id.torviria_vtoolbar_vtoolbarinternal_container_rom14_0);
            VViewUtils.setImportantForAccessibility(collapsingInternalContainer,View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            VViewUtils.setAccessibilityTraversalBefore(toolbar.getNavButtonView(),this);
            VViewUtils.setAccessibilityTraversalAfter(this,toolbar.getNavButtonView());
            VViewUtils.setAccessibilityTraversalBefore(this,toolbar.getMenuLayout());
            VViewUtils.setAccessibilityTraversalAfter(toolbar.getMenuLayout(),this);
        }
    }

    @Override
    public final void j(boolean isEditMode) {
        // Resyncs the title before the traversal order, because edit mode decides both the source
        // title and which buttons are linked.
        syncTitleFromToolbar();
        updateAccessibilityTraversal();
    }

    /***
     * 将toolbar的标题同步到当前viewgroup
     */
    public final void syncTitleFromToolbar() {
        TextView toolbarTitleView;//toolbar对应的标题文字控件
        // Copies the mode's source title into the inner TextView, or hides this view with GONE
        // when that source is missing or its text is empty.
        if(toolbar==null)return;
        if(toolbar.isEditMode()){
            toolbarTitleView=toolbar.getCenterTitleView();
        }else {
            toolbarTitleView=toolbar.getTitleTextView();
        }
        if (toolbarTitleView == null) {
            VViewUtils.setVisibility(this,GONE);
            return;
        }
        CharSequence titleText = toolbarTitleView.getText();
        if(VStringUtils.isEmpty(""+titleText)){
            VViewUtils.setVisibility(this,GONE);
            return;
        }
        VViewUtils.setVisibility(this,VISIBLE);
        titleView.setText(titleText);
        titleView.setTypeface(toolbarTitleView.getTypeface());
        // The collapsed size follows the source title, so fully collapsed text matches the
        // toolbar's own title size.
        collapsingTextSize =toolbarTitleView.getTextSize();
        ColorStateList toolbarTitleTextColor = toolbarTitleView.getTextColors();
        titleView.setTextColor(toolbarTitleTextColor);
        titleView.setIncludeFontPadding(toolbarTitleView.getIncludeFontPadding());
        titleView.setMaxLines(toolbarTitleView.getMaxLines());
        // Must run after collapsingTextSize is updated; otherwise the scale is worked out from the
        // previous size.
        refreshExpandedCollapsed();
        // INVISIBLE rather than GONE keeps both originals laid out, so onLayoutChange can still
        // read the title's bounds while only the inner copy is drawn.
        VViewUtils.setVisibility(toolbar.getTitleTextView(),View.INVISIBLE);
        VViewUtils.setVisibility(toolbar.getCenterTitleView(),View.INVISIBLE);
    }

    @Override
    public final void b(CharSequence text) {
        // This override and the three after it ignore their argument and resync everything from
        // the toolbar.
        syncTitleFromToolbar();
    }

    @Override
    public final void f(ColorStateList colorValue) {
        syncTitleFromToolbar();
    }

    @Override
    public final void g(ColorStateList colorValue) {
        syncTitleFromToolbar();
    }

    @Override
    public final void e(CharSequence text) {
        syncTitleFromToolbar();
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Ancestor visibility changes also arrive here; only a change of this view itself to
        // VISIBLE resets the traversal order.
        if(visibility==View.VISIBLE&&changedView==this){
            updateAccessibilityTraversal();//可访问模式设置
        }
    }

}
