package operate;

import android.view.View;

import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.button.VButton;

import java.util.List;

/**
 * Small holders that share one class, told apart by kind:
 * <ul>
 *   <li>{@link #KIND_EXPOSE}: the exposure state of an expose root view (ExposeFrameLayout,
 *   ExposeNestedScrollView...): whether exposure is on, which report types it reports, its option.
 *   Exposure stays off until it is switched on.</li>
 *   <li>{@link #KIND_CLIENT}: settings of a client that talks to another app or plug-in: context,
 *   package name and the assisted package names to try, listener, state, and the shared debug
 *   switch and log callback.</li>
 *   <li>{@link #KIND_BUTTON}: a button of the blank view, made by {@link #create}.</li>
 * </ul>
 */
public class OperateViewHolder {
    public static final int KIND_EXPOSE = 0;
    public static final int KIND_CLIENT = 1;
    public static final int KIND_BUTTON = 2;

    /** Blank-view button style: 4 is the filled bottom button, the others outlined centre ones. */
    private static final int STYLE_BOTTOM = 4;

    public static Boolean sDebug;
    public static Object sCallback;

    public final int kind;

    public boolean exposeEnabled;
    public List reportTypes;
    public Object rootViewOption;

    public Object context;
    public Object packageName;
    public Object assistedPkgNames;
    public Object listener;
    public boolean initialized;
    public boolean registerCallbacks;

    public Object button;
    public Object view;
    public boolean useDefaultColor;

    public OperateViewHolder(View root) {
        this.kind = KIND_EXPOSE;
    }

    public OperateViewHolder() {
        this.kind = KIND_CLIENT;
    }

    private OperateViewHolder(int kind) {
        this.kind = kind;
    }

    public static OperateViewHolder create(int style, ContextBridge context) {
        OperateViewHolder holder = new OperateViewHolder(KIND_BUTTON);
        VButton button = new VButton(context);
        button.setDrawType(style == STYLE_BOTTOM ? VButton.DRAW_FILL : VButton.DRAW_STROKE);
        holder.button = button;
        holder.view = button;
        return holder;
    }

    /** Colours the button unless it keeps the kit's default colour; corners follow the system. */
    public void setButtonColor(int color, boolean followFillet) {
        VButton vButton = (VButton) button;
        if (!useDefaultColor) {
            if (vButton.getDrawType() == VButton.DRAW_FILL) {
                vButton.setFillColor(color);
            } else {
                vButton.setStrokeColor(color);
            }
        }
        vButton.setFollowFillet(followFillet);
    }

    public void setMaxWidth(int width) {
        ((VButton) button).setTextMaxWidth(width);
    }
}
