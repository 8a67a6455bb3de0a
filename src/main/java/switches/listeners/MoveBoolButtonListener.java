/*
 * Single-method callback that hands a VMoveBoolButton to its implementer.
 */
package switches.listeners;

import com.torviria.widget.components.switches.VMoveBoolButton;

public interface MoveBoolButtonListener {
     void onButtonChanged(VMoveBoolButton button);
}
