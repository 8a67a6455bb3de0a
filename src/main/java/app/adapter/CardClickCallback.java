package app.adapter;

import com.vivo.weather.json.SpecialArea;

/**
 * Receives the clicks on the CPD cards of CpdCardAdapter.
 */
public interface CardClickCallback {
    void onCardClicked(SpecialArea.Data.Card.CardInfo cardInfo);
}
