/*
 * Adapts MoveBoolToggleListener calls to either a CheckedCallbackHolder or a ToggleDelegate,
 * chosen by kind, so one class serves both targets.
 */
package switches.listeners;

import com.torviria.widget.components.switches.VMoveBoolButton;

// kind 为 0 时 payload 是 CheckedCallbackHolder，否则是 ToggleDelegate
public final class SwitchCallbackAdapter implements MoveBoolToggleListener {
    public final int kind;
    public final Object payload;


    public SwitchCallbackAdapter(Object  payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onStateChanged(boolean isChecked) {
        // Kind 0 ignores state changes; its holder is reached only through onChecked.
        switch (this.kind) {
            case 0:
                break;
            default:
                // There is no null check here, unlike kind 0: a null payload throws
                // NullPointerException and a payload of another type throws ClassCastException.
                ToggleDelegate data_onViewChecked = (ToggleDelegate)this.payload;
                data_onViewChecked.onStateChanged2(isChecked);
                break;
        }
    }

    @Override
    public final void onChecked(VMoveBoolButton buttonView, boolean isChecked) {
        switch (this.kind) {
            case 0:
                // Only the checked state reaches the holder's callback; buttonView is not passed
                // on.
                CheckedCallbackHolder data = (CheckedCallbackHolder) this.payload;
                if (data != null && data.callback != null) {
                    data.callback.onStateChanged(isChecked);
                }
                break;
            default:
                ToggleDelegate data_onViewChecked = (ToggleDelegate)this.payload;
                data_onViewChecked.onViewChecked(buttonView, isChecked);
                break;
        }
    }
}
