/*
 * Handles the card's dislike control. When the card carries ad dislike options, it builds a grid
 * of those options inside a dialog and shows the dialog if the hosting activity is still alive. It
 * then attaches a DislikeSubmitListener that carries the fragment, dialog, item position, card and
 * open-style flag. The dialog uses VDialogBuilder on ROM 13 and later and an AlertDialog-based
 * builder otherwise. Cards without ad info or dislike options are instead removed from the
 * fragment's card list straight away.
 */
package app.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.CustomOnClickListener;
import app.dialog.DialogBuilder;
import app.dialog.VDialogBuilder;
import app.dialog.VigourAlertBuilder;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.weather.CardClickListener;
import com.vivo.weather.DislikeSubmitListener;
import com.vivo.weather.NonScrollableGridLayoutManager2;
import com.vivo.weather.CityListSpanLookup;
import com.vivo.weather.WeatherFragment;
import com.vivo.weather.json.SpecialArea;
import com.vivo.weather.utils.WeatherLog;

import java.util.List;

public final class PopupAdapter extends CustomOnClickListener {
   public final CpdCardAdapter adapter;
   public final SpecialArea.Data.Card card;
   public final RecyclerView.ViewHolder holder;

   public PopupAdapter(CpdCardAdapter adapter, SpecialArea.Data.Card card, RecyclerView.ViewHolder holder) {
      super();
      this.adapter = adapter;
      this.card = card;
      this.holder = holder;
   }

   @Override
   public final void onValidClick(View view) {
      CpdCardAdapter adapter = this.adapter;
      // Without a listener the click is ignored, because the fragment is reached through that
      // listener.
      if (adapter.listener != null) {
         SpecialArea.Data.Card card = this.card;
         // Open-style flag passed on to the submit listener: "1" when the card style's open style
         // is 2, "0" for any other style, and "" when the card or its style is null.
         String openStyle;
         if (card != null && card.getCardStyle() != null) {
            SpecialArea.Data.Card.CardStyle cardStyle = card.getCardStyle();
            if (cardStyle != null && cardStyle.getOpenStyle() == 2) {
               openStyle = "1";
            } else {
               openStyle = "0";
            }
         } else {
            openStyle = "";
         }

         // Read at click time, so it reflects the holder's current place; RecyclerView returns
         // NO_POSITION (-1) once the holder is no longer bound.
         int position = this.holder.getAdapterPosition();
         CardClickListener clickListener = (CardClickListener)adapter.listener;
         WeatherLog.error("WeatherFragment", "onDislikeClicked " + position);
         WeatherFragment fragment = clickListener.fragment;
         if (card != null) {
            // The dislike list must be non-null but may be empty; an empty list still opens the
            // dialog.
            if (card.getAdInfo() != null && card.getAdInfo().getDislikes() != null) {
               List<SpecialArea.Data.Card.AdInfo.Dislikes> dislikes = card.getAdInfo().getDislikes();
               View dialogView = View.inflate(fragment.activity, 2131492937, null);
               VRecyclerView dislikeListView = (VRecyclerView) dialogView.findViewById(2131297679);
               dislikeListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
               GridLayoutManager manager = new NonScrollableGridLayoutManager2(2);
               dislikeListView.setLayoutManager(manager);
               FragmentActivity activity = fragment.activity;
               DislikeAdapter dislikeAdapter = new DislikeAdapter();
               // No dislike option starts selected.
               dislikeAdapter.selectedCount = 0;
               dislikeAdapter.context = activity;
               dislikeAdapter.dislikes = dislikes;
               dislikeAdapter.dislikeUrl = card.getAdInfo().getDislikeUrl();
               dislikeListView.setAdapter(dislikeAdapter);
               dislikeListView.setHasFixedSize(true);
               // Span sizes come from CityListSpanLookup over the same dislike list that the
               // adapter displays.
               manager.setSpanSizeLookup(new CityListSpanLookup(dislikes));
               FragmentActivity dialogActivity = fragment.activity;
               float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(dialogActivity);
               DialogBuilder builder;
               // The ROM version decides the dialog builder: 13.0 and above uses VDialogBuilder,
               // anything lower uses VigourAlertBuilder.
               if (mergedRomVersion >= 13.0F) {
                  builder = new VDialogBuilder(dialogActivity, -2);
               } else {
                  // Older ROMs use the system alert dialog, themed with the vendor style when available.
                  VigourAlertBuilder alertBuilder = new VigourAlertBuilder(dialogActivity, -2);
                  builder = alertBuilder;
                  alertBuilder.builder = null;
                  alertBuilder.titleText = null;
                  alertBuilder.customTitleView = null;
                  alertBuilder.multiChoiceListener = null;
                  alertBuilder.checkedItems = null;
                  alertBuilder.isDestructive = false;
                  alertBuilder.isPrimary = true;
                  int identifier = builder.context.getResources()
                          .getIdentifier("Theme.Vigour.Light.Dialog.Alert", "style", "vivo");
                  // getIdentifier returns 0 when the named style isn't found, so the builder falls
                  // back to the default-themed AlertDialog.Builder.
                  if (identifier > 0) {
                     ContextWrapper context = builder.context;
                     alertBuilder.builder = new AlertDialog.Builder(context, identifier);
                  } else {
                     ContextWrapper context = builder.context;
                     alertBuilder.builder = new AlertDialog.Builder(context);
                  }
               }
               builder.setCustomView(dialogView);
               Dialog dialog = builder.create();
               dialog.setCancelable(true);
               dialog.setCanceledOnTouchOutside(true);
               // If the activity is gone or finishing, the dialog is built but never shown; the
               // submit listener is still attached below.
               if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.getActivity().isDestroyed()) {
                  dialog.show();
               }
               dislikeAdapter.submitListener = new DislikeSubmitListener(fragment, dialog, position, card, openStyle);
               // Returns without removing the card; the removal below runs only for a null card or
               // one lacking ad info or dislikes.
               return;
            }
         }
         // The adapter is read back from the fragment's card list rather than this.adapter.
         // requestLayout after the removal makes the list measure and lay out again.
         CpdCardAdapter cardAdapter = (CpdCardAdapter) fragment.cardRecyclerView.getAdapter();
         if (cardAdapter != null) {
            cardAdapter.removeItem(position);
            fragment.cardRecyclerView.requestLayout();
         }
      }

   }
}
