/*
 * Maps each color resource name to the int ID that Android code passes to Resources.getColor,
 * Resources.getColorStateList or ContextCompat.getColor, rather than a color value itself. Each ID
 * packs the package byte 0x7f, the type byte 0x06 and a 16-bit entry index, and in this run every
 * constant is exactly one above the one before it. The class holds no state and no methods, so
 * calls can come in any order. The only rule it keeps is that every number matches the entry of
 * the same name in the app's packaged resource table.
 */
package com.vivo.weather;

// This is an excerpt of a larger class. It declares a run of public constant
// identifiers for color resources, which the rest of the class continues.
public final class R$color {
    /**
     * The first ID in this run splits as package 0x7f, type 0x06, entry 0x0425 (1061 in decimal).
     * The entry half has 16 bits, so one type can hold at most 65536 entries, and 0x0425 is far
     * below that limit.
     */
    public static final int mtrl_tabs_ripple_color = 0x7f060425;
    /**
     * Each ID is one above the one before it: 0x7f060425 plus 1 gives 0x7f060426. A name therefore
     * tells nothing about its number, and no code may compute one ID from another by adding an
     * offset.
     */
    public static final int mtrl_text_btn_text_color_selector = 0x7f060426;
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f060427;
    /**
     * All these values start with 0x7f, which is below 0x80, so the sign bit is clear and every ID
     * is a positive int. Resources.getIdentifier returns 0 when a name is not found, and no
     * constant here uses 0, so callers can test a lookup result against 0.
     */
    public static final int mtrl_textinput_disabled_color = 0x7f060428;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f060429;
    public static final int mtrl_textinput_focused_box_stroke_color = 0x7f06042a;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f06042b;
    /**
     * The fields are public static final int with constant initializers, so Java inlines the
     * number into every class that reads them. If this value changes and a caller is not
     * recompiled, the caller keeps the old number and looks up whatever entry now holds it.
     */
    public static final int news_feed_back_content_color_selector = 0x7f06042c;
    /**
     *  提示下拉刷新最新天气文本字颜色
     */
    public static final int news_item_tip_read_refresh_text_color = 0x7f06042d;
    /**
     *  无网络视图文本颜色
     */
    public static final int no_net_text_color = 0x7f06042e;
    /**
     * These three IDs follow each other: 0x7f06042f, 0x7f060430, 0x7f060431. The entry half moves
     * from 0x042f to 0x0430 as an ordinary hex carry, and the type byte stays 0x06.
     */
    public static final int notice_alert_orange_bg_color = 0x7f06042f;
    public static final int notice_alert_red_bg_color = 0x7f060430;
    public static final int notice_alert_yellow_bg_color = 0x7f060431;
    /**
     *  弱提示箭头颜色
     */
    public static final int notice_arrow_text_color = 0x7f060432;
    /**
     *  弱提示蒙层背景颜色
     */
    public static final int notice_mask_bg_color = 0x7f060433;
    /**
     * Passing an ID that is missing from the running resource table makes Resources.getColor throw
     * Resources.NotFoundException. That exception comes from the lookup call, not from reading
     * this field.
     */
    public static final int notice_tips_text_color = 0x7f060434;
    /**
     * An int ID holds no color itself. The ARGB value is read from the resources of the Context
     * used in the call, so the same ID can give different colors under different configurations.
     */
    public static final int notification_action_color_filter = 0x7f060435;
    public static final int notification_icon_bg_color = 0x7f060436;
    public static final int notification_material_background_media_default_color = 0x7f060437;
    /**
     * These three names share a prefix and differ only in the last word, yet they hold three
     * separate IDs, 0x7f060438, 0x7f060439 and 0x7f06043a. Code that picks among them picks the
     * number, and no relation between the numbers links them.
     */
    public static final int openlocation_textColor_black = 0x7f060438;
    public static final int openlocation_textColor_cloudy = 0x7f060439;
    public static final int openlocation_textColor_white = 0x7f06043a;
    /**
     * 应用名颜色
     */
    public static final int origin_privacy_dialog_app_name_color_rom13_5 = 0x7f06043b;
    /**
     * Constants ending in _rom13_5 and in other suffixes are separate entries with separate IDs.
     * This class only supplies the IDs; any choice between suffixes is made by the code that reads
     * them.
     */
    public static final int origin_privacy_dialog_negative_button_color_rom13_5 = 0x7f06043c;
    public static final int origin_privacy_view_app_name_color_rom13_5 = 0x7f06043d;
    public static final int origin_privacy_view_app_slogan_color_rom13_5 = 0x7f06043e;
    /**
     * 主背景颜色分日夜间
     */
    public static final int origin_privacy_view_background_color_rom13_5 = 0x7f06043f;
    /**
     * Lookup by name through getIdentifier must use the exact spelling shown here, including
     * suffixes such as _os_6_0. A near-match name is a different key and resolves to 0 or to
     * another entry.
     */
    public static final int origin_privacy_view_checkbox_frame_color_os_6_0 = 0x7f060440;
    /**
     * 高度模式时隐私弹窗文字提示颜色
     */
    public static final int origin_privacy_view_checkbox_hint_color_accessibilityhightext_vos_7_0 = 0x7f060441;
    /**
     * Worked example of the gap between two fields: 0x7f060442 minus 0x7f06042e is 0x14, which is
     * 20 in decimal. That gap counts the entries that lie between them in this run.
     */
    public static final int origin_privacy_view_checkbox_hint_color_rom13_5 = 0x7f060442;
    /**
     * 勾选框右侧文本颜色
     */
    public static final int origin_privacy_view_checkbox_hint_color_rom16_0 = 0x7f060443;
    /**
     * The fields are static, so reading one needs no instance of R$color and triggers no work
     * beyond loading the class. Each is final, so no code can reassign it at run time.
     */
    public static final int origin_privacy_view_negative_button_color_rom13_5 = 0x7f060444;
    public static final int origin_privacy_view_positive_button_alpha_color_rom13_5 = 0x7f060445;
    public static final int origin_privacy_view_positive_button_color_rom13_5 = 0x7f060446;
    /**
     * The _state_color entries come in three suffixes, each with its own consecutive ID:
     * 0x7f060447, 0x7f060448 and 0x7f060449. A caller needs all three only if it chooses among
     * them.
     */
    public static final int origin_privacy_view_state_color_rom13_5 = 0x7f060447;
    public static final int origin_privacy_view_state_color_vos5_0 = 0x7f060448;
    public static final int origin_privacy_view_state_color_vos6_0 = 0x7f060449;
    /**
     * 功能介绍弹窗--功能描述文本字号颜色
     */
    public static final int origin_retain_dialog_func_desc_color_rom13_5 = 0x7f06044a;
    /**
     * 功能介绍弹窗--功能标题文本字号颜色
     */
    public static final int origin_retain_dialog_func_title_color_rom13_5 = 0x7f06044b;
    /**
     * 功能介绍弹窗-隐私弹窗文本字号颜色
     */
    public static final int origin_retain_dialog_privacy_state_color_rom13_5 = 0x7f06044c;
    /**
     *  BadgeDrawable 颜色，BLUE类型
     */
    public static final int torviria_badgedrawable_colortype_blue_rom13_5 = 0x7f06044d;
    /**
     * The _rom15_0 entry comes right after its _rom13_5 sibling, 0x7f06044d then 0x7f06044e. Code
     * may hold either ID, and swapping them changes only which resource entry is read.
     */
    public static final int torviria_badgedrawable_colortype_blue_rom15_0 = 0x7f06044e;
    /**
     *  BadgeDrawable 颜色，RED类型
     */
    public static final int torviria_badgedrawable_colortype_red_rom13_5 = 0x7f06044f;
    public static final int torviria_badgedrawable_colortype_red_rom15_0 = 0x7f060450;
    /**
     *  BadgeDrawable 文字色
     */
    public static final int torviria_badgedrawable_textcolor_rom13_5 = 0x7f060451;
    /**
     *  vbanner 中心指示器
     */
    public static final int torviria_banner_inner_ind_select = 0x7f060452;
    /**
     *  vbanner 中心指示器
     */
    public static final int torviria_banner_inner_ind_unselect = 0x7f060453;
    /**
     *  vbanner 外部指示器
     */
    public static final int torviria_banner_outer_ind_select = 0x7f060454;
    /**
     *  vbanner 外部指示器
     */
    public static final int torviria_banner_outer_ind_unselect = 0x7f060455;
    /**
     * 默认颜色
     */
    public static final int torviria_button_fab_default_shadow_color = 0x7f060456;
    /**
     * A single int field cannot show whether the resource is a plain color or a state list. If the
     * entry is a state list, getColorStateList keeps all of its states, while getColor returns
     * only the default color.
     */
    public static final int torviria_button_fab_fill_main_color_rom16_0 = 0x7f060457;
    /**
     * FAB白色填充背景色
     */
    public static final int torviria_button_fab_fill_white_color_rom16_0 = 0x7f060458;
    /**
     * FAB白色填充默认阴影色
     */
    public static final int torviria_button_fab_fill_white_shadow_color_rom16_0 = 0x7f060459;
    /**
     * 透明主色填充背景色
     */
    public static final int torviria_button_fill_alpha_blue_color_rom13_0 = 0x7f06045a;
    /**
     *  填充按钮 透明主色
     */
    public static final int torviria_button_fill_alpha_blue_color_rom15_0 = 0x7f06045b;
    /**
     * 透明主色字体颜色
     */
    public static final int torviria_button_fill_alpha_blue_text_color_rom13_0 = 0x7f06045c;
    public static final int torviria_button_fill_alpha_blue_text_color_rom15_0 = 0x7f06045d;
    /**
     * 主色填充背景颜色
     */
    public static final int torviria_button_fill_blue_color_rom13_0 = 0x7f06045e;
    public static final int torviria_button_fill_blue_color_rom15_0 = 0x7f06045f;
    /**
     * 主色字体填充颜色
     */
    public static final int torviria_button_fill_blue_text_color_rom13_0 = 0x7f060460;
    /**
     * The torviria_button_fill entries alone run from 0x7f06045a to 0x7f06046b. That is 0x11 plus
     * 1, or 18 IDs, all with type byte 0x06.
     */
    public static final int torviria_button_fill_color_rom13_0 = 0x7f060461;
    public static final int torviria_button_fill_color_rom15_0 = 0x7f060462;
    /**
     *  填充按钮 灰色
     */
    public static final int torviria_button_fill_gray_color_4_pad = 0x7f060463;
    /**
     * The _custom and _custom_night forms are two independent IDs, 0x7f060464 and 0x7f060465. An
     * int carries no notion of mode, so any switch between them happens in the caller.
     */
    public static final int torviria_button_fill_gray_color_custom = 0x7f060464;
    public static final int torviria_button_fill_gray_color_custom_night = 0x7f060465;
    /**
     * 灰色填充背景颜色
     */
    public static final int torviria_button_fill_gray_color_rom13_0 = 0x7f060466;
    /**
     * Equal-looking names in different suffix families must never be merged by a maintainer. Each
     * field maps one-to-one to an entry, and removing one leaves callers that still reference it
     * unable to compile.
     */
    public static final int torviria_button_fill_gray_color_rom15_0 = 0x7f060467;
    /**
     *  填充按钮 灰色
     */
    public static final int torviria_button_fill_gray_text_color_custom = 0x7f060468;
    public static final int torviria_button_fill_gray_text_color_custom_night = 0x7f060469;
    /**
     * 灰色文字填充背景颜色
     */
    public static final int torviria_button_fill_gray_text_color_rom13_0 = 0x7f06046a;
    public static final int torviria_button_fill_gray_text_color_rom15_0 = 0x7f06046b;
    /**
     * 描边背景颜色
     */
    public static final int torviria_button_line_color_rom13_0 = 0x7f06046c;
    public static final int torviria_button_line_color_rom15_0 = 0x7f06046d;
    /**
     * Multiline title and subtitle IDs alternate by suffix: 0x7f06046e, 0x7f06046f, 0x7f060470,
     * 0x7f060471. The sequence stays strictly consecutive no matter how the names group.
     */
    public static final int torviria_button_multiline_main_title_text_color_rom15_0 = 0x7f06046e;
    public static final int torviria_button_multiline_main_title_text_color_rom16_0 = 0x7f06046f;
    public static final int torviria_button_multiline_sub_title_text_color_rom15_0 = 0x7f060470;
    public static final int torviria_button_multiline_sub_title_text_color_rom16_0 = 0x7f060471;
    /**
     * An ID used where a color is expected, for example passed straight to a setColor method that
     * takes an ARGB int, compiles without error but paints with the raw number 0x7f060472. The ID
     * must go through a Resources or ContextCompat lookup first.
     */
    public static final int torviria_button_shadow_color_end_rom13_0 = 0x7f060472;
    public static final int torviria_button_state_default_text_color_rom16_0 = 0x7f060473;
    /**
     * state color
     */
    public static final int torviria_button_state_fill_color_rom14_0 = 0x7f060474;
    /**
     * The state fill entries for three suffixes sit at 0x7f060474 through 0x7f060476. The last one
     * is 0x0476 in the entry half, which is 1142 in decimal.
     */
    public static final int torviria_button_state_fill_color_rom15_0 = 0x7f060475;
    public static final int torviria_button_state_fill_color_rom16_0 = 0x7f060476;
    public static final int torviria_button_stroke_color_rom13_0 = 0x7f060477;
    public static final int torviria_button_stroke_color_rom15_0 = 0x7f060478;
    public static final int torviria_button_sub_title_rom15_0 = 0x7f060479;
    /**
     * 主色字体颜色
     */
    public static final int torviria_button_vivo_blue_rom13_0 = 0x7f06047a;
    public static final int torviria_button_vivo_blue_rom15_0 = 0x7f06047b;
    /**
     * Dialog style color
     */
    public static final int torviria_dialog_background = 0x7f06047c;
    /**
     * The dialog IDs continue without a break from the button IDs: 0x7f06047c for the background,
     * then 0x7f06047d here. Crossing from one name group to the next never skips or reuses a
     * number.
     */
    public static final int torviria_dialog_btn_default_text_color = 0x7f06047d;
    public static final int torviria_dialog_btn_del = 0x7f06047e;
    public static final int torviria_dialog_btn_del_no_fill = 0x7f06047f;
    public static final int torviria_dialog_btn_text_color = 0x7f060480;
    public static final int torviria_dialog_button_divider = 0x7f060481;
    public static final int torviria_dialog_content_description_rom13_5 = 0x7f060482;
    public static final int torviria_dialog_content_description_rom15_0 = 0x7f060483;
    /**
     * The distance from the first dialog ID 0x7f06047c to this one, 0x7f060484, is 8. That is the
     * count of entries between them.
     */
    public static final int torviria_dialog_divider_default_rom13_0 = 0x7f060484;
    public static final int torviria_dialog_item_background_selector_color_rom15_0 = 0x7f060485;
    public static final int torviria_dialog_list_item_background_pressed = 0x7f060486;
    /**
     *  主列表选项默认文本颜色
     */
    public static final int torviria_dialog_list_main_item_text_color_rom13_5 = 0x7f060487;
    public static final int torviria_dialog_list_main_item_text_color_rom15_0 = 0x7f060488;
    /**
     *  次列表选项默认文本颜色
     */
    public static final int torviria_dialog_list_sub_item_text_color_rom13_5 = 0x7f060489;
    public static final int torviria_dialog_list_sub_item_text_color_rom15_0 = 0x7f06048a;
    public static final int torviria_dialog_list_sub_item_text_color_rom16_0 = 0x7f06048b;
    /**
     * No two fields in this run share a value. Comparing two of these IDs with == therefore tells
     * whether they name the same entry.
     */
    public static final int torviria_dialog_message_text_color = 0x7f06048c;
    public static final int torviria_dialog_progress_text = 0x7f06048d;
    public static final int torviria_dialog_scrollbar_color_rom13_5 = 0x7f06048e;
    public static final int torviria_dialog_select_item_divider = 0x7f06048f;
    public static final int torviria_dialog_title_color = 0x7f060490;
    public static final int torviria_dialog_transparent = 0x7f060491;
    public static final int torviria_dialog_transport_text_color = 0x7f060492;
    /**
     * Divider defaults take four consecutive IDs, 0x7f060493 to 0x7f060496, one per suffix.
     * Because they are compile-time constants, they can be used as case labels in a switch on a
     * resource ID.
     */
    public static final int torviria_divider_default_rom13_0 = 0x7f060493;
    public static final int torviria_divider_default_rom15_0 = 0x7f060494;
    public static final int torviria_divider_default_vos5_0 = 0x7f060495;
    public static final int torviria_divider_default_vos6_0 = 0x7f060496;
    public static final int torviria_fab_shadow_color_rom13_0 = 0x7f060497;
    /**
     * The g2, g5 and g6 entries are numbered 0x7f060498, 0x7f060499 and 0x7f06049a. The digits in
     * their names have no link to those numbers.
     */
    public static final int torviria_g2_color_rom16_0 = 0x7f060498;
    public static final int torviria_g5_color_rom16_0 = 0x7f060499;
    public static final int torviria_g6_color_rom16_0 = 0x7f06049a;
    /**
     * The black and white indicator colors, in selected and unselected forms, fill the four IDs
     * from 0x7f06049b to 0x7f06049e. Each combination of state and shade is a separate entry.
     */
    public static final int torviria_indicatorSelectedColor_black_rom13_0 = 0x7f06049b;
    public static final int torviria_indicatorSelectedColor_white_rom13_0 = 0x7f06049c;
    public static final int torviria_indicatorUnselectedColor_black_rom13_0 = 0x7f06049d;
    public static final int torviria_indicatorUnselectedColor_white_rom13_0 = 0x7f06049e;
    public static final int torviria_list_item_selector_background = 0x7f06049f;
    public static final int torviria_loading_desc_rom14_0 = 0x7f0604a0;
    public static final int torviria_loading_desc_rom15_0 = 0x7f0604a1;
    /**
     * The suffix _rom14 here has no _0, unlike most of its neighbours. The name must be written
     * exactly as shown wherever it is used.
     */
    public static final int torviria_modal_background_color_rom14 = 0x7f0604a2;
    public static final int torviria_modal_mask_layer_color_rom14_0 = 0x7f0604a3;
    public static final int torviria_pad_sheet_close_icon_color_rom15_0 = 0x7f0604a4;
    public static final int torviria_padtablet_vfeedback_menu_item_normal_text_color_light_rom13_0 = 0x7f0604a5;
    public static final int torviria_padtablet_vlistpopupwindow_item_normal_text_color_light_rom13_0 = 0x7f0604a6;
    public static final int torviria_preference_edit_text_cursor_color_rom13_5 = 0x7f0604a7;
    public static final int torviria_preference_edit_text_cursor_color_rom15 = 0x7f0604a8;
    /**
     * The four circle color IDs run 0x7f0604a9 to 0x7f0604ac. Only the ID reaches the caller; what
     * the color looks like comes from the resource entry.
     */
    public static final int torviria_progressbar_circle_color_rom14_0 = 0x7f0604a9;
    public static final int torviria_progressbar_circle_color_rom15_0 = 0x7f0604aa;
    public static final int torviria_progressbar_circle_color_rom16_0 = 0x7f0604ab;
    public static final int torviria_progressbar_circle_color_vos7_0 = 0x7f0604ac;
    public static final int torviria_progressbar_color_internet_center_light_rom12 = 0x7f0604ad;
    public static final int torviria_progressbar_color_progressbar_bottom_light_rom12 = 0x7f0604ae;
    /**
     * The horizontal progressbar background has six suffixed entries, 0x7f0604af to 0x7f0604b4.
     * That is 0xb4 minus 0xaf plus 1, which is 6.
     */
    public static final int torviria_progressbar_horizontal_background_rom13_5 = 0x7f0604af;
    public static final int torviria_progressbar_horizontal_background_rom14_0 = 0x7f0604b0;
    public static final int torviria_progressbar_horizontal_background_rom15_0 = 0x7f0604b1;
    public static final int torviria_progressbar_horizontal_background_rom16_0 = 0x7f0604b2;
    public static final int torviria_progressbar_horizontal_background_vos4_0 = 0x7f0604b3;
    public static final int torviria_progressbar_horizontal_background_vos7_0 = 0x7f0604b4;
    /**
     * The progress, second and point colors each keep their own block of consecutive IDs, from
     * 0x7f0604b5 to 0x7f0604c0. A caller that needs both the track and the fill must read two
     * fields.
     */
    public static final int torviria_progressbar_horizontal_progress_rom13_5 = 0x7f0604b5;
    public static final int torviria_progressbar_horizontal_progress_rom15_0 = 0x7f0604b6;
    public static final int torviria_progressbar_horizontal_progress_vos4_0 = 0x7f0604b7;
    public static final int torviria_progressbar_horizontal_progress_vos7_0 = 0x7f0604b8;
    public static final int torviria_progressbar_horizontal_second_color_rom13_5 = 0x7f0604b9;
    public static final int torviria_progressbar_horizontal_second_color_rom15_0 = 0x7f0604ba;
    public static final int torviria_progressbar_horizontal_second_color_vos7_0 = 0x7f0604bb;
    public static final int torviria_progressbar_horizontal_second_vos4_0 = 0x7f0604bc;
    public static final int torviria_progressbar_point_color_rom14_0 = 0x7f0604bd;
    public static final int torviria_progressbar_point_color_rom15_0 = 0x7f0604be;
    public static final int torviria_progressbar_point_color_rom16_0 = 0x7f0604bf;
    public static final int torviria_progressbar_point_color_vos7_0 = 0x7f0604c0;
    /**
     * The selection checkbox IDs begin at 0x7f0604c1. The radio, text and disabled colors follow
     * up to 0x7f0604cd with no gaps.
     */
    public static final int torviria_selection_checkbox_background_color_rom13_5 = 0x7f0604c1;
    public static final int torviria_selection_checkbox_frame_color_rom13_5 = 0x7f0604c2;
    public static final int torviria_selection_checkbox_frame_color_rom15_0 = 0x7f0604c3;
    public static final int torviria_selection_checkbox_frame_color_rom16_0 = 0x7f0604c4;
    /**
     *  tick颜色
     */
    public static final int torviria_selection_checkbox_tick_color_night_rom14_0 = 0x7f0604c5;
    /**
     * The night-suffixed tick color 0x7f0604c5 comes before the plain _rom13_5 tick color
     * 0x7f0604c6. The numbers follow this listing, not the meaning of the names.
     */
    public static final int torviria_selection_checkbox_tick_color_rom13_5 = 0x7f0604c6;
    public static final int torviria_selection_disable_text_color_rom13_5 = 0x7f0604c7;
    public static final int torviria_selection_radio_background_color_rom13_5 = 0x7f0604c8;
    /**
     * 描边背景颜色
     */
    public static final int torviria_selection_radio_frame_color_rom13_5 = 0x7f0604c9;
    public static final int torviria_selection_radio_frame_color_rom15_0 = 0x7f0604ca;
    public static final int torviria_selection_radio_frame_color_rom16_0 = 0x7f0604cb;
    public static final int torviria_selection_text_color_rom13_5 = 0x7f0604cc;
    public static final int torviria_selection_text_color_select_rom13_5 = 0x7f0604cd;
    /**
     * 关闭按钮图标颜色
     */
    public static final int torviria_sheet_close_icon_color_rom14_0 = 0x7f0604ce;
    /**
     * The two close icon IDs, 0x7f0604ce and 0x7f0604cf, are separate from the pad sheet close
     * icon at 0x7f0604a4. They are three distinct entries.
     */
    public static final int torviria_sheet_close_icon_color_rom15_0 = 0x7f0604cf;
    /**
     * 分割线颜色
     */
    public static final int torviria_sheet_divider_color_rom15_0 = 0x7f0604d0;
    /**
     * handle_bar背景颜色
     */
    public static final int torviria_sheet_handle_bar_color_rom14_0 = 0x7f0604d1;
    public static final int torviria_sheet_handle_bar_color_rom15_0 = 0x7f0604d2;
    /**
     * card背景颜色
     */
    public static final int torviria_sheet_layout_card_color_rom14_0 = 0x7f0604d3;
    /**
     * 抽屉背景颜色
     */
    public static final int torviria_sheet_layout_color_rom14_0 = 0x7f0604d4;
    /**
     * 阴影颜色
     */
    public static final int torviria_sheet_shadow_color_rom14_0 = 0x7f0604d5;
    /**
     * Sheet colors run from 0x7f0604d0 to 0x7f0604dc, 13 IDs in all. Each caller must reference
     * the exact suffix it wants.
     */
    public static final int torviria_sheet_text_center_title_color_rom14_0 = 0x7f0604d6;
    /**
     *  描述文字颜色
     */
    public static final int torviria_sheet_text_description_color_rom14_0 = 0x7f0604d7;
    public static final int torviria_sheet_text_description_color_rom15_0 = 0x7f0604d8;
    /**
     *  描述文字颜色-talkback
     */
    public static final int torviria_sheet_text_description_talkback_color_rom15_0 = 0x7f0604d9;
    /**
     * 标题文字颜色
     */
    public static final int torviria_sheet_text_title_color_rom14_0 = 0x7f0604da;
    public static final int torviria_sheet_text_title_color_rom15_0 = 0x7f0604db;
    public static final int torviria_sheet_text_title_color_rom16_0 = 0x7f0604dc;
    /**
     * The vabout app info group starts here at 0x7f0604dd with an _accessibilityhightext_ entry.
     * The four suffixed text colors follow at 0x7f0604de to 0x7f0604e1.
     */
    public static final int torviria_vabout_app_info_accessibilityhightext_vos_7_0 = 0x7f0604dd;
    public static final int torviria_vabout_app_info_text_color_rom13_5 = 0x7f0604de;
    public static final int torviria_vabout_app_info_text_color_rom15_0 = 0x7f0604df;
    public static final int torviria_vabout_app_info_text_color_rom16_0 = 0x7f0604e0;
    public static final int torviria_vabout_app_info_text_color_vos7_0 = 0x7f0604e1;
    public static final int torviria_vabout_app_name_text_color_rom13_5 = 0x7f0604e2;
    public static final int torviria_vabout_app_name_text_color_rom15_0 = 0x7f0604e3;
    public static final int torviria_vabout_app_name_text_color_rom16_0 = 0x7f0604e4;
    public static final int torviria_vabout_app_name_text_color_vos7_0 = 0x7f0604e5;
    /**
     * The entry half has now reached 0x04e6, which is 1254 in decimal. The type byte stays 0x06
     * for every field in this class.
     */
    public static final int torviria_vabout_background_color_rom13_5 = 0x7f0604e6;
    public static final int torviria_vabout_background_color_rom15_0 = 0x7f0604e7;
    public static final int torviria_vabout_copy_right_text_color_rom13_5 = 0x7f0604e8;
    public static final int torviria_vabout_copy_right_text_color_rom15_0 = 0x7f0604e9;
    public static final int torviria_vabout_copy_right_text_color_rom16_0 = 0x7f0604ea;
    public static final int torviria_vabout_copy_right_text_color_vos7_0 = 0x7f0604eb;
    /**
     * The vblank assist text entries take 0x7f0604ec to 0x7f0604ef, and the background follows at
     * 0x7f0604f0. Each one is resolved on its own.
     */
    public static final int torviria_vblank_assist_text_color_rom13_5 = 0x7f0604ec;
    public static final int torviria_vblank_assist_text_color_rom15_0 = 0x7f0604ed;
    public static final int torviria_vblank_assist_text_color_rom16_0 = 0x7f0604ee;
    public static final int torviria_vblank_assist_text_color_vos6_0 = 0x7f0604ef;
    public static final int torviria_vblank_background_color_vos5_0 = 0x7f0604f0;
    /**
     * This name and the next differ only by an underscore in vos7_0 versus vos_7_0, and their IDs
     * are 0x7f0604f1 and 0x7f0604f2. A field reference or name lookup reaches exactly one of them.
     */
    public static final int torviria_vblank_text_color_accessibilityhightext_vos7_0 = 0x7f0604f1;
    public static final int torviria_vblank_text_color_accessibilityhightext_vos_7_0 = 0x7f0604f2;
    public static final int torviria_vblank_text_color_rom13_5 = 0x7f0604f3;
    public static final int torviria_vblank_text_color_rom16_0 = 0x7f0604f4;
    public static final int torviria_vblank_text_color_vos6_0 = 0x7f0604f5;
    /**
     * The two blur divider IDs are 0x7f0604f6 and 0x7f0604f7. The color behind each comes from the
     * resource table at run time.
     */
    public static final int torviria_vblur_linearlayout_divider_color_rom13_0 = 0x7f0604f6;
    public static final int torviria_vblur_linearlayout_divider_color_rom15_0 = 0x7f0604f7;
    public static final int torviria_vclickdrawable_background_rom13_5 = 0x7f0604f8;
    public static final int torviria_vclickdrawable_background_rom15_0 = 0x7f0604f9;
    public static final int torviria_vclickdrawable_background_vos5 = 0x7f0604fa;
    public static final int torviria_vclickdrawable_background_vos6 = 0x7f0604fb;
    /**
     * Card background defaults in dark and light forms are two IDs, 0x7f0604fc and 0x7f0604fd.
     * Choosing between them is left to the caller.
     */
    public static final int torviria_vclickdrawable_card_bg_default_dark_rom15_0 = 0x7f0604fc;
    public static final int torviria_vclickdrawable_card_bg_default_light_rom15_0 = 0x7f0604fd;
    /**
     * These four fields start with originui_ rather than torviria_, yet their IDs continue the
     * run, 0x7f0604fe to 0x7f060501. The numbering does not depend on the prefix.
     */
    public static final int originui_vclickdrawable_card_bg_gray_140_190_dark_rom15_0 = 0x7f0604fe;
    public static final int originui_vclickdrawable_card_bg_gray_140_190_light_rom15_0 = 0x7f0604ff;
    public static final int originui_vclickdrawable_card_bg_gray_190_255_dark_rom15_0 = 0x7f060500;
    public static final int originui_vclickdrawable_card_bg_gray_190_255_light_rom15_0 = 0x7f060501;
    /**
     * After the originui_ fields the torviria_ prefix resumes at 0x7f060502. The click and global
     * theme entries are separate IDs.
     */
    public static final int torviria_vclickdrawable_card_click_background = 0x7f060502;
    public static final int torviria_vclickdrawable_card_click_background_global_theme = 0x7f060503;
    public static final int torviria_vclickdrawable_card_default_background = 0x7f060504;
    public static final int torviria_vclickdrawable_item_high_light_background_rom13_5 = 0x7f060505;
    public static final int torviria_vclickdrawable_item_high_light_background_rom15_0 = 0x7f060506;
    /**
     * The moveboolbutton group is the largest in this excerpt, starting at 0x7f060507. It splits
     * into bg, loading, ring and thumb colors, each with a begin and an end.
     */
    public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_day_mode_rom14_0 = 0x7f060507;
    public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_high_contrast_mode_vos7_0 = 0x7f060508;
    public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_night_mode_rom14_0 = 0x7f060509;
    public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_rom13_5 = 0x7f06050a;
    public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_rom14_0 = 0x7f06050b;
    public static final int torviria_vcomponents_moveboolbutton_bg_beginColor_rom15_0 = 0x7f06050c;
    public static final int torviria_vcomponents_moveboolbutton_bg_endColor_day_mode_rom14_0 = 0x7f06050d;
    public static final int torviria_vcomponents_moveboolbutton_bg_endColor_day_mode_rom15_0 = 0x7f06050e;
    public static final int torviria_vcomponents_moveboolbutton_bg_endColor_night_mode_rom14_0 = 0x7f06050f;
    public static final int torviria_vcomponents_moveboolbutton_bg_endColor_night_mode_rom15_0 = 0x7f060510;
    public static final int torviria_vcomponents_moveboolbutton_bg_endColor_rom13_5 = 0x7f060511;
    public static final int torviria_vcomponents_moveboolbutton_bg_endColor_rom14_0 = 0x7f060512;
    public static final int torviria_vcomponents_moveboolbutton_bg_endColor_rom15_0 = 0x7f060513;
    /**
     * The three loading IDs are 0x7f060514, 0x7f060515 and 0x7f060516. The ring end color has its
     * own entry here, separate from the ring block below.
     */
    public static final int torviria_vcomponents_moveboolbutton_loading_beginColor_rom15_0 = 0x7f060514;
    public static final int torviria_vcomponents_moveboolbutton_loading_endColor_rom15_0 = 0x7f060515;
    public static final int torviria_vcomponents_moveboolbutton_loading_ring_endColor_rom15_0 = 0x7f060516;
    /**
     * The ring colors take 0x7f060517 to 0x7f060525: 0x25 minus 0x17 plus 1 gives 15 IDs, covering
     * the day, night, disable, high contrast and plain suffixes.
     */
    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_day_mode_rom14_0 = 0x7f060517;
    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_disable_rom13_5 = 0x7f060518;
    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_high_contrast_mode_vos7_0 = 0x7f060519;
    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_night_mode_rom14_0 = 0x7f06051a;
    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_rom13_5 = 0x7f06051b;
    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_rom14_0 = 0x7f06051c;
    public static final int torviria_vcomponents_moveboolbutton_ring_beginColor_rom15_0 = 0x7f06051d;
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_day_mode_rom14_0 = 0x7f06051e;
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_day_mode_rom15_0 = 0x7f06051f;
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_disable_rom13_5 = 0x7f060520;
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_night_mode_rom14_0 = 0x7f060521;
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_night_mode_rom15_0 = 0x7f060522;
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_rom13_5 = 0x7f060523;
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_rom14_0 = 0x7f060524;
    public static final int torviria_vcomponents_moveboolbutton_ring_endColor_rom15_0 = 0x7f060525;
    /**
     * The thumb colors start at 0x7f060526. Begin and end entries for the same mode are separate
     * IDs, so drawing both needs two lookups.
     */
    public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_day_mode_rom14_0 = 0x7f060526;
    public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_disable_rom13_5 = 0x7f060527;
    public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_night_mode_rom14_0 = 0x7f060528;
    public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom13_5 = 0x7f060529;
    public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom14_0 = 0x7f06052a;
    public static final int torviria_vcomponents_moveboolbutton_thumb_beginColor_rom15_0 = 0x7f06052b;
    public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_day_mode_rom14_0 = 0x7f06052c;
    public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_disable_rom13_5 = 0x7f06052d;
    /**
     * The excerpt ends at 0x7f06052e. Counting from 0x7f060425, that is 0x109 plus 1, or 266
     * consecutive IDs, and the class body continues beyond this run.
     */
    public static final int torviria_vcomponents_moveboolbutton_thumb_endColor_night_mode_rom14_0 = 0x7f06052e;
}
