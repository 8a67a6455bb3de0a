/*
 * Cancel handler shared by several screens, with type choosing the action. Type 2 reports the
 * earthquake switch through DcReporter with both flags true.
 */
package app.dialog.listener;

import android.content.DialogInterface;
import android.view.View;

import com.vivo.weather.utils.DcReporter;
import feedback.ui.FeedBackFragment;

public final class DialogCancelListener implements DialogInterface.OnCancelListener{
   public final View.OnCreateContextMenuListener target;
   public final int type;

   public DialogCancelListener(View.OnCreateContextMenuListener target , int type){
      this.type = type;
      this.target = target;
   }
   @Override
   public void onCancel(DialogInterface dialog) {
      switch (type) {
         case 0:
            Object callback = ((PrivacyDialog)target).callback;
            break;
         case 1://nop
            break;
         case 2:
            DcReporter.getInstance().reportEarthquakeSwitch(true,true);
            break;
         default:
            // For types other than 0, 1 and 2, target must be a FeedBackFragment or the cast
            // throws; a fragment with no activity is skipped.
            if (((FeedBackFragment) target).getActivity() != null) {
               ((FeedBackFragment) target).getActivity().finish();
            }
            break;
      }
   }
}
