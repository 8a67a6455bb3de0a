package com.vivo.weather;

import android.app.Dialog;
import android.view.View;

import app.adapter.CpdCardAdapter;

import com.vivo.weather.json.SpecialArea;
import com.vivo.weather.utils.WeatherLog;

/**
 * Submit of the dislike dialog of a card on the weather page: the dialog closes and the card
 * leaves the page's card list, as a card without dislike options does at once.
 */
public final class DislikeSubmitListener implements View.OnClickListener {
    public final WeatherFragment fragment;
    public final Dialog dialog;
    public final int position;
    public final SpecialArea.Data.Card card;
    public final String openStyle;

    public DislikeSubmitListener(WeatherFragment fragment, Dialog dialog, int position, SpecialArea.Data.Card card, String openStyle) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.position = position;
        this.card = card;
        this.openStyle = openStyle;
    }

    @Override
    public final void onClick(View view) {
        WeatherLog.debug("WeatherFragment", "dislike card at " + position + ", style " + openStyle);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (fragment.cardRecyclerView != null) {
            CpdCardAdapter cardAdapter = (CpdCardAdapter) fragment.cardRecyclerView.getAdapter();
            if (cardAdapter != null) {
                cardAdapter.removeItem(position);
                fragment.cardRecyclerView.requestLayout();
            }
        }
    }
}
