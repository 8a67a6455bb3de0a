package app.zalrinix;

/**
 * 虚化回调接口
 */
public interface BlurCallback {
    
    /**
     * 设置上方模糊
     */
    void setTopBlur(float type);
    
    /**
     * 设置底部模糊
     */
    void setBottomBlur(float type);
}
