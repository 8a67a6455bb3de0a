package com.torviria.widget.about;

/**
 * The values are compile-time constants and are copied into callers at compile time, so changing
 * one here needs callers to be rebuilt.
 */
public final class R$color {
    private R$color() {}
    /**
     * Names differ only by a suffix such as rom13_5, rom15_0, rom16_0 or vos7_0, giving one id per
     * variant of the same color; the values run without gaps from 2131100893 to 2131100907 in the
     * listed order.
     */
    public static final int torviria_vabout_app_info_accessibilityhightext_vos_7_0 = 2131100893;
    public static final int torviria_vabout_app_info_text_color_rom13_5 = 2131100894;
    public static final int torviria_vabout_app_info_text_color_rom15_0 = 2131100895;
    public static final int torviria_vabout_app_info_text_color_rom16_0 = 2131100896;
    public static final int torviria_vabout_app_info_text_color_vos7_0 = 2131100897;
    public static final int torviria_vabout_app_name_text_color_rom13_5 = 2131100898;
    public static final int torviria_vabout_app_name_text_color_rom15_0 = 2131100899;
    public static final int torviria_vabout_app_name_text_color_rom16_0 = 2131100900;
    public static final int torviria_vabout_app_name_text_color_vos7_0 = 2131100901;
    /**
     * Only two background variants exist, rom13_5 and rom15_0, while the text colors each have
     * four.
     */
    public static final int torviria_vabout_background_color_rom13_5 = 2131100902;
    public static final int torviria_vabout_background_color_rom15_0 = 2131100903;
    public static final int torviria_vabout_copy_right_text_color_rom13_5 = 2131100904;
    public static final int torviria_vabout_copy_right_text_color_rom15_0 = 2131100905;
    public static final int torviria_vabout_copy_right_text_color_rom16_0 = 2131100906;
    public static final int torviria_vabout_copy_right_text_color_vos7_0 = 2131100907;
}
