package com.torviria.widget.vclickdrawable;

/**
 * Integer colour resource ids for click-drawable backgrounds, card backgrounds in light and dark
 * variants, card click backgrounds and item highlight backgrounds. The names carry
 * platform-version suffixes, and the light and dark card entries come in pairs. The constants are
 * read-only, and the private constructor keeps the class from being instantiated, so these ids are
 * only ever referenced statically.
 */
public final class R$color
{
    private R$color() {
    }
    
    public static final int torviria_vclickdrawable_background_rom13_5 = 2131100920;
    public static final int torviria_vclickdrawable_background_rom15_0 = 2131100921;
    public static final int torviria_vclickdrawable_background_vos5 = 2131100922;
    public static final int torviria_vclickdrawable_background_vos6 = 2131100923;
    public static final int torviria_vclickdrawable_card_bg_default_dark_rom15_0 = 2131100924;
    public static final int torviria_vclickdrawable_card_bg_default_light_rom15_0 = 2131100925;
    public static final int originui_vclickdrawable_card_bg_gray_140_190_dark_rom15_0 = 2131100926;
    public static final int originui_vclickdrawable_card_bg_gray_140_190_light_rom15_0 = 2131100927;
    public static final int originui_vclickdrawable_card_bg_gray_190_255_dark_rom15_0 = 2131100928;
    public static final int originui_vclickdrawable_card_bg_gray_190_255_light_rom15_0 = 2131100929;
    public static final int torviria_vclickdrawable_card_click_background = 2131100930;
    public static final int torviria_vclickdrawable_card_click_background_global_theme = 2131100931;
    public static final int torviria_vclickdrawable_card_default_background = 2131100932;
    public static final int torviria_vclickdrawable_item_high_light_background_rom13_5 = 2131100933;
    public static final int torviria_vclickdrawable_item_high_light_background_rom15_0 = 2131100934;
}
