/*
 * Snapshot of a window's responsive classification: window, device, rom, category and model codes,
 * plus the window width in pixels. updateWindowWidth records the width and picks a GridSystem tier
 * for it. matchesDeviceMask tests the device code as a bit mask.
 */
package app.fragment;

import android.content.Context;
import android.view.Display;

import com.torviria.core.utils.VRomVersionUtils;

/**
 * 响应式状态
 */
public final class ResponsiveState {

    // 窗口模式
    public int window;

    // 设备类型
    public int device;

    // 操作系统
    public int rom;

    public int category;

    // 机型
    public int model;

    // 窗口总宽度 (单位 px)
    public int windowWidth;

    public int reserved1;

    public int reserved2;

    public int reserved3;

    // 当前 window 对应的 display 对象
    public Display display;

    // 网格系统对象
    public GridSystem gridSystem;

    public final int getDevice() {
        return device;
    }

    /**
     * 判断当前设备类型是否可用
     *
     * @param device 待对比设备类型
     * @return 预期设备类型可用状态
     */
    public final boolean matchesDeviceMask(int device) {
        // A non-positive device matches every mask. Otherwise every bit of the argument must be
        // set. Example: with device 0b0110, 0b0010 matches and 0b1010 does not.
        if (this.device <= 0) {
            return true;
        }
        return (this.device & device) == device;
    }

    public final void updateWindowWidth(int windowWidth, Context base) {
        this.windowWidth = windowWidth;
        // Double-checked creation of the shared helper instance. The field is volatile, so other
        // threads see a fully built object.
        if (DisplayDensityHelper.instance == null) {
            synchronized (DisplayDensityHelper.class) {
                if (DisplayDensityHelper.instance == null) {
                    DisplayDensityHelper.instance = new DisplayDensityHelper();
                }
            }
        }
        // Window 256 outside the domestic style forces the 4-column tier. Otherwise the width
        // thresholds pick the tier. Example at an initial density of 480: 1080 px is above 600
        // (200 dp) and at most 1440 (480 dp), giving 4 columns.
        boolean isCard = !VRomVersionUtils.isDomesticStyle16(base) && this.window == 256;
        this.gridSystem = isCard ? new GridSystem(windowWidth, 2, 480, 4, 8, CompactGridDimens.indent, CompactGridDimens.margin)
                : windowWidth <= DisplayDensityHelper.dpToPx(200.0f) ? new GridSystem(windowWidth, 1, 200, 2, 8, 8, 8)
                : windowWidth <= DisplayDensityHelper.dpToPx(480.0f) ? new GridSystem(windowWidth, 2, 480, 4, 8, CompactGridDimens.indent, CompactGridDimens.margin)
                : windowWidth <= DisplayDensityHelper.dpToPx(920.0f) ? new GridSystem(windowWidth, 4, 920, 8, 8, FoldGridDimens.indent, FoldGridDimens.margin)
                : new GridSystem(windowWidth, 8, 2000, 12, 8, DefaultGridDimens.indent, DefaultGridDimens.margin);
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        if (window > 0) {
            sb.append(" window = ").append(window);
        }
        if (device > 0) {
            sb.append(", device = ").append(device);
        }
        if (rom > 0) {
            sb.append(", rom = ").append(rom);
        }
        if (category > 0) {
            sb.append(", category = ").append(category);
        }
        if (model > 0) {
            sb.append(", model = ").append(model);
        }
        if (windowWidth > 0) {
            sb.append(", windowWidth = ").append(windowWidth);
        }
        if (gridSystem != null) {
            sb.append(", gridSystem = ").append(gridSystem.toString());
        }
        sb.append('}');
        String value = sb.toString();
        sb.setLength(0);
        return value;
    }
}
