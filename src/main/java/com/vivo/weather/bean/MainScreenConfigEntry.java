package com.vivo.weather.bean;

import java.util.List;

/**
 * Gson model of the main-screen configuration answer (the red-point request of WeatherMain and
 * WeatherSettingsFragment): retcode plus a data block with the home ad switch and location, the
 * earthquake banner, the special forecasts, the allowed page domains and the card list.
 */
public class MainScreenConfigEntry {

    /**
     * When "retcode" is missing, it is 0.
     */
    private int retcode;
    private DataBean data;

    public int getRetcode() {
        return retcode;
    }

    public DataBean getData() {
        return data;
    }

    public String toString() {
        return "MainScreenConfigEntry{retcode=" + retcode + ", data=" + data + '}';
    }

    public static class DataBean {
        private int homePageAdSwitch;
        private int homePageAdLocation;
        private EarthquakeBanner earthquakeBanner;
        /**
         * Kept as Gson's generic values; the main screen only checks that it came.
         */
        private List<Object> specialForecasts;
        /**
         * Domains a web page may open; WeatherUtils.pageDomains takes them.
         */
        private String[] pageDomains;
        private List<Cards> cards;

        public int getHomePageAdSwitch() {
            return homePageAdSwitch;
        }

        public int getHomePageAdLocation() {
            return homePageAdLocation;
        }

        public EarthquakeBanner getEarthquakeBanner() {
            return earthquakeBanner;
        }

        public List<Object> getSpecialForecasts() {
            return specialForecasts;
        }

        public String[] getPageDomains() {
            return pageDomains;
        }

        public List<Cards> getCards() {
            return cards;
        }

        /**
         * The banner of the earthquake page; its values go into the extras of the page it opens.
         */
        public static class EarthquakeBanner {
            private String title;
            private String titleColor;
            private int clickAction;
            private String url;
            private String h5Url;
            private String bgImage;

            public String getTitle() {
                return title;
            }

            public String getTitleColor() {
                return titleColor;
            }

            public int getClickAction() {
                return clickAction;
            }

            public String getUrl() {
                return url;
            }

            public String getH5Url() {
                return h5Url;
            }

            public String getBgImage() {
                return bgImage;
            }
        }

        /**
         * One card of the main screen; type 1 is an ad card whose adInfo tells whether its ad
         * request succeeded (subcode 1).
         */
        public static class Cards {
            private int cardType;
            private AdInfo adInfo;

            public int getCardType() {
                return cardType;
            }

            public AdInfo getAdInfo() {
                return adInfo;
            }

            public static class AdInfo {
                private int subcode;
                private String positionId;

                public int getSubcode() {
                    return subcode;
                }

                public String getPositionId() {
                    return positionId;
                }
            }
        }
    }
}
