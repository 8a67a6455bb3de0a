// Stand-in for the ROM's hidden platform switch android.widget.BbkMoveBoolButton (the older system on/off
// switch the UI kit's switches wrap): a two-state compound button and the listener type its checked changes
// are reported to (switches.listeners.ForwardingCheckedListener / HolderCheckedListener implement it).
package android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class BbkMoveBoolButton extends CompoundButton {
    /** Told of each change of the switch's checked state. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(BbkMoveBoolButton buttonView, boolean isChecked);
    }

    public BbkMoveBoolButton(Context context) {
        this(context, null);
    }

    public BbkMoveBoolButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
