/*
 * Names integer dimension resource ids for the about view's margins, paddings, text sizes and icon
 * sizes. Most slots have several ids that differ only by suffix, such as rom13_5, rom15_0,
 * rom16_0, vos7_0 or os6_0, and some add split, pad, landscape or modal_dialog variants.
 */
package com.torviria.widget.about;

/**
 * All values are compile-time constants inlined into callers, so an edited value only takes effect
 * in code that is recompiled.
 */
public final class R$dimen {
    /**
     * The private constructor blocks instantiation; the class only holds constants.
     */
    private R$dimen() {}
    /**
     * Values from here to the preference margins run consecutively from 2131166900 to 2131166935
     * in the listed order, one id per name.
     */
    public static final int torviria_about_agreement_policy_margin_bottom_rom13_5 = 2131166900;
    public static final int torviria_about_agreement_policy_margin_bottom_split_rom13_5 = 2131166901;
    public static final int torviria_about_agreement_policy_margin_bottom_vos7_0 = 2131166902;
    public static final int torviria_about_agreement_policy_text_size_rom13_5 = 2131166903;
    public static final int torviria_about_agreement_policy_text_size_vos7_0 = 2131166904;
    /**
     * The app icon size has one rom13_5 and one vos7_0 id here, and a further pad variant further
     * down.
     */
    public static final int torviria_about_app_icon_width_height_rom13_5 = 2131166905;
    public static final int torviria_about_app_icon_width_height_vos7_0 = 2131166906;
    public static final int torviria_about_app_info_margin_bottom_rom13_5 = 2131166907;
    public static final int torviria_about_app_info_margin_bottom_vos7_0 = 2131166908;
    /**
     * The start/end margin alone has a rom16_0 variant among the app info dimensions.
     */
    public static final int torviria_about_app_info_margin_start_end_rom13_5 = 2131166909;
    public static final int torviria_about_app_info_margin_start_end_rom16_0 = 2131166910;
    public static final int torviria_about_app_info_margin_start_end_vos7_0 = 2131166911;
    /**
     * Padding top has rom13_5, rom15_0 and vos7_0 variants, plus pad, modal-dialog and
     * vertical-split variants further down.
     */
    public static final int torviria_about_app_info_padding_top_rom13_5 = 2131166912;
    public static final int torviria_about_app_info_padding_top_rom15_0 = 2131166913;
    public static final int torviria_about_app_info_padding_top_vos7_0 = 2131166914;
    public static final int torviria_about_app_name_margin_top_rom13_5 = 2131166915;
    public static final int torviria_about_app_name_margin_top_vos7_0 = 2131166916;
    public static final int torviria_about_app_name_text_size_rom13_5 = 2131166917;
    public static final int torviria_about_app_name_text_size_vos7_0 = 2131166918;
    public static final int torviria_about_app_version_margin_top_rom13_5 = 2131166919;
    public static final int torviria_about_app_version_margin_top_vos7_0 = 2131166920;
    public static final int torviria_about_app_version_text_size_rom13_5 = 2131166921;
    public static final int torviria_about_app_version_text_size_vos7_0 = 2131166922;
    public static final int torviria_about_copy_right_line_extra_rom13_5 = 2131166923;
    public static final int torviria_about_copy_right_line_extra_vos7_0 = 2131166924;
    public static final int torviria_about_copy_right_margin_bottom_rom13_5 = 2131166925;
    public static final int torviria_about_copy_right_margin_bottom_rom16_0 = 2131166926;
    public static final int torviria_about_copy_right_margin_bottom_split_rom13_5 = 2131166927;
    public static final int torviria_about_copy_right_margin_bottom_task_topoffset_os6_0 = 2131166928;
    public static final int torviria_about_copy_right_margin_bottom_task_topoffset_vos7_0 = 2131166929;
    public static final int torviria_about_copy_right_margin_bottom_vos7_0 = 2131166930;
    public static final int torviria_about_copy_right_text_size_rom13_5 = 2131166931;
    public static final int torviria_about_preference_margin_top_rom13_5 = 2131166932;
    public static final int torviria_about_preference_margin_top_rom15_0 = 2131166933;
    /**
     * Unlike the other split names, this one ends in split_13_5 without the rom prefix; refer to
     * it by this exact name.
     */
    public static final int torviria_about_preference_margin_top_split_13_5 = 2131166934;
    public static final int torviria_about_preference_margin_top_vos7_0 = 2131166935;
    /**
     * The pad ids jump to a separate range: 2131167451 to 2131167453, then 2131167467 to
     * 2131167473.
     */
    public static final int torviria_pad_about_app_icon_width_height_rom13_5 = 2131167451;
    public static final int torviria_pad_about_app_info_padding_top_rom13_5 = 2131167452;
    public static final int torviria_pad_about_preference_margin_top_rom13_5 = 2131167453;
    /**
     * Landscape appears only for the pad preference top margin.
     */
    public static final int torviria_pad_landscape_about_preference_margin_top_rom13_5 = 2131167467;
    public static final int torviria_pad_modal_dialog_about_app_info_padding_top_rom13_5 = 2131167468;
    public static final int torviria_pad_modal_dialog_about_copy_right_margin_bottom_rom13_5 = 2131167469;
    public static final int torviria_pad_modal_dialog_about_preference_margin_top_rom13_5 = 2131167470;
    public static final int torviria_pad_modal_dialog_has_preference_about_app_info_padding_top_rom13_5 = 2131167471;
    public static final int torviria_pad_vertical_screen_split_about_app_info_padding_top_rom13_5 = 2131167472;
    public static final int torviria_pad_vertical_screen_split_about_preference_margin_top_rom13_5 = 2131167473;
}
