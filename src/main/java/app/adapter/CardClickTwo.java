/*
 * Handles a tap on a card. When the owning adapter has a listener, it passes the card's info to
 * that listener and then reports a normal card click tagged "2". CardClickOne does the same with
 * "1", so the reported tag is the only difference between the two handlers.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.CustomOnClickListener;
import com.vivo.weather.CardClickListener;
import com.vivo.weather.json.SpecialArea;
import com.vivo.weather.utils.DcReporter;
public final class CardClickTwo extends CustomOnClickListener {
   public final CpdCardAdapter adapter;
   public final RecyclerView.ViewHolder holder;
   public final SpecialArea.Data.Card.CardInfo cardInfo;
   public final SpecialArea.Data.Card card;

   public CardClickTwo(CpdCardAdapter adapter, RecyclerView.ViewHolder holder, SpecialArea.Data.Card.CardInfo cardInfo, SpecialArea.Data.Card card) {
      this.adapter = adapter;
      this.holder = holder;
      this.cardInfo = cardInfo;
      this.card = card;
   }

   @Override
   public final void onValidClick(View view) {
      // With no listener set, nothing happens at all, and the click report is skipped too.
      if (this.adapter.listener != null) {
         this.holder.getAdapterPosition();
         SpecialArea.Data.Card.CardInfo cardInfo = this.cardInfo;
         ((CardClickListener)this.adapter.listener).onCardClicked(cardInfo);
         DcReporter.getInstance();
         // The report runs after the listener call, so a listener that throws also prevents the
         // report.
         DcReporter.reportNormalCardClick(this.card, "2");
      }

   }
}
