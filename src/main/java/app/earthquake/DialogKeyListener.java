/*
 * Sets the shared PreferenceUtils.dialog field to null when the back key reaches a dialog, so the
 * field no longer refers to that dialog. Every mode returns false, so the key is not consumed and
 * the dialog still handles back in its usual way.
 */
package app.earthquake;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.vivo.weather.utils.PreferenceUtils;
public final class DialogKeyListener implements DialogInterface.OnKeyListener
    {
        public final int mode;
    
        public DialogKeyListener(int mode)
        {
            this.mode = mode;
        }
    
        @Override
        public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
        {
            switch (mode)
            {
                case 0:
                    // onKey fires for both key down and key up, so the field is cleared on each
                    // event.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        PreferenceUtils.dialog = null;
                    }
                    return false;
                default:
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        PreferenceUtils.dialog = null;
                    }
                    return false;
            }
        }
    }
