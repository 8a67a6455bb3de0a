/*
 * Holds drawable resource identifiers for this popup widget package as int constants, one per
 * named drawable, in the Android R-class convention, so callers can refer to a drawable by field
 * name rather than by raw number. Nothing is computed at runtime, no state changes and no call
 * order applies. Each field is a static final int set from a literal, so Java treats it as a
 * compile-time constant and copies its value into every class that reads it. After a value here
 * changes, those readers keep the old number until they are rebuilt.
 */
package com.vivo.widget.popup;

/**
 * Being final, the class cannot be subclassed to add or shadow entries. Together with the private
 * constructor below, it acts only as a namespace for the constants.
 */
public final class R$drawable {
    /**
     * Declaration order does not follow the numbers: 2131231451 here sits beside 2131231456 on the
     * next line, while 2131231452 appears much later at abc_cab_background_top_mtrl_alpha. Readers
     * look values up by field name, so moving lines around changes nothing, but editing a number
     * changes which drawable a reader resolves.
     */
    public static final int abc_cab_background_top_material = 2131231451;
    public static final int abc_ic_ab_back_material = 2131231456;
    /**
     * This vigour_ entry holds 2131232808, the largest value in the class, well above the tooltip
     * entries at 2131232698 and 2131232699.
     */
    public static final int vigour_tool_popup_background = 2131232808;
    public static final int ic_mtrl_checked_circle = 2131231827;
    public static final int ic_mtrl_chip_checked_circle = 2131231829;
    public static final int ic_clock_black_24dp = 2131231791;
    public static final int ic_mtrl_chip_checked_black = 2131231828;
    /**
     * The light and dark tooltip frames hold neighboring numbers, 2131232699 here and 2131232698
     * further down. Each still names its own drawable, so swapping the two values would swap the
     * frames everywhere they are read.
     */
    public static final int tooltip_frame_light = 2131232699;
    public static final int mtrl_ic_arrow_drop_down = 2131232062;
    /**
     * The hide and show password entries hold consecutive numbers, 2131231586 and 2131231587, even
     * though they are declared far apart.
     */
    public static final int avd_hide_password = 2131231586;
    public static final int ic_mtrl_chip_close_circle = 2131231830;
    /**
     * The notification entries together span the contiguous run 2131232086 through 2131232097,
     * twelve values spread across this list in no numeric order. For example, 2131232091 for
     * notification_bg_normal is declared last, on its own at the end of the class.
     */
    public static final int notification_icon_background = 2131232093;
    public static final int mtrl_ic_arrow_drop_up = 2131232063;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131232026;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131232023;
    /**
     * The material_ic_ and material_cursor entries form a run starting at 2131232019 here. The run
     * reaches 2131232028 at material_ic_menu_arrow_up_black_24dp near the end of the class.
     */
    public static final int material_cursor_drawable = 2131232019;
    public static final int mtrl_dialog_background = 2131232060;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131231459;
    public static final int notification_template_icon_low_bg = 2131232095;
    public static final int test_custom_background = 2131232683;
    public static final int abc_seekbar_track_material = 2131231495;
    public static final int notification_bg_normal_pressed = 2131232092;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131231464;
    public static final int abc_seekbar_thumb_material = 2131231493;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131232025;
    public static final int mtrl_tabs_default_indicator = 2131232069;
    public static final int avd_show_password = 2131231587;
    public static final int material_ic_edit_black_24dp = 2131232022;
    public static final int abc_textfield_default_mtrl_alpha = 2131231509;
    public static final int tooltip_frame_dark = 2131232698;
    public static final int notification_tile_bg = 2131232096;
    public static final int design_snackbar_background = 2131231677;
    public static final int notification_bg_low_normal = 2131232089;
    public static final int mtrl_ic_cancel = 2131232064;
    public static final int notification_action_background = 2131232086;
    public static final int abc_cab_background_internal_bg = 2131231450;
    public static final int material_ic_clear_black_24dp = 2131232021;
    public static final int btn_radio_off_mtrl = 2131231612;
    public static final int navigation_empty_icon = 2131232070;
    public static final int design_fab_background = 2131231673;
    public static final int btn_checkbox_unchecked_mtrl = 2131231610;
    public static final int abc_text_cursor_material = 2131231504;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131232024;
    public static final int notification_bg_low = 2131232088;
    public static final int notification_bg_low_pressed = 2131232090;
    public static final int notification_bg = 2131232087;
    public static final int notify_panel_notification_icon_bg = 2131232097;
    public static final int notification_template_icon_bg = 2131232094;
    public static final int ic_keyboard_black_24dp = 2131231813;
    public static final int design_password_eye = 2131231676;
    public static final int abc_tab_indicator_material = 2131231502;
    /**
     * The two checkbox transition entries, 2131231609 and 2131231611, sit on either side of
     * btn_checkbox_unchecked_mtrl at 2131231610. Each value stands on its own and is not computed
     * from its neighbors.
     */
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231609;
    public static final int mtrl_popupmenu_background = 2131232067;
    public static final int mtrl_ic_error = 2131232065;
    public static final int design_ic_visibility = 2131231674;
    public static final int btn_checkbox_checked_mtrl = 2131231608;
    public static final int mtrl_dropdown_arrow = 2131232061;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231611;
    public static final int design_ic_visibility_off = 2131231675;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131231461;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131232027;
    public static final int abc_seekbar_tick_mark_material = 2131231494;
    /**
     * From here on, most abc_ entries are listed in rising numeric order, starting at 2131231435.
     * Earlier abc_ entries are scattered above out of sequence.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131231435;
    public static final int abc_action_bar_item_background_material = 2131231436;
    public static final int abc_btn_borderless_material = 2131231437;
    public static final int abc_btn_check_material = 2131231438;
    public static final int abc_btn_check_material_anim = 2131231439;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131231440;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131231441;
    public static final int abc_btn_colored_material = 2131231442;
    public static final int abc_btn_default_mtrl_shape = 2131231443;
    public static final int abc_btn_radio_material = 2131231444;
    public static final int abc_btn_radio_material_anim = 2131231445;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131231446;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131231447;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131231448;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131231449;
    public static final int abc_cab_background_top_mtrl_alpha = 2131231452;
    public static final int abc_control_background_material = 2131231453;
    public static final int abc_dialog_material_background = 2131231454;
    public static final int abc_edit_text_material = 2131231455;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131231457;
    public static final int abc_ic_clear_material = 2131231458;
    public static final int abc_ic_go_search_api_material = 2131231460;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131231462;
    public static final int abc_ic_menu_overflow_material = 2131231463;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131231465;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131231466;
    public static final int abc_ic_search_api_material = 2131231467;
    public static final int abc_ic_voice_search_api_material = 2131231468;
    public static final int abc_item_background_holo_dark = 2131231469;
    public static final int abc_item_background_holo_light = 2131231470;
    public static final int abc_list_divider_material = 2131231471;
    public static final int abc_list_divider_mtrl_alpha = 2131231472;
    public static final int abc_list_focused_holo = 2131231473;
    public static final int abc_list_longpressed_holo = 2131231474;
    public static final int abc_list_pressed_holo_dark = 2131231475;
    public static final int abc_list_pressed_holo_light = 2131231476;
    public static final int abc_list_selector_background_transition_holo_dark = 2131231477;
    public static final int abc_list_selector_background_transition_holo_light = 2131231478;
    public static final int abc_list_selector_disabled_holo_dark = 2131231479;
    public static final int abc_list_selector_disabled_holo_light = 2131231480;
    public static final int abc_list_selector_holo_dark = 2131231481;
    public static final int abc_list_selector_holo_light = 2131231482;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131231483;
    public static final int abc_popup_background_mtrl_mult = 2131231484;
    public static final int abc_ratingbar_indicator_material = 2131231485;
    public static final int abc_ratingbar_material = 2131231486;
    public static final int abc_ratingbar_small_material = 2131231487;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131231488;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131231489;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131231490;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131231491;
    public static final int abc_scrubber_track_mtrl_alpha = 2131231492;
    public static final int abc_spinner_mtrl_am_alpha = 2131231496;
    public static final int abc_spinner_textfield_background_material = 2131231497;
    public static final int abc_switch_thumb_material = 2131231500;
    public static final int abc_switch_track_mtrl_alpha = 2131231501;
    public static final int abc_tab_indicator_mtrl_alpha = 2131231503;
    public static final int abc_textfield_activated_mtrl_alpha = 2131231508;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131231510;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131231511;
    public static final int abc_textfield_search_material = 2131231512;
    public static final int abc_vector_test = 2131231513;
    /**
     * The radio-button entries run from 2131231612 for btn_radio_off_mtrl, declared earlier,
     * through 2131231615 here, with btn_radio_on_mtrl between the two transition entries.
     */
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231613;
    public static final int btn_radio_on_mtrl = 2131231614;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231615;
    public static final int material_ic_calendar_black_24dp = 2131232020;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131232028;
    /**
     * With 2131232091, this entry fills the gap between notification_bg_low_pressed at 2131232090
     * and notification_bg_normal_pressed at 2131232092.
     */
    public static final int notification_bg_normal = 2131232091;

    /**
     * Nothing in the class calls this private constructor, so no instance is ever created. The
     * constants are reached only through the class name, as in R$drawable.notification_bg.
     */
    private R$drawable() {
    }
}
