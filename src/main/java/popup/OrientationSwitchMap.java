/*
 * Maps each ToolPopupUtil.Orientation constant to a fixed case number from 1 to 5, indexed by the
 * constant's ordinal, so a switch can use these numbers instead of the enum. A constant missing at
 * runtime raises NoSuchFieldError, which is caught, and its slot is left at 0.
 */
package popup;

import com.vivo.widget.popup.ToolPopupUtil;

public abstract class OrientationSwitchMap {
    /**
     * The size equals the runtime count of constants, so any constant not listed below also keeps
     * 0.
     */
    public static final int[] $SwitchMap$com$vivo$widget$popup$ToolPopupUtil$Orientation = new int[ToolPopupUtil.Orientation.values().length];

    static {
        try {
            $SwitchMap$com$vivo$widget$popup$ToolPopupUtil$Orientation[ToolPopupUtil.Orientation.ORIENTATION_LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$widget$popup$ToolPopupUtil$Orientation[ToolPopupUtil.Orientation.ORIENTATION_TOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$widget$popup$ToolPopupUtil$Orientation[ToolPopupUtil.Orientation.ORIENTATION_RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$widget$popup$ToolPopupUtil$Orientation[ToolPopupUtil.Orientation.ORIENTATION_BOTTOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vivo$widget$popup$ToolPopupUtil$Orientation[ToolPopupUtil.Orientation.ORIENTATION_NONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
