/*
 * Popup contract: show, dismiss, report visibility and expose its ListView.
 */
package app.task;

import android.widget.ListView;

public interface PopupHandle {
    void show();
    void dismiss();
    boolean isShowing();
    ListView getListView();
}
