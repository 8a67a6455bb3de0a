/*
 * Maps resource names to the int IDs of color entries in the app's compiled resource table, so
 * Java code can fetch a color or color state list from Android's Resources by ID instead of by
 * string name. The class has no methods and no mutable state: each field is public static final
 * and set from a literal, which makes it a compile-time constant that referencing classes copy
 * into their own code. Each ID follows Android's 0xPPTTEEEE layout, where 0x7f is the app package,
 * 0x06 the resource type used here, and the low 16 bits the entry index. These numbers are only
 * meaningful together with the resource table built alongside them; a stale ID resolves to a
 * different color or to Resources.NotFoundException.
 */
package com.vivo.weather;

/**
 * Color resource IDs of the app's resource table.
 */
public final class R$color {
    /**
     * Entry index 0 of this type: 0x7f060000 minus the 0x7f060000 base is 0. The name looks like a
     * hex color, but the field holds a resource ID, not an ARGB value. Passing it straight to a
     * setter such as View.setBackgroundColor paints with the ID's bits. The color must first be
     * resolved through Resources.getColor or ContextCompat.getColor. The identifier is legal Java
     * only because it begins with the letter D; a resource name that started with a digit could
     * not appear as a field here.
     */
    public static final int D8D8D8_20 = 0x7f060000;
    public static final int D8D8D8_40 = 0x7f060001;
    /**
     * The capital W is part of the identifier and has to be matched exactly. Java names are
     * case-sensitive, so Write and a lower-case write would be two unrelated fields with two
     * separate IDs.
     */
    public static final int Write = 0x7f060002;
    /**
     * Names in this run are in ascending order, and their IDs rise by one from field to field.
     * Adding a resource whose name sorts earlier can therefore move the IDs of every later name
     * the next time the table is generated. Callers should refer to these fields by name and
     * should not keep the raw numbers across builds, for example in saved preferences, a database
     * or a cached layout.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060003;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060004;
    public static final int abc_btn_colored_borderless_text_material = 0x7f060005;
    public static final int abc_btn_colored_text_material = 0x7f060006;
    public static final int abc_color_highlight_material = 0x7f060007;
    public static final int abc_decor_view_status_guard = 0x7f060008;
    public static final int abc_decor_view_status_guard_light = 0x7f060009;
    public static final int abc_hint_foreground_material_dark = 0x7f06000a;
    public static final int abc_hint_foreground_material_light = 0x7f06000b;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f06000c;
    public static final int abc_primary_text_disable_only_material_light = 0x7f06000d;
    public static final int abc_primary_text_material_dark = 0x7f06000e;
    public static final int abc_primary_text_material_light = 0x7f06000f;
    /**
     * Worked index: this is the seventeenth field from the top, and its ID is 0x7f060010, entry
     * 0x10 = 16. A field's position and its entry number agree throughout this first run because
     * the IDs start at zero and go up by one with no gaps between neighbours.
     */
    public static final int abc_search_url_text = 0x7f060010;
    public static final int abc_search_url_text_normal = 0x7f060011;
    public static final int abc_search_url_text_pressed = 0x7f060012;
    public static final int abc_search_url_text_selected = 0x7f060013;
    public static final int abc_secondary_text_material_dark = 0x7f060014;
    public static final int abc_secondary_text_material_light = 0x7f060015;
    /**
     * Suppose an entry such as a tint is defined in the resource table as a color state list.
     * Loading it with getColorStateList keeps its per-state colors, while getColor returns only
     * one int. The ID on its own does not say which kind of value it refers to; that is settled by
     * the resource definition, not by this class.
     */
    public static final int abc_tint_btn_checkable = 0x7f060016;
    public static final int abc_tint_default = 0x7f060017;
    public static final int abc_tint_edittext = 0x7f060018;
    public static final int abc_tint_seek_thumb = 0x7f060019;
    public static final int abc_tint_spinner = 0x7f06001a;
    public static final int abc_tint_switch_track = 0x7f06001b;
    /**
     * This dark and light pair is two separate IDs, 0x7f06001c and 0x7f06001d, so whoever loads
     * them chooses between them. Android can also give a single ID a different value per
     * configuration, such as night mode, with no second field. Nothing in this class chooses a
     * variant; it only supplies numbers.
     */
    public static final int accent_material_dark = 0x7f06001c;
    public static final int accent_material_light = 0x7f06001d;
    /**
     * Entry 0x1e = 30. This ID is distinct from the shorter minute_rain_fall_illustration_color
     * declared further down (0x7f0603d8). Code that loads one does not pick up a change made to
     * the other, even though the names overlap.
     */
    public static final int activity_main_minute_rain_fall_illustration_color = 0x7f06001e;
    public static final int activity_minute_rain_fall_bottom_schedule_text_color = 0x7f06001f;
    public static final int activity_minute_rain_fall_bottom_split_line_color = 0x7f060020;
    public static final int activity_minute_rain_fall_split_line_color = 0x7f060021;
    public static final int activity_minute_rain_fall_weather_condition_text_color = 0x7f060022;
    /**
     * All of these constants are static final ints set from literals, so they can serve as case
     * labels in a switch and are folded into calling code at compile time. If a value here is
     * changed, every class that uses it has to be recompiled, or it keeps the old number.
     */
    public static final int ad_button_install_text_color = 0x7f060023;
    public static final int ad_download_layout_background = 0x7f060024;
    public static final int ads_comment_content_text_white_theme_color = 0x7f060025;
    public static final int ads_comment_content_text_white_theme_color_dark = 0x7f060026;
    public static final int ads_comment_theme_color = 0x7f060027;
    public static final int ads_comment_while_theme_color = 0x7f060028;
    public static final int ads_comment_while_theme_color_dark = 0x7f060029;
    public static final int ads_easy_picker_view_black_color = 0x7f06002a;
    public static final int air_condition_text_color = 0x7f06002b;
    /**
     * The six alert_ colors are not adjacent. Black is 0x2c, blue 0x2d, orange 0x32, red 0x33,
     * white 0x38 and yellow 0x3a, because alphabetical order puts other alert_ names between them.
     * Mapping a level to one of them needs an explicit table or switch. For example, alert_black +
     * 2 gives 0x7f06002e, which is alert_content and not a level color.
     */
    public static final int alert_black = 0x7f06002c;
    public static final int alert_blue = 0x7f06002d;
    public static final int alert_content = 0x7f06002e;
    public static final int alert_default_text_color = 0x7f06002f;
    public static final int alert_dialog_text_color_light = 0x7f060030;
    public static final int alert_dialog_text_color_light_pressed = 0x7f060031;
    public static final int alert_orange = 0x7f060032;
    public static final int alert_red = 0x7f060033;
    public static final int alert_shade_background = 0x7f060034;
    public static final int alert_text_color = 0x7f060035;
    public static final int alert_title = 0x7f060036;
    public static final int alert_title_text_color = 0x7f060037;
    public static final int alert_white = 0x7f060038;
    public static final int alert_white_bg = 0x7f060039;
    public static final int alert_yellow = 0x7f06003a;
    /**
     * Two IDs in a row, 0x3b and 0x3c, go to content text colors that differ only by the oversea
     * part of the name. Any choice between them is made in the code that uses the IDs; this class
     * only keeps them apart.
     */
    public static final int alertlist_content_text_color = 0x7f06003b;
    public static final int alertlist_oversea_content_text_color = 0x7f06003c;
    public static final int alertlist_oversea_title_text_color = 0x7f06003d;
    /**
     * This is one of the few camelCase names in a mostly snake_case list. The capital letter
     * affects where it sorts: capital C (0x43) comes before lower-case letters, so alphaColor
     * (0x3e) is placed ahead of alpha_20_color_selector (0x3f).
     */
    public static final int alphaColor = 0x7f06003e;
    /**
     * Each selector comes in a plain form and a _night form, and their IDs sit next to each other:
     * 0x3f and 0x40 for the 20 pair, 0x41 and 0x42 for the 40 pair. Which of the two is used has
     * to be decided by the caller.
     */
    public static final int alpha_20_color_selector = 0x7f06003f;
    public static final int alpha_20_color_selector_night = 0x7f060040;
    public static final int alpha_40_color_selector = 0x7f060041;
    public static final int alpha_40_color_selector_night = 0x7f060042;
    public static final int androidx_core_ripple_material_light = 0x7f060043;
    public static final int androidx_core_secondary_text_default_material_light = 0x7f060044;
    public static final int animbutton_background = 0x7f060045;
    /**
     * The level suffixes sort as strings, so the order is 0, 01, 1, 11, 2, 21, 3, 31, 4, 41, 5.
     * Level n is therefore not at 0x46 + n. Worked: aqiColorLevel2 is 0x7f06004a, which is 0x46 +
     * 4, and aqiColorLevel5 is 0x50, which is 0x46 + 10. Any lookup from a numeric level has to
     * name each field.
     */
    public static final int aqiColorLevel0 = 0x7f060046;
    public static final int aqiColorLevel01 = 0x7f060047;
    public static final int aqiColorLevel1 = 0x7f060048;
    public static final int aqiColorLevel11 = 0x7f060049;
    public static final int aqiColorLevel2 = 0x7f06004a;
    public static final int aqiColorLevel21 = 0x7f06004b;
    public static final int aqiColorLevel3 = 0x7f06004c;
    public static final int aqiColorLevel31 = 0x7f06004d;
    public static final int aqiColorLevel4 = 0x7f06004e;
    public static final int aqiColorLevel41 = 0x7f06004f;
    public static final int aqiColorLevel5 = 0x7f060050;
    public static final int aqi_background_line_black_color = 0x7f060051;
    public static final int aqi_background_line_white_color = 0x7f060052;
    public static final int aqi_des_text_color = 0x7f060053;
    public static final int aqi_detail_day_value_text_color = 0x7f060054;
    public static final int aqi_detail_night_value_text_color = 0x7f060055;
    /**
     * The eight indicator colors are contiguous, from 0x56 to 0x5d, so at present color_k equals
     * 0x7f060055 + k for k from 1 to 8. Any arithmetic like this depends on how the names sort. A
     * name such as aqi_indicator_color_10 would sort between _1 and _2 and move every later ID by
     * one.
     */
    public static final int aqi_indicator_color_1 = 0x7f060056;
    public static final int aqi_indicator_color_2 = 0x7f060057;
    public static final int aqi_indicator_color_3 = 0x7f060058;
    public static final int aqi_indicator_color_4 = 0x7f060059;
    public static final int aqi_indicator_color_5 = 0x7f06005a;
    public static final int aqi_indicator_color_6 = 0x7f06005b;
    public static final int aqi_indicator_color_7 = 0x7f06005c;
    public static final int aqi_indicator_color_8 = 0x7f06005d;
    /**
     * Only levels 0 and 1 have _night fields (0x5f and 0x61) in this class. Levels 2 to 5 each
     * have a single ID, so for them any day or night difference has to come from how the resource
     * table resolves that ID.
     */
    public static final int aqi_level0_text_color = 0x7f06005e;
    public static final int aqi_level0_text_color_night = 0x7f06005f;
    public static final int aqi_level1_text_color = 0x7f060060;
    public static final int aqi_level1_text_color_night = 0x7f060061;
    public static final int aqi_level2_text_color = 0x7f060062;
    public static final int aqi_level3_text_color = 0x7f060063;
    public static final int aqi_level4_text_color = 0x7f060064;
    public static final int aqi_level5_text_color = 0x7f060065;
    public static final int aqi_level_range_color = 0x7f060066;
    public static final int aqi_level_text_color = 0x7f060067;
    /**
     * The day and night progress backgrounds are two separate IDs, 0x68 and 0x69, so switching
     * between them means picking a different field rather than relying on resource configuration.
     */
    public static final int aqi_progress_bg_color = 0x7f060068;
    public static final int aqi_progress_bg_night_color = 0x7f060069;
    public static final int aqi_quality_index_container_frame_border_color = 0x7f06006a;
    public static final int aqi_quality_index_container_frame_inner_color = 0x7f06006b;
    /**
     * The day and night value text colors sit at 0x6c and 0x6d. They are different IDs from
     * aqi_detail_day_value_text_color and aqi_detail_night_value_text_color (0x54 and 0x55), which
     * look similar but were placed elsewhere by name order.
     */
    public static final int aqi_value_day_text_color = 0x7f06006c;
    public static final int aqi_value_night_text_color = 0x7f06006d;
    public static final int aqi_view_detail_color = 0x7f06006e;
    public static final int aqi_view_detail_color_night = 0x7f06006f;
    public static final int atom_notify_serious_pollution_bar_color = 0x7f060070;
    public static final int atom_notify_severe_pollution_bar_color = 0x7f060071;
    public static final int background_floating_material_dark = 0x7f060072;
    public static final int background_floating_material_light = 0x7f060073;
    public static final int background_material_dark = 0x7f060074;
    public static final int background_material_light = 0x7f060075;
    public static final int banner_background = 0x7f060076;
    public static final int bbk_search_title_view_hint_color = 0x7f060077;
    /**
     * black, black_10, black_20, black_30, black_text and black_text_80 are six distinct IDs, 0x78
     * to 0x7d. The numeric suffixes are part of the names and nothing in this class links them to
     * alpha or to any other value.
     */
    public static final int black = 0x7f060078;
    public static final int black_10 = 0x7f060079;
    public static final int black_20 = 0x7f06007a;
    public static final int black_30 = 0x7f06007b;
    public static final int black_text = 0x7f06007c;
    public static final int black_text_80 = 0x7f06007d;
    public static final int blue = 0x7f06007e;
    public static final int blue_default = 0x7f06007f;
    public static final int blur_bg_color = 0x7f060080;
    /**
     * The day and night versions of this button text color are adjacent IDs, 0x81 and 0x82, and
     * the caller has to choose between them.
     */
    public static final int bool_btn_text_day = 0x7f060081;
    public static final int bool_btn_text_night = 0x7f060082;
    public static final int bright_foreground_disabled_material_dark = 0x7f060083;
    public static final int bright_foreground_disabled_material_light = 0x7f060084;
    public static final int bright_foreground_inverse_material_dark = 0x7f060085;
    public static final int bright_foreground_inverse_material_light = 0x7f060086;
    public static final int bright_foreground_material_dark = 0x7f060087;
    public static final int bright_foreground_material_light = 0x7f060088;
    public static final int bsheader_bg = 0x7f060089;
    public static final int btn_blue_bg_close = 0x7f06008a;
    public static final int btn_policy_cancel_selector = 0x7f06008b;
    public static final int btn_text_color_normal = 0x7f06008c;
    public static final int btn_text_color_pressed = 0x7f06008d;
    public static final int button_material_dark = 0x7f06008e;
    public static final int button_material_light = 0x7f06008f;
    public static final int button_text = 0x7f060090;
    public static final int button_text_pressed = 0x7f060091;
    /**
     * The cancel and confirm selectors are 0x92 and 0xf0. Selector-style entries may be state
     * lists, which is why getColorStateList is the loader that keeps per-state values, as
     * described for the tint entries above.
     */
    public static final int cancel_text_color_selector = 0x7f060092;
    public static final int card_shadow_color = 0x7f060093;
    public static final int card_transparent_30 = 0x7f060094;
    public static final int card_view_shadow = 0x7f060095;
    public static final int cards_recommand_text_selected_click_color_fos9 = 0x7f060096;
    public static final int cards_recommand_text_selected_color_fos9 = 0x7f060097;
    public static final int cardview_dark_background = 0x7f060098;
    public static final int cardview_light_background = 0x7f060099;
    public static final int cardview_shadow_end_color = 0x7f06009a;
    public static final int cardview_shadow_start_color = 0x7f06009b;
    /**
     * The checkbox colors run from 0x9c to 0xa1. The partforpicture pair sorts after the plain
     * part pair because the longer name carries on after the shared prefix "checkbox_part".
     */
    public static final int check_box_ring_unchecked_color = 0x7f06009c;
    public static final int checkbox_part_checked = 0x7f06009d;
    public static final int checkbox_part_unchecked = 0x7f06009e;
    public static final int checkbox_partforpicture_checked = 0x7f06009f;
    public static final int checkbox_partforpicture_unchecked = 0x7f0600a0;
    public static final int checkbox_themeable_attribute_color = 0x7f0600a1;
    /**
     * The city_ and cityadd_ prefixes sort separately: city_add_dialog_bg (0xa2) comes before
     * cityadd_hotcity_text_color (0xa9) because the underscore (0x5f) sorts below the letter a
     * (0x61).
     */
    public static final int city_add_dialog_bg = 0x7f0600a2;
    public static final int city_add_pad_night_mode_bg = 0x7f0600a3;
    public static final int city_edit_color = 0x7f0600a4;
    public static final int city_manage_tips_text_color = 0x7f0600a5;
    public static final int city_manager_close_bg = 0x7f0600a6;
    public static final int city_manager_delete_color = 0x7f0600a7;
    public static final int city_manager_menu_color = 0x7f0600a8;
    public static final int cityadd_hotcity_text_color = 0x7f0600a9;
    public static final int cityadd_listitem_text_color = 0x7f0600aa;
    public static final int cityadd_match_root_background_color = 0x7f0600ab;
    public static final int cityadd_nomatch_text_color = 0x7f0600ac;
    public static final int cityadd_nomatch_window_background_color = 0x7f0600ad;
    public static final int citylist_item_city_name_color = 0x7f0600ae;
    public static final int citylist_item_temp_color = 0x7f0600af;
    public static final int citylist_symbol_color = 0x7f0600b0;
    /**
     * The color_ plus hex names hold resource IDs and not the colors the names suggest. The real
     * ARGB value comes from the resource table and may differ from the name, so code should never
     * parse these names to get a color. For example, color_11FFFFFF is the ID 0x7f0600b1.
     */
    public static final int color_11FFFFFF = 0x7f0600b1;
    public static final int color_1E1E1E = 0x7f0600b2;
    public static final int color_333333 = 0x7f0600b3;
    public static final int color_3F92FF = 0x7f0600b4;
    /**
     * In mixed names such as color_45_333333 and color_90_333333, the digits are part of the
     * identifier only. Worked order: color_3F92FF (0xb4) comes before color_45_333333 (0xb5)
     * because 3 sorts before 4, whatever the digits might stand for.
     */
    public static final int color_45_333333 = 0x7f0600b5;
    public static final int color_45_white = 0x7f0600b6;
    public static final int color_4D8DF4 = 0x7f0600b7;
    public static final int color_80000000 = 0x7f0600b8;
    public static final int color_8bdf55 = 0x7f0600b9;
    public static final int color_90_333333 = 0x7f0600ba;
    public static final int color_982B78 = 0x7f0600bb;
    public static final int color_999999 = 0x7f0600bc;
    public static final int color_9AFFFFFF = 0x7f0600bd;
    public static final int color_B2B2B2 = 0x7f0600be;
    public static final int color_B9BECB = 0x7f0600bf;
    public static final int color_D958A6 = 0x7f0600c0;
    public static final int color_EAEAEA = 0x7f0600c1;
    public static final int color_F6CF40 = 0x7f0600c2;
    /**
     * The three suffixed variants, _20, _40 and _60, take IDs 0xc3, 0xc4 and 0xc5, directly after
     * the plain color_F6CF40 at 0xc2. Each is a separate resource that resolves on its own; none
     * is worked out from the base color.
     */
    public static final int color_F6CF40_20 = 0x7f0600c3;
    public static final int color_F6CF40_40 = 0x7f0600c4;
    public static final int color_F6CF40_60 = 0x7f0600c5;
    public static final int color_FC9F4A = 0x7f0600c6;
    public static final int color_FE7262 = 0x7f0600c7;
    public static final int color_FFCB1E = 0x7f0600c8;
    /**
     * color_black (0x7f0600c9) and black (0x7f060078) are different resources, even if both
     * resolve to the same shade. Comparing IDs with == tells you which resource was chosen, not
     * which color will be drawn. To compare colors, resolve both IDs first.
     */
    public static final int color_black = 0x7f0600c9;
    public static final int color_black_30 = 0x7f0600ca;
    public static final int color_black_4 = 0x7f0600cb;
    public static final int color_black_opacity40_text = 0x7f0600cc;
    public static final int color_black_text = 0x7f0600cd;
    public static final int color_black_text_80 = 0x7f0600ce;
    public static final int color_display_img_bg = 0x7f0600cf;
    public static final int color_earthquake_tip_next = 0x7f0600d0;
    public static final int color_earthquake_tips_content = 0x7f0600d1;
    public static final int color_faq_card = 0x7f0600d2;
    public static final int color_feedback_hint_text = 0x7f0600d3;
    public static final int color_flip_blank_text = 0x7f0600d4;
    public static final int color_grey_bg = 0x7f0600d5;
    public static final int color_grey_line = 0x7f0600d6;
    public static final int color_grey_text = 0x7f0600d7;
    public static final int color_internet_title_edit = 0x7f0600d8;
    public static final int color_life_banner_detail_default = 0x7f0600d9;
    public static final int color_life_banner_title_default = 0x7f0600da;
    public static final int color_material_you_n95 = 0x7f0600db;
    public static final int color_material_you_n99 = 0x7f0600dc;
    public static final int color_night_mode = 0x7f0600dd;
    public static final int color_searchview_edit_textcolor = 0x7f0600de;
    public static final int color_select = 0x7f0600df;
    public static final int color_setting_item = 0x7f0600e0;
    public static final int color_theme_blue = 0x7f0600e1;
    public static final int color_white_10 = 0x7f0600e2;
    public static final int color_white_12 = 0x7f0600e3;
    public static final int color_white_40 = 0x7f0600e4;
    public static final int color_white_60 = 0x7f0600e5;
    public static final int color_white_75 = 0x7f0600e6;
    public static final int color_white_80 = 0x7f0600e7;
    public static final int color_white_90 = 0x7f0600e8;
    /**
     * The white, opacity and text white entries from 0xe2 to 0xec are each their own ID. A theme
     * change has to update whichever of them the layouts actually reference, because nothing in
     * this class links one to another.
     */
    public static final int color_white_bg = 0x7f0600e9;
    public static final int color_white_opacity50_text = 0x7f0600ea;
    public static final int color_white_opacity70_text = 0x7f0600eb;
    public static final int color_white_text = 0x7f0600ec;
    public static final int comment_list_view_bg_white_color = 0x7f0600ed;
    public static final int comment_list_view_bg_white_color_dark = 0x7f0600ee;
    public static final int condition_text_color_selector = 0x7f0600ef;
    public static final int confirm_text_color_selector = 0x7f0600f0;
    public static final int contextmenu_item_edit_normal_light = 0x7f0600f1;
    public static final int contextmenu_item_edit_pressed_light = 0x7f0600f2;
    public static final int contextmenu_item_text_noimage_normal_light = 0x7f0600f3;
    public static final int contextmenu_item_text_pressed_light = 0x7f0600f4;
    /**
     * The identifier keeps this exact spelling, defalutColor. References have to use it letter for
     * letter, or the code will not compile.
     */
    public static final int defalutColor = 0x7f0600f5;
    public static final int default_circle_round_background_color = 0x7f0600f6;
    public static final int default_circle_round_border = 0x7f0600f7;
    /**
     * The default selector and its night form are adjacent, 0xf8 and 0xf9, so they follow the same
     * day and night pairing as the alpha selectors.
     */
    public static final int default_color_selector = 0x7f0600f8;
    public static final int default_color_selector_night = 0x7f0600f9;
    public static final int default_shadow_color = 0x7f0600fa;
    public static final int default_shadowback_color = 0x7f0600fb;
    public static final int design_bottom_navigation_shadow_color = 0x7f0600fc;
    public static final int design_box_stroke_color = 0x7f0600fd;
    /**
     * The thirteen design_dark_default_color_ entries, 0xfe to 0x10a, and the thirteen
     * design_default_color_ entries, 0x10b to 0x117, have the same suffixes in the same sorted
     * order. Each dark ID is therefore 13 below its counterpart: primary is 0x105 against 0x112.
     * This offset holds only while both sets keep matching names.
     */
    public static final int design_dark_default_color_background = 0x7f0600fe;
    public static final int design_dark_default_color_error = 0x7f0600ff;
    public static final int design_dark_default_color_on_background = 0x7f060100;
    public static final int design_dark_default_color_on_error = 0x7f060101;
    public static final int design_dark_default_color_on_primary = 0x7f060102;
    public static final int design_dark_default_color_on_secondary = 0x7f060103;
    public static final int design_dark_default_color_on_surface = 0x7f060104;
    public static final int design_dark_default_color_primary = 0x7f060105;
    public static final int design_dark_default_color_primary_dark = 0x7f060106;
    public static final int design_dark_default_color_primary_variant = 0x7f060107;
    public static final int design_dark_default_color_secondary = 0x7f060108;
    public static final int design_dark_default_color_secondary_variant = 0x7f060109;
    public static final int design_dark_default_color_surface = 0x7f06010a;
    public static final int design_default_color_background = 0x7f06010b;
    public static final int design_default_color_error = 0x7f06010c;
    public static final int design_default_color_on_background = 0x7f06010d;
    public static final int design_default_color_on_error = 0x7f06010e;
    public static final int design_default_color_on_primary = 0x7f06010f;
    public static final int design_default_color_on_secondary = 0x7f060110;
    public static final int design_default_color_on_surface = 0x7f060111;
    public static final int design_default_color_primary = 0x7f060112;
    public static final int design_default_color_primary_dark = 0x7f060113;
    public static final int design_default_color_primary_variant = 0x7f060114;
    public static final int design_default_color_secondary = 0x7f060115;
    public static final int design_default_color_secondary_variant = 0x7f060116;
    public static final int design_default_color_surface = 0x7f060117;
    public static final int design_error = 0x7f060118;
    /**
     * The floating button shadow and stroke IDs follow name order, end, mid, start for the shadow
     * (0x119 to 0x11b), and not the order in which a gradient would use them. A color array for
     * such a gradient has to list the fields explicitly.
     */
    public static final int design_fab_shadow_end_color = 0x7f060119;
    public static final int design_fab_shadow_mid_color = 0x7f06011a;
    public static final int design_fab_shadow_start_color = 0x7f06011b;
    public static final int design_fab_stroke_end_inner_color = 0x7f06011c;
    public static final int design_fab_stroke_end_outer_color = 0x7f06011d;
    public static final int design_fab_stroke_top_inner_color = 0x7f06011e;
    public static final int design_fab_stroke_top_outer_color = 0x7f06011f;
    public static final int design_icon_tint = 0x7f060120;
    public static final int design_snackbar_background_color = 0x7f060121;
    public static final int detail_card_bg = 0x7f060122;
    public static final int detail_minute_rain_color = 0x7f060123;
    public static final int dialog_button_text_color = 0x7f060124;
    public static final int dialog_title_color = 0x7f060125;
    public static final int dim_foreground_disabled_material_dark = 0x7f060126;
    public static final int dim_foreground_disabled_material_light = 0x7f060127;
    public static final int dim_foreground_material_dark = 0x7f060128;
    public static final int dim_foreground_material_light = 0x7f060129;
    /**
     * The four dislike_popup_ colors take IDs 0x12a to 0x12d. The background, button fill, button
     * text and type colors are independent resources.
     */
    public static final int dislike_popup_bg = 0x7f06012a;
    public static final int dislike_popup_button_fill_color = 0x7f06012b;
    public static final int dislike_popup_button_text_color = 0x7f06012c;
    public static final int dislike_popup_type_color = 0x7f06012d;
    /**
     * These divider names are spelled differently (divid_, divide_, dividing_) and sort into six
     * separate IDs, 0x12e to 0x133. A divider change has to find every spelling that is in use.
     */
    public static final int divid_line_color = 0x7f06012e;
    public static final int divid_line_color_daynight = 0x7f06012f;
    public static final int divide_line_color_540 = 0x7f060130;
    public static final int dividing_def_color = 0x7f060131;
    public static final int dividing_line_color = 0x7f060132;
    public static final int dividing_line_night_color = 0x7f060133;
    public static final int domestic_title_color = 0x7f060134;
    public static final int driver_lines = 0x7f060135;
    public static final int driver_lines_custom = 0x7f060136;
    /**
     * The earthquake_ colors, 0x137 to 0x145, include three card levels. Their IDs run orange
     * 0x139, red 0x13a, yellow 0x13b, which is name order and not severity, so mapping a severity
     * to a card color needs an explicit table.
     */
    public static final int earthquake_background = 0x7f060137;
    public static final int earthquake_button = 0x7f060138;
    public static final int earthquake_card_orange = 0x7f060139;
    public static final int earthquake_card_red = 0x7f06013a;
    public static final int earthquake_card_yellow = 0x7f06013b;
    public static final int earthquake_demo_button_color = 0x7f06013c;
    public static final int earthquake_demo_tip = 0x7f06013d;
    public static final int earthquake_history_hint_color = 0x7f06013e;
    /**
     * The indicator IDs are center 0x13f, end 0x140 and start 0x141. Rising ID order is not start
     * to end, so a gradient built from them should list start, center and end by name rather than
     * by numeric order.
     */
    public static final int earthquake_indicator_center_color = 0x7f06013f;
    public static final int earthquake_indicator_end_color = 0x7f060140;
    public static final int earthquake_indicator_start_color = 0x7f060141;
    public static final int earthquake_night_bg = 0x7f060142;
    public static final int earthquake_switch_alert_detail_background = 0x7f060143;
    public static final int earthquake_text_color = 0x7f060144;
    public static final int earthquake_web_view_color = 0x7f060145;
    public static final int eas_item_img_wrap_color = 0x7f060146;
    public static final int eh_card_bg = 0x7f060147;
    public static final int emphasize_color = 0x7f060148;
    public static final int emphasize_color_first_class = 0x7f060149;
    public static final int end_tint_color = 0x7f06014a;
    public static final int eqs_desc_title_color = 0x7f06014b;
    public static final int error_color_material_dark = 0x7f06014c;
    public static final int error_color_material_light = 0x7f06014d;
    public static final int error_view_color = 0x7f06014e;
    /**
     * fb_condition_color (0x14f) and the feed_ and feedback_ entries sort by their first differing
     * character. That is why feed_back_line_color (0x150) comes before
     * feed_news_ad_text_color_dark (0x152).
     */
    public static final int fb_condition_color = 0x7f06014f;
    public static final int feed_back_line_color = 0x7f060150;
    public static final int feed_back_local_live_text = 0x7f060151;
    public static final int feed_news_ad_text_color_dark = 0x7f060152;
    public static final int feed_news_ad_text_color_dark_v2 = 0x7f060153;
    public static final int feed_news_ad_text_color_light_v2 = 0x7f060154;
    public static final int feedback_bt_color = 0x7f060155;
    public static final int feedback_text_color = 0x7f060156;
    public static final int first_level_title_color = 0x7f060157;
    /**
     * Unlike the alert_ set, these six flip_alert_ colors are contiguous from 0x158 to 0x15d:
     * black, blue, orange, red, white, yellow. No other flip_alert_ name sorts between them. They
     * are still separate resources from the alert_ colors, such as alert_red at 0x33.
     */
    public static final int flip_alert_black = 0x7f060158;
    public static final int flip_alert_blue = 0x7f060159;
    public static final int flip_alert_orange = 0x7f06015a;
    public static final int flip_alert_red = 0x7f06015b;
    public static final int flip_alert_white = 0x7f06015c;
    public static final int flip_alert_yellow = 0x7f06015d;
    public static final int flip_bg_color = 0x7f06015e;
    /**
     * flip_city_name_color and flip_widget_city_name_color, with their _day forms, take four IDs,
     * 0x15f, 0x160, 0x162 and 0x163, with the symbol color at 0x161 between the pairs.
     */
    public static final int flip_city_name_color = 0x7f06015f;
    public static final int flip_city_name_day = 0x7f060160;
    public static final int flip_symbol_black_color = 0x7f060161;
    public static final int flip_widget_city_name_color = 0x7f060162;
    public static final int flip_widget_city_name_day = 0x7f060163;
    public static final int fold_color_selector = 0x7f060164;
    public static final int fold_color_selector_night = 0x7f060165;
    public static final int fold_color_selector_url = 0x7f060166;
    public static final int forecast_days_bg_color = 0x7f060167;
    /**
     * The high and low temperature line colors, 0x168 and 0x169, are different resources, so the
     * two forecast lines can be restyled independently.
     */
    public static final int forecast_future_day_line_high_temp = 0x7f060168;
    public static final int forecast_future_day_line_low_temp = 0x7f060169;
    public static final int forecast_future_fold_text_day_color = 0x7f06016a;
    public static final int forecast_future_fold_text_night_color = 0x7f06016b;
    public static final int foreground_material_dark = 0x7f06016c;
    public static final int foreground_material_light = 0x7f06016d;
    public static final int future_foldview_color = 0x7f06016e;
    public static final int grid_button_chosen = 0x7f06016f;
    public static final int grid_button_not_chosen = 0x7f060170;
    public static final int grid_minor_text_color = 0x7f060171;
    public static final int guide_bg = 0x7f060172;
    public static final int guide_button_color = 0x7f060173;
    public static final int guide_page_main_bg = 0x7f060174;
    public static final int guide_summary_color = 0x7f060175;
    public static final int guide_text_color = 0x7f060176;
    public static final int guide_title_color = 0x7f060177;
    public static final int highlighted_text_material_dark = 0x7f060178;
    public static final int highlighted_text_material_light = 0x7f060179;
    public static final int hightlight_background_color = 0x7f06017a;
    public static final int history_start_time_text_color = 0x7f06017b;
    public static final int home_card_background = 0x7f06017c;
    /**
     * The indicator colors are four IDs in name order: select_day 0x17d, select_night 0x17e,
     * unselect_day 0x17f, unselect_night 0x180. Choosing one means deciding both selection state
     * and day or night.
     */
    public static final int home_indicator_select_day_color = 0x7f06017d;
    public static final int home_indicator_select_night_color = 0x7f06017e;
    public static final int home_indicator_unselect_day_color = 0x7f06017f;
    public static final int home_indicator_unselect_night_color = 0x7f060180;
    public static final int hotcity_chosen_color = 0x7f060181;
    public static final int hotcity_item_text_color = 0x7f060182;
    public static final int hotcity_text_chosen_color = 0x7f060183;
    /**
     * The hour_ chart entries cover lines, points, probability and text, from 0x184 to 0x18a. Only
     * the line and the time text have _night variants in this class.
     */
    public static final int hour_line = 0x7f060184;
    public static final int hour_line_night = 0x7f060185;
    public static final int hour_point = 0x7f060186;
    public static final int hour_prob = 0x7f060187;
    public static final int hour_temp_text = 0x7f060188;
    public static final int hour_time_text = 0x7f060189;
    public static final int hour_time_text_night = 0x7f06018a;
    public static final int illustration_gradient_end_color = 0x7f06018b;
    public static final int illustration_gradient_start_color = 0x7f06018c;
    /**
     * indiactor_active and indiactor_normal keep this spelling in their identifiers (0x18d and
     * 0x18e) and are separate from the main_indiactor_line_ entries further down.
     */
    public static final int indiactor_active = 0x7f06018d;
    public static final int indiactor_normal = 0x7f06018e;
    public static final int item_earthquake_history_color = 0x7f06018f;
    public static final int item_text_color = 0x7f060190;
    /**
     * This is the last of the first run. 0x191 = 401, so the run covers entries 0 to 401, which is
     * 402 fields with one ID each and no repeats.
     */
    public static final int kn_ad_color_black = 0x7f060191;

