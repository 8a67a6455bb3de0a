package app.reveal;

import android.graphics.Canvas;

/**
 * Drawer 接口
 */
public interface RevealDrawer {
    /**
     * 画效果
     *
     * @param canvas canvas
     */
    void drawReveal(Canvas canvas);

    /**
     * 揭露效果是否完成
     *
     * @return 过渡效果是否完成
     */
    boolean isRevealComplete();
}
