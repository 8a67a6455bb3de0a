package com.quadedor.news.base.font;

/**
 * Font helpers of the news SDK: the weights its views ask for.
 */
public final class KNFontTypeFaceUtils {
    private KNFontTypeFaceUtils() {
    }

    /**
     * 字体字重
     */
    public enum FontWeight {
        /**
         * ExtraLight 200
         */
        EXTRA_LIGHT_200(35),
        /**
         * Light 300
         */
        LIGHT_300(45),
        /**
         * Regular 400
         */
        REGULAR_400(55),
        /**
         * Medium 500
         */
        MEDIUM_500(65),
        /**
         * Medium 550
         */
        MEDIUM_550(70),
        /**
         * SemiBold 600
         */
        SEMI_BOLD_600(75),
        /**
         * Bold 700
         */
        BOLD_700(85),
        /**
         * ExtraBold 800
         */
        EXTRA_BOLD_800(95);

        /**
         * Not the weight in the constant's name: BOLD_700 stores 85, and MEDIUM_550 sits at 70,
         * between 65 and 75.
         */
        private final int mValue;

        FontWeight(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return this.mValue;
        }
    }
}