    // Color resource ID constants of the weather app.
        public static final int main_black_day_text_color = 0x7f06035f;
        /**
         * 0x368 and 0x369 fill the gap between main_white_background_color (0x367) and
         * main_white_text_color_50_alpha (0x36a), which are declared further down.
         */
        public static final int main_white_day_text_color = 0x7f060368;
        public static final int main_white_text_color = 0x7f060369;
        /**
         * 0x36b comes right after the 50_alpha entry at 0x36a. The two alpha variants of the white
         * text color are therefore adjacent IDs, even though their declarations are far apart.
         */
        public static final int main_white_text_color_60_alpha = 0x7f06036b;
        /**
         * The tone suffixes sort as strings: 100, 20, 30, and so on up to 99. Tone n is not at a
         * fixed offset plus n. Worked: tertiary100 is 0x2d6 and tertiary20 is 0x2d7, so code that
         * loads tones by number has to map each tone to its field by name.
         */
        public static final int m3_ref_palette_tertiary100 = 0x7f0602d6;
        public static final int m3_ref_palette_tertiary20 = 0x7f0602d7;
        public static final int m3_ref_palette_tertiary30 = 0x7f0602d8;
        public static final int m3_ref_palette_tertiary40 = 0x7f0602d9;
        public static final int m3_ref_palette_tertiary50 = 0x7f0602da;
        public static final int m3_ref_palette_tertiary60 = 0x7f0602db;
        public static final int m3_ref_palette_tertiary70 = 0x7f0602dc;
        public static final int m3_ref_palette_tertiary80 = 0x7f0602dd;
        public static final int m3_ref_palette_tertiary90 = 0x7f0602de;
        public static final int m3_ref_palette_tertiary95 = 0x7f0602df;
        public static final int m3_ref_palette_tertiary99 = 0x7f0602e0;
        public static final int m3_selection_control_button_tint = 0x7f0602e1;
        public static final int m3_selection_control_ripple_color_selector = 0x7f0602e2;
        public static final int m3_slider_active_track_color = 0x7f0602e3;
        public static final int m3_slider_halo_color = 0x7f0602e4;
        public static final int m3_slider_inactive_track_color = 0x7f0602e5;
        public static final int m3_slider_thumb_color = 0x7f0602e6;
        public static final int m3_switch_thumb_tint = 0x7f0602e7;
        public static final int m3_switch_track_tint = 0x7f0602e8;
        /**
         * There are twenty-six m3_sys_color_dark_ entries, 0x2e9 to 0x302, and twenty-six
         * m3_sys_color_light_ entries, 0x32f to 0x348, with matching suffixes. Each light ID is
         * 0x46 = 70 above its dark partner. Worked: background is 0x2e9 against 0x32f, and
         * tertiary_container is 0x302 against 0x348.
         */
        public static final int m3_sys_color_dark_background = 0x7f0602e9;
        public static final int m3_sys_color_dark_error = 0x7f0602ea;
        public static final int m3_sys_color_dark_error_container = 0x7f0602eb;
        public static final int m3_sys_color_dark_inverse_on_surface = 0x7f0602ec;
        public static final int m3_sys_color_dark_inverse_primary = 0x7f0602ed;
        public static final int m3_sys_color_dark_inverse_surface = 0x7f0602ee;
        public static final int m3_sys_color_dark_on_background = 0x7f0602ef;
        public static final int m3_sys_color_dark_on_error = 0x7f0602f0;
        public static final int m3_sys_color_dark_on_error_container = 0x7f0602f1;
        public static final int m3_sys_color_dark_on_primary = 0x7f0602f2;
        public static final int m3_sys_color_dark_on_primary_container = 0x7f0602f3;
        public static final int m3_sys_color_dark_on_secondary = 0x7f0602f4;
        public static final int m3_sys_color_dark_on_secondary_container = 0x7f0602f5;
        public static final int m3_sys_color_dark_on_surface = 0x7f0602f6;
        public static final int m3_sys_color_dark_on_surface_variant = 0x7f0602f7;
        public static final int m3_sys_color_dark_on_tertiary = 0x7f0602f8;
        public static final int m3_sys_color_dark_on_tertiary_container = 0x7f0602f9;
        public static final int m3_sys_color_dark_outline = 0x7f0602fa;
        public static final int m3_sys_color_dark_primary = 0x7f0602fb;
        public static final int m3_sys_color_dark_primary_container = 0x7f0602fc;
        public static final int m3_sys_color_dark_secondary = 0x7f0602fd;
        public static final int m3_sys_color_dark_secondary_container = 0x7f0602fe;
        public static final int m3_sys_color_dark_surface = 0x7f0602ff;
        public static final int m3_sys_color_dark_surface_variant = 0x7f060300;
        public static final int m3_sys_color_dark_tertiary = 0x7f060301;
        public static final int m3_sys_color_dark_tertiary_container = 0x7f060302;
        /**
         * The dynamic sets have twenty-two entries each, not twenty-six, because they have no
         * error, error_container, on_error or on_error_container names. For example, a dynamic
         * error color would have to come from another field such as m3_sys_color_dark_error. Dark
         * 0x303 to 0x318 and light 0x319 to 0x32e are 0x16 = 22 apart: background is 0x303 against
         * 0x319.
         */
        public static final int m3_sys_color_dynamic_dark_background = 0x7f060303;
        public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7f060304;
        public static final int m3_sys_color_dynamic_dark_inverse_primary = 0x7f060305;
        public static final int m3_sys_color_dynamic_dark_inverse_surface = 0x7f060306;
        public static final int m3_sys_color_dynamic_dark_on_background = 0x7f060307;
        public static final int m3_sys_color_dynamic_dark_on_primary = 0x7f060308;
        public static final int m3_sys_color_dynamic_dark_on_primary_container = 0x7f060309;
        public static final int m3_sys_color_dynamic_dark_on_secondary = 0x7f06030a;
        public static final int m3_sys_color_dynamic_dark_on_secondary_container = 0x7f06030b;
        public static final int m3_sys_color_dynamic_dark_on_surface = 0x7f06030c;
        public static final int m3_sys_color_dynamic_dark_on_surface_variant = 0x7f06030d;
        public static final int m3_sys_color_dynamic_dark_on_tertiary = 0x7f06030e;
        public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 0x7f06030f;
        public static final int m3_sys_color_dynamic_dark_outline = 0x7f060310;
        public static final int m3_sys_color_dynamic_dark_primary = 0x7f060311;
        public static final int m3_sys_color_dynamic_dark_primary_container = 0x7f060312;
        public static final int m3_sys_color_dynamic_dark_secondary = 0x7f060313;
        public static final int m3_sys_color_dynamic_dark_secondary_container = 0x7f060314;
        public static final int m3_sys_color_dynamic_dark_surface = 0x7f060315;
        public static final int m3_sys_color_dynamic_dark_surface_variant = 0x7f060316;
        public static final int m3_sys_color_dynamic_dark_tertiary = 0x7f060317;
        public static final int m3_sys_color_dynamic_dark_tertiary_container = 0x7f060318;
        public static final int m3_sys_color_dynamic_light_background = 0x7f060319;
        public static final int m3_sys_color_dynamic_light_inverse_on_surface = 0x7f06031a;
        public static final int m3_sys_color_dynamic_light_inverse_primary = 0x7f06031b;
        public static final int m3_sys_color_dynamic_light_inverse_surface = 0x7f06031c;
        public static final int m3_sys_color_dynamic_light_on_background = 0x7f06031d;
        public static final int m3_sys_color_dynamic_light_on_primary = 0x7f06031e;
        public static final int m3_sys_color_dynamic_light_on_primary_container = 0x7f06031f;
        public static final int m3_sys_color_dynamic_light_on_secondary = 0x7f060320;
        public static final int m3_sys_color_dynamic_light_on_secondary_container = 0x7f060321;
        public static final int m3_sys_color_dynamic_light_on_surface = 0x7f060322;
        public static final int m3_sys_color_dynamic_light_on_surface_variant = 0x7f060323;
        public static final int m3_sys_color_dynamic_light_on_tertiary = 0x7f060324;
        public static final int m3_sys_color_dynamic_light_on_tertiary_container = 0x7f060325;
        public static final int m3_sys_color_dynamic_light_outline = 0x7f060326;
        public static final int m3_sys_color_dynamic_light_primary = 0x7f060327;
        public static final int m3_sys_color_dynamic_light_primary_container = 0x7f060328;
        public static final int m3_sys_color_dynamic_light_secondary = 0x7f060329;
        public static final int m3_sys_color_dynamic_light_secondary_container = 0x7f06032a;
        public static final int m3_sys_color_dynamic_light_surface = 0x7f06032b;
        public static final int m3_sys_color_dynamic_light_surface_variant = 0x7f06032c;
        public static final int m3_sys_color_dynamic_light_tertiary = 0x7f06032d;
        public static final int m3_sys_color_dynamic_light_tertiary_container = 0x7f06032e;
        public static final int m3_sys_color_light_background = 0x7f06032f;
        public static final int m3_sys_color_light_error = 0x7f060330;
        public static final int m3_sys_color_light_error_container = 0x7f060331;
        public static final int m3_sys_color_light_inverse_on_surface = 0x7f060332;
        public static final int m3_sys_color_light_inverse_primary = 0x7f060333;
        public static final int m3_sys_color_light_inverse_surface = 0x7f060334;
        public static final int m3_sys_color_light_on_background = 0x7f060335;
        public static final int m3_sys_color_light_on_error = 0x7f060336;
        public static final int m3_sys_color_light_on_error_container = 0x7f060337;
        public static final int m3_sys_color_light_on_primary = 0x7f060338;
        public static final int m3_sys_color_light_on_primary_container = 0x7f060339;
        public static final int m3_sys_color_light_on_secondary = 0x7f06033a;
        public static final int m3_sys_color_light_on_secondary_container = 0x7f06033b;
        public static final int m3_sys_color_light_on_surface = 0x7f06033c;
        public static final int m3_sys_color_light_on_surface_variant = 0x7f06033d;
        public static final int m3_sys_color_light_on_tertiary = 0x7f06033e;
        public static final int m3_sys_color_light_on_tertiary_container = 0x7f06033f;
        public static final int m3_sys_color_light_outline = 0x7f060340;
        public static final int m3_sys_color_light_primary = 0x7f060341;
        public static final int m3_sys_color_light_primary_container = 0x7f060342;
        public static final int m3_sys_color_light_secondary = 0x7f060343;
        public static final int m3_sys_color_light_secondary_container = 0x7f060344;
        public static final int m3_sys_color_light_surface = 0x7f060345;
        public static final int m3_sys_color_light_surface_variant = 0x7f060346;
        public static final int m3_sys_color_light_tertiary = 0x7f060347;
        public static final int m3_sys_color_light_tertiary_container = 0x7f060348;
        /**
         * The tab, text button, text field, time picker and tonal button entries, 0x349 to 0x35d,
         * are consecutive in name order. Most of them are named as selectors or ripples, for which
         * the state-list note given for the tint entries applies.
         */
        public static final int m3_tabs_icon_color = 0x7f060349;
        public static final int m3_tabs_ripple_color = 0x7f06034a;
        public static final int m3_text_button_background_color_selector = 0x7f06034b;
        public static final int m3_text_button_foreground_color_selector = 0x7f06034c;
        public static final int m3_text_button_ripple_color_selector = 0x7f06034d;
        public static final int m3_textfield_filled_background_color = 0x7f06034e;
        public static final int m3_textfield_indicator_text_color = 0x7f06034f;
        public static final int m3_textfield_input_text_color = 0x7f060350;
        public static final int m3_textfield_label_color = 0x7f060351;
        public static final int m3_textfield_stroke_color = 0x7f060352;
        public static final int m3_timepicker_button_background_color = 0x7f060353;
        public static final int m3_timepicker_button_ripple_color = 0x7f060354;
        public static final int m3_timepicker_button_text_color = 0x7f060355;
        public static final int m3_timepicker_clock_text_color = 0x7f060356;
        public static final int m3_timepicker_display_background_color = 0x7f060357;
        public static final int m3_timepicker_display_ripple_color = 0x7f060358;
        public static final int m3_timepicker_display_stroke_color = 0x7f060359;
        public static final int m3_timepicker_display_text_color = 0x7f06035a;
        public static final int m3_timepicker_secondary_text_button_ripple_color = 0x7f06035b;
        public static final int m3_timepicker_secondary_text_button_text_color = 0x7f06035c;
        public static final int m3_tonal_button_ripple_color_selector = 0x7f06035d;
        /**
         * 0x35e and then 0x360: the missing number 0x35f belongs to main_black_day_text_color,
         * declared near the top of this group. The main_black_ text entries in this run are 0x361
         * to 0x363 for the plain, 50_alpha and 60_alpha forms.
         */
        public static final int main_black_background_color = 0x7f06035e;
        public static final int main_black_day_text_color_bg = 0x7f060360;
        public static final int main_black_text_color = 0x7f060361;
        public static final int main_black_text_color_50_alpha = 0x7f060362;
        public static final int main_black_text_color_60_alpha = 0x7f060363;
        /**
         * The day and night indicator line colors are adjacent at 0x364 and 0x365, with the menu
         * item background at 0x366 and the white background at 0x367 after them.
         */
        public static final int main_indiactor_line_day = 0x7f060364;
        public static final int main_indiactor_line_night = 0x7f060365;
        public static final int main_menu_item_normal_bg_color = 0x7f060366;
        public static final int main_white_background_color = 0x7f060367;
        public static final int main_white_text_color_50_alpha = 0x7f06036a;
        /**
         * After the main_ entries, the IDs continue from 0x36c. Counting the three main_ fields
         * declared at the top, the values in this run are contiguous from 0x36a onward.
         */
        public static final int material_blue_grey_800 = 0x7f06036c;
        public static final int material_blue_grey_900 = 0x7f06036d;
        public static final int material_blue_grey_950 = 0x7f06036e;
        public static final int material_cursor_color = 0x7f06036f;
        public static final int material_deep_teal_200 = 0x7f060370;
        public static final int material_deep_teal_500 = 0x7f060371;
        public static final int material_divider_color = 0x7f060372;
        /**
         * There are five palettes of thirteen tones: neutral from 0x373, neutral_variant from
         * 0x380, primary from 0x38d, secondary from 0x39a and tertiary from 0x3a7. Within a
         * palette the tone order is 0, 10, 100, 20 and so on to 99. Worked: primary50 is the
         * seventh tone, so 0x38d + 6 = 0x393, which matches its field.
         */
        public static final int material_dynamic_neutral0 = 0x7f060373;
        public static final int material_dynamic_neutral10 = 0x7f060374;
        public static final int material_dynamic_neutral100 = 0x7f060375;
        public static final int material_dynamic_neutral20 = 0x7f060376;
        public static final int material_dynamic_neutral30 = 0x7f060377;
        public static final int material_dynamic_neutral40 = 0x7f060378;
        public static final int material_dynamic_neutral50 = 0x7f060379;
        public static final int material_dynamic_neutral60 = 0x7f06037a;
        public static final int material_dynamic_neutral70 = 0x7f06037b;
        public static final int material_dynamic_neutral80 = 0x7f06037c;
        public static final int material_dynamic_neutral90 = 0x7f06037d;
        public static final int material_dynamic_neutral95 = 0x7f06037e;
        public static final int material_dynamic_neutral99 = 0x7f06037f;
        public static final int material_dynamic_neutral_variant0 = 0x7f060380;
        public static final int material_dynamic_neutral_variant10 = 0x7f060381;
        public static final int material_dynamic_neutral_variant100 = 0x7f060382;
        public static final int material_dynamic_neutral_variant20 = 0x7f060383;
        public static final int material_dynamic_neutral_variant30 = 0x7f060384;
        public static final int material_dynamic_neutral_variant40 = 0x7f060385;
        public static final int material_dynamic_neutral_variant50 = 0x7f060386;
        public static final int material_dynamic_neutral_variant60 = 0x7f060387;
        public static final int material_dynamic_neutral_variant70 = 0x7f060388;
        public static final int material_dynamic_neutral_variant80 = 0x7f060389;
        public static final int material_dynamic_neutral_variant90 = 0x7f06038a;
        public static final int material_dynamic_neutral_variant95 = 0x7f06038b;
        public static final int material_dynamic_neutral_variant99 = 0x7f06038c;
        public static final int material_dynamic_primary0 = 0x7f06038d;
        public static final int material_dynamic_primary10 = 0x7f06038e;
        public static final int material_dynamic_primary100 = 0x7f06038f;
        public static final int material_dynamic_primary20 = 0x7f060390;
        public static final int material_dynamic_primary30 = 0x7f060391;
        public static final int material_dynamic_primary40 = 0x7f060392;
        public static final int material_dynamic_primary50 = 0x7f060393;
        public static final int material_dynamic_primary60 = 0x7f060394;
        public static final int material_dynamic_primary70 = 0x7f060395;
        public static final int material_dynamic_primary80 = 0x7f060396;
        public static final int material_dynamic_primary90 = 0x7f060397;
        public static final int material_dynamic_primary95 = 0x7f060398;
        public static final int material_dynamic_primary99 = 0x7f060399;
        public static final int material_dynamic_secondary0 = 0x7f06039a;
        public static final int material_dynamic_secondary10 = 0x7f06039b;
        public static final int material_dynamic_secondary100 = 0x7f06039c;
        public static final int material_dynamic_secondary20 = 0x7f06039d;
        public static final int material_dynamic_secondary30 = 0x7f06039e;
        public static final int material_dynamic_secondary40 = 0x7f06039f;
        public static final int material_dynamic_secondary50 = 0x7f0603a0;
        public static final int material_dynamic_secondary60 = 0x7f0603a1;
        public static final int material_dynamic_secondary70 = 0x7f0603a2;
        public static final int material_dynamic_secondary80 = 0x7f0603a3;
        public static final int material_dynamic_secondary90 = 0x7f0603a4;
        public static final int material_dynamic_secondary95 = 0x7f0603a5;
        public static final int material_dynamic_secondary99 = 0x7f0603a6;
        public static final int material_dynamic_tertiary0 = 0x7f0603a7;
        public static final int material_dynamic_tertiary10 = 0x7f0603a8;
        public static final int material_dynamic_tertiary100 = 0x7f0603a9;
        public static final int material_dynamic_tertiary20 = 0x7f0603aa;
        public static final int material_dynamic_tertiary30 = 0x7f0603ab;
        public static final int material_dynamic_tertiary40 = 0x7f0603ac;
        public static final int material_dynamic_tertiary50 = 0x7f0603ad;
        public static final int material_dynamic_tertiary60 = 0x7f0603ae;
        public static final int material_dynamic_tertiary70 = 0x7f0603af;
        public static final int material_dynamic_tertiary80 = 0x7f0603b0;
        public static final int material_dynamic_tertiary90 = 0x7f0603b1;
        public static final int material_dynamic_tertiary95 = 0x7f0603b2;
        public static final int material_dynamic_tertiary99 = 0x7f0603b3;
        /**
         * The grey levels sort as strings: 100, 300, 50, 600, 800, 850, 900. grey_50 (0x3b6)
         * therefore comes after grey_300 (0x3b5), and an ID's position does not follow the number
         * in its name.
         */
        public static final int material_grey_100 = 0x7f0603b4;
        public static final int material_grey_300 = 0x7f0603b5;
        public static final int material_grey_50 = 0x7f0603b6;
        public static final int material_grey_600 = 0x7f0603b7;
        public static final int material_grey_800 = 0x7f0603b8;
        public static final int material_grey_850 = 0x7f0603b9;
        public static final int material_grey_900 = 0x7f0603ba;
        /**
         * Three surfaces, background, primary and surface, each have disabled, emphasis_high_type
         * and emphasis_medium entries, making nine IDs from 0x3bb to 0x3c3. The surface group also
         * has a fourth stroke entry at 0x3c4.
         */
        public static final int material_on_background_disabled = 0x7f0603bb;
        public static final int material_on_background_emphasis_high_type = 0x7f0603bc;
        public static final int material_on_background_emphasis_medium = 0x7f0603bd;
        public static final int material_on_primary_disabled = 0x7f0603be;
        public static final int material_on_primary_emphasis_high_type = 0x7f0603bf;
        public static final int material_on_primary_emphasis_medium = 0x7f0603c0;
        public static final int material_on_surface_disabled = 0x7f0603c1;
        public static final int material_on_surface_emphasis_high_type = 0x7f0603c2;
        public static final int material_on_surface_emphasis_medium = 0x7f0603c3;
        public static final int material_on_surface_stroke = 0x7f0603c4;
        /**
         * The slider and time picker entries (0x3c5 to 0x3cf) are separate from the m3_slider_ and
         * m3_timepicker_ IDs earlier in the run. Restyling one family does not affect the other.
         */
        public static final int material_slider_active_tick_marks_color = 0x7f0603c5;
        public static final int material_slider_active_track_color = 0x7f0603c6;
        public static final int material_slider_halo_color = 0x7f0603c7;
        public static final int material_slider_inactive_tick_marks_color = 0x7f0603c8;
        public static final int material_slider_inactive_track_color = 0x7f0603c9;
        public static final int material_slider_thumb_color = 0x7f0603ca;
        public static final int material_timepicker_button_background = 0x7f0603cb;
        public static final int material_timepicker_button_stroke = 0x7f0603cc;
        public static final int material_timepicker_clock_text_color = 0x7f0603cd;
        public static final int material_timepicker_clockface = 0x7f0603ce;
        public static final int material_timepicker_modebutton_tint = 0x7f0603cf;
        public static final int menu_view_background_color = 0x7f0603d0;
        /**
         * The minute_rain_ colors run from 0x3d1 to 0x3e4. Names that repeat the activity_ ones
         * near the top, such as minute_rain_fall_split_line_color at 0x3d9 against
         * activity_minute_rain_fall_split_line_color at 0x21, are separate resources that resolve
         * on their own.
         */
        public static final int minute_rain_and_snow_fall_illustration_color = 0x7f0603d1;
        public static final int minute_rain_background_color = 0x7f0603d2;
        public static final int minute_rain_btn_colors = 0x7f0603d3;
        public static final int minute_rain_card_background = 0x7f0603d4;
        public static final int minute_rain_fall_bottom_schedule_text_color = 0x7f0603d5;
        public static final int minute_rain_fall_bottom_split_line_color = 0x7f0603d6;
        public static final int minute_rain_fall_bottom_split_line_color_night = 0x7f0603d7;
        public static final int minute_rain_fall_illustration_color = 0x7f0603d8;
        public static final int minute_rain_fall_split_line_color = 0x7f0603d9;
        public static final int minute_rain_fall_split_line_color_minute_rain_detail = 0x7f0603da;
        public static final int minute_rain_fall_weather_condition_text_color = 0x7f0603db;
        /**
         * The fill colors are bottom 0x3dc, middle 0x3dd and top 0x3de, and the line colors are
         * bottom 0x3e0 and top 0x3e1. Rising IDs go from bottom to top here only because those
         * words happen to sort that way.
         */
        public static final int minute_rain_fill_bottom_color = 0x7f0603dc;
        public static final int minute_rain_fill_middle_color = 0x7f0603dd;
        public static final int minute_rain_fill_top_color = 0x7f0603de;
        public static final int minute_rain_head_layout_background = 0x7f0603df;
        public static final int minute_rain_line_bottom_color = 0x7f0603e0;
        public static final int minute_rain_line_top_color = 0x7f0603e1;
        public static final int minute_rain_refresh_img_color = 0x7f0603e2;
        public static final int minute_rain_text_color = 0x7f0603e3;
        public static final int minute_snow_fall_illustration_color = 0x7f0603e4;
        /**
         * moveBoolButton_ and moveboolbutton_ differ only in case, so they are twenty distinct
         * fields. The capital set takes 0x3e5 to 0x3ee and the lower-case set 0x3ef to 0x3f8,
         * because B (0x42) sorts before b (0x62). Each pair of matching names is 10 apart:
         * bg_beginColor is 0x3e5 against 0x3ef.
         */
        public static final int moveBoolButton_bg_beginColor = 0x7f0603e5;
        public static final int moveBoolButton_bg_endColor = 0x7f0603e6;
        public static final int moveBoolButton_ring_beginColor = 0x7f0603e7;
        public static final int moveBoolButton_ring_beginColor_disable = 0x7f0603e8;
        public static final int moveBoolButton_ring_endColor = 0x7f0603e9;
        public static final int moveBoolButton_ring_endColor_disable = 0x7f0603ea;
        public static final int moveBoolButton_thumb_beginColor = 0x7f0603eb;
        public static final int moveBoolButton_thumb_beginColor_disable = 0x7f0603ec;
        public static final int moveBoolButton_thumb_endColor = 0x7f0603ed;
        public static final int moveBoolButton_thumb_endColor_disable = 0x7f0603ee;
        public static final int moveboolbutton_bg_beginColor = 0x7f0603ef;
        public static final int moveboolbutton_bg_endColor = 0x7f0603f0;
        public static final int moveboolbutton_ring_beginColor = 0x7f0603f1;
        public static final int moveboolbutton_ring_beginColor_disable = 0x7f0603f2;
        public static final int moveboolbutton_ring_endColor = 0x7f0603f3;
        public static final int moveboolbutton_ring_endColor_disable = 0x7f0603f4;
        public static final int moveboolbutton_thumb_beginColor = 0x7f0603f5;
        public static final int moveboolbutton_thumb_beginColor_disable = 0x7f0603f6;
        public static final int moveboolbutton_thumb_endColor = 0x7f0603f7;
        public static final int moveboolbutton_thumb_endColor_disable = 0x7f0603f8;
        /**
         * The mtrl_btn_ entries take 0x3f9 to 0x400. The colored and plain ripple names,
         * mtrl_btn_ripple_color and mtrl_btn_text_btn_ripple_color, are two IDs (0x3fa and 0x3fd).
         */
        public static final int mtrl_btn_bg_color_selector = 0x7f0603f9;
        public static final int mtrl_btn_ripple_color = 0x7f0603fa;
        public static final int mtrl_btn_stroke_color_selector = 0x7f0603fb;
        public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f0603fc;
        public static final int mtrl_btn_text_btn_ripple_color = 0x7f0603fd;
        public static final int mtrl_btn_text_color_disabled = 0x7f0603fe;
        public static final int mtrl_btn_text_color_selector = 0x7f0603ff;
        public static final int mtrl_btn_transparent_bg_color = 0x7f060400;
        public static final int mtrl_calendar_item_stroke_color = 0x7f060401;
        public static final int mtrl_calendar_selected_range = 0x7f060402;
        public static final int mtrl_card_view_foreground = 0x7f060403;
        public static final int mtrl_card_view_ripple = 0x7f060404;
        public static final int mtrl_chip_background_color = 0x7f060405;
        public static final int mtrl_chip_close_icon_tint = 0x7f060406;
        public static final int mtrl_chip_surface_color = 0x7f060407;
        public static final int mtrl_chip_text_color = 0x7f060408;
        public static final int mtrl_choice_chip_background_color = 0x7f060409;
        public static final int mtrl_choice_chip_ripple_color = 0x7f06040a;
        public static final int mtrl_choice_chip_text_color = 0x7f06040b;
        /**
         * mtrl_error (0x40c), design_error (0x118) and the error_color_material_ pair (0x14c and
         * 0x14d) are four separate error-color resources. Changing the value behind one ID leaves
         * the others as they were.
         */
        public static final int mtrl_error = 0x7f06040c;
        public static final int mtrl_fab_bg_color_selector = 0x7f06040d;
        public static final int mtrl_fab_icon_text_color_selector = 0x7f06040e;
        public static final int mtrl_fab_ripple_color = 0x7f06040f;
        public static final int mtrl_filled_background_color = 0x7f060410;
        public static final int mtrl_filled_icon_tint = 0x7f060411;
        public static final int mtrl_filled_stroke_color = 0x7f060412;
        public static final int mtrl_indicator_text_color = 0x7f060413;
        /**
         * The navigation bar and item entries, 0x414 to 0x41a, are split into colored and plain
         * forms for tint and ripple. Each form is its own ID, chosen by the code that uses it.
         */
        public static final int mtrl_navigation_bar_colored_item_tint = 0x7f060414;
        public static final int mtrl_navigation_bar_colored_ripple_color = 0x7f060415;
        public static final int mtrl_navigation_bar_item_tint = 0x7f060416;
        public static final int mtrl_navigation_bar_ripple_color = 0x7f060417;
        public static final int mtrl_navigation_item_background_color = 0x7f060418;
        public static final int mtrl_navigation_item_icon_tint = 0x7f060419;
        public static final int mtrl_navigation_item_text_color = 0x7f06041a;
        public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f06041b;
        public static final int mtrl_on_surface_ripple_color = 0x7f06041c;
        public static final int mtrl_outlined_icon_tint = 0x7f06041d;
        public static final int mtrl_outlined_stroke_color = 0x7f06041e;
        public static final int mtrl_popupmenu_overlay_color = 0x7f06041f;
        public static final int mtrl_scrim_color = 0x7f060420;
        public static final int mtrl_tabs_colored_ripple_color = 0x7f060421;
        public static final int mtrl_tabs_icon_color_selector = 0x7f060422;
        public static final int mtrl_tabs_icon_color_selector_colored = 0x7f060423;
        /**
         * This is the last field. The run declared below the comment block uses each value from
         * 0x7f0602d6 to 0x7f060424 exactly once, 335 IDs for 335 fields. No value is repeated
         * there or in the first run, so each ID shown here maps back to one name in this class.
         */
        public static final int mtrl_tabs_legacy_text_color_selector = 0x7f060424;
}
