/*
 * Key handler for dialogs that returns false for every type, so the dialog's default key handling,
 * such as dismissing on back, still runs. On back, type 1 clears the setting fragment's
 * nightWarningTipsDialog reference, and types other than 0 and 1 finish the FeedBackFragment's
 * activity.
 */
package app.dialog.listener;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import app.earthquake.alert.EarthquakeAlertSettingFragment;
import feedback.ui.FeedBackFragment;

public final class DialogKeyListener implements DialogInterface.OnKeyListener{
   public final View.OnCreateContextMenuListener target;
   /**
    * 0 expects a PrivacyDialog target, 1 an EarthquakeAlertSettingFragment and any other value a
    * FeedBackFragment; a mismatched target fails on the cast.
    */
   public final int type;
   public DialogKeyListener(View.OnCreateContextMenuListener target,int type){
      this.type=type;
      this.target=target;
   }
   @Override
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      switch (type) {
         case 0:
            if (((PrivacyDialog)target).callback == null) {
               return false;
            }
            return false;
         case 1:
            if(keyCode==KeyEvent.KEYCODE_BACK){
               ((EarthquakeAlertSettingFragment)target).nightWarningTipsDialog=null;
            }
            return false;
         default:
            if(keyCode==KeyEvent.KEYCODE_BACK){
               if (((FeedBackFragment)target).getActivity() != null) {
                  ((FeedBackFragment)target).getActivity().finish();
               }
            }
            return false;
      }
   }
}
