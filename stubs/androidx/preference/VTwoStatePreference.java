// Stand-in for the vendor preference fork's two-state preference (its log tag
// "vandroidxpreference_..._VTwoStatePreference"): the served TwoStatePreference plus the fork's
// frequent-refresh mode, in which a click's new state is applied 250 ms after the last click
// (message 1024) instead of at once. Only the members the app's callbacks use.
package androidx.preference;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

public abstract class VTwoStatePreference extends TwoStatePreference {
    public boolean frequentRefresh;
    public boolean performClickChecked;
    public boolean tempItemClick;
    public final Handler refreshHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1024) {
            onSwitchCheckedChanged(null, performClickChecked);
        }
        return true;
    });

    public VTwoStatePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The switch (view, may be null) turned to checked: kept when the change listener agrees. */
    public void onSwitchCheckedChanged(View view, boolean checked) {
        if (checked == isChecked()) {
            return;
        }
        if (callChangeListener(checked)) {
            setChecked(checked);
        } else if (view instanceof Checkable) {
            ((Checkable) view).setChecked(!checked);
        }
    }
}
