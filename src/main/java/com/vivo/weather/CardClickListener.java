/*
 * Handles a tap on a recommendation card by opening the card's target according to its click
 * action. Action 1 treats the URL as an intent URI, and if that fails it falls back to an in-app
 * web page showing the card's H5 URL. Action 2 opens the URL in that same web page, and action 3
 * passes it to AdUtils.openUrlByWeb. Any other action, or a null card, is only logged.
 */
package com.vivo.weather;

import android.content.Intent;

import com.vivo.weather.AdvertiseMent.AdUtils;
import app.adapter.CardClickCallback;
import com.vivo.weather.json.SpecialArea;
import pager.StringHelper;
import app.ui.WeatherRouter;

public final class CardClickListener implements CardClickCallback {

    public final WeatherFragment fragment;

    public CardClickListener(WeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCardClicked(SpecialArea.Data.Card.CardInfo cardInfo) {
        // A null card is logged with an empty name, and nothing is opened.
        final String cardName = cardInfo == null ? "" : cardInfo.toString();
        StringHelper.appendAndLog(new StringBuilder("onCardClicked "), cardName, "WeatherFragment");

        if (cardInfo != null) {
            final int clickAction = cardInfo.getClickAction();
            String clickURL = cardInfo.getUrl();
            if (clickAction == 1) {
                try {
                    Intent intent = Intent.parseUri(clickURL, 0);
                    // The parsed intent is launched as an implicit browsable intent. Clearing the
                    // selector and component means the system resolves it, instead of it going to
                    // a component named inside the URI.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setSelector(null);
                    intent.setComponent(null);
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    // Any failure, whether in parsing or in starting the activity, lands here. The
                    // fallback shows the card's H5 URL rather than clickURL. If the web activity
                    // class cannot be loaded, nothing is opened.
                    if (WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity") != null) {
                        Intent intent = new Intent(fragment.activity,
                                WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
                        intent.putExtra("url", cardInfo.getH5url());
                        intent.putExtra("is_from_recommend_index", true);
                        fragment.startActivity(intent);
                    }
                }
            } else if (clickAction == 2) {
                if (WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity") != null) {
                    Intent intent = new Intent(fragment.activity,
                            WeatherRouter.loadActivityClass("com.vivo.weather.advertisement.WebActivity"));
                    intent.putExtra("url", clickURL);
                    intent.putExtra("is_from_recommend_index", true);
                    fragment.startActivity(intent);
                }
            } else if (clickAction == 3) {
                AdUtils.openUrlByWeb(fragment.activity, clickURL, 2);
            }
        }
    }

}
