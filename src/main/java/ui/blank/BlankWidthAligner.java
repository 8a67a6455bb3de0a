/*
 * Runs after a layout pass and compares the two centre button widths with the space in blankCenter
 * left after both side margins and the gap. If the widths differ or together overflow, both
 * buttons get the wider width when it fits in half the space; otherwise both are capped at that
 * half. Once it reaches the end it removes itself from the second button's tree observer, but the
 * early returns leave it registered, so it tries again on the next layout.
 */
package ui.blank;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.blank.VBlankView;

/**
 * 监听布局完成并为两个中间操作按钮设置一致宽度的监听器
 */
public final class BlankWidthAligner implements ViewTreeObserver.OnGlobalLayoutListener {

    // 需交互管理的目标
    public final VBlankView blankView;

    // 从外部带来的数值
    public final int sideMargin;
    public final int gap;

    public BlankWidthAligner(VBlankView blankView, int sideMargin, int gap) {
        this.blankView = blankView;
        this.sideMargin = sideMargin;
        this.gap = gap;
    }

    @Override
    public final void onGlobalLayout() {
        // Both button holders must exist, or there is nothing to align and the listener stays
        // registered.
        if (blankView.firstCenterButton == null || blankView.secondCenterButton == null) { return; }

        View btnLeft = (View) blankView.firstCenterButton.view;
        View btnRight = (View) blankView.secondCenterButton.view;

        // These are the last measured sizes; if both are still 0, the method returns below without
        // removing itself, so the next layout retries.
        int leftButtonWidth = btnLeft.getWidth();
        int rightButtonWidth = btnRight.getWidth();

        // 1.基础校验：两个按钮均未完成测量则直接退出，不执行任何逻辑
        if (leftButtonWidth <= 0 && rightButtonWidth <= 0) { return; }

        // Example: sideMargin 20, gap 16 and buttons of 200 and 300 give 40 + 16 + 500 = 556.
        int totalOccupiedWidth = sideMargin * 2 + gap + leftButtonWidth + rightButtonWidth;
        VLogUtils.d("VBaseBlankView", "=== blank_operate Layout Info ===" +
            "\nmCenterOperate width    : " + leftButtonWidth +
            "\nmCenterOperate1 width   : " + rightButtonWidth +
            "\nmBlankCenterLayout width: " + blankView.blankCenter.getWidth() +
            "\nparent getWidth()       : " + blankView.getWidth() +
            "\ntotalOccupiedWidth      : " + totalOccupiedWidth +
            "_vblank_6.0.2.2"
        );

        // 2.保底逻辑：两个按钮宽度一致且总宽度不超容器，不执行任何逻辑
        if (leftButtonWidth > 0 && (rightButtonWidth != leftButtonWidth || totalOccupiedWidth > blankView.blankCenter.getWidth())) {
            // Half of what remains per button, e.g. blankCenter 1000, margin 20, gap 16 gives
            // (1000 - 40 - 16) / 2 = 472.
            int maxHalfWidth = (blankView.blankCenter.getWidth() - sideMargin * 2 - gap) / 2;
            // 达成条件后，直接使用
            if (maxHalfWidth > leftButtonWidth && maxHalfWidth > rightButtonWidth) {
                int targetWidth = Math.max(leftButtonWidth, rightButtonWidth);
                ViewGroup.LayoutParams leftParams = btnRight.getLayoutParams();
                leftParams.width = targetWidth;
                btnRight.setLayoutParams(leftParams);

                ViewGroup.LayoutParams rightParams = btnLeft.getLayoutParams();
                rightParams.width = targetWidth;
                btnLeft.setLayoutParams(rightParams);
            } else {
                // 拿到最大宽度之后，将二者都塞进去
                blankView.firstCenterButton.setMaxWidth(maxHalfWidth);
                // setMaxWidth keeps the content from growing past the cap, and the layout width
                // then fixes both buttons at exactly that size.
                blankView.secondCenterButton.setMaxWidth(maxHalfWidth);

                ViewGroup.LayoutParams leftParams = btnLeft.getLayoutParams();
                leftParams.width = maxHalfWidth;
                btnLeft.setLayoutParams(leftParams);

                ViewGroup.LayoutParams rightParams = btnRight.getLayoutParams();
                rightParams.width = maxHalfWidth;
                // A left width of 0 with a positive right width skips all resizing but still
                // reaches the removal below.
                btnRight.setLayoutParams(rightParams);
            }
        }

        // 3.移除监听器：避免重复执行
        btnRight.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
