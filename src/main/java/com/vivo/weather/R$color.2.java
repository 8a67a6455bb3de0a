package com.vivo.weather;

// Color resource ID constants of the weather app.
public final class R$color {
        /**
         * Every value here shares the high bytes 0x7f06. On Android the top byte is the package
         * (0x7f is the app itself), the next byte is the resource type, and the low 16 bits are
         * the entry index. For example, 0x7f06035f is type 0x06, entry 0x035f (863). These four
         * constants sit out of numeric order; their places in the sequence are 0x35f after 0x35e,
         * 0x368 after 0x367, and 0x369 and 0x36b around 0x36a.
         */
        public static final int main_black_day_text_color = 0x7f06035f;
        public static final int main_white_day_text_color = 0x7f060368;
        public static final int main_white_text_color = 0x7f060369;
        public static final int main_white_text_color_60_alpha = 0x7f06036b;
        /**
         * Entry indices follow plain string order of the resource names, not the numeric suffix.
         * That is why tertiary100 (0x2d6) comes before tertiary20 (0x2d7). Adding or renaming a
         * colour can shift the index of every name that sorts after it.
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
         * The static dark set includes error, error_container, on_error and on_error_container
         * entries.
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
         * The dynamic dark set has no error entries. dynamic_dark_background (0x303) and
         * dynamic_dark_inverse_on_surface (0x304) are consecutive, so no name sorting between them
         * exists. Code that swaps a static colour for its dynamic counterpart cannot assume each
         * static name has one.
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
        /**
         * The dynamic light set also lacks error entries: dynamic_light_background (0x319) is
         * directly followed by dynamic_light_inverse_on_surface (0x31a).
         */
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
        /**
         * The static light set mirrors the static dark one, including the four error entries, in
         * the same name order.
         */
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
         * The index 0x35f between this entry and main_black_day_text_color_bg (0x360) is not free.
         * It belongs to main_black_day_text_color, declared at the top of the class.
         */
        public static final int main_black_background_color = 0x7f06035e;
        /**
         * The _bg suffix makes this a separate resource from main_black_day_text_color. Both names
         * must stay distinct for lookups by either one to keep working.
         */
        public static final int main_black_day_text_color_bg = 0x7f060360;
        public static final int main_black_text_color = 0x7f060361;
        /**
         * The _50_alpha and _60_alpha names are separate resources with their own IDs, not
         * computed from main_black_text_color.
         */
        public static final int main_black_text_color_50_alpha = 0x7f060362;
        public static final int main_black_text_color_60_alpha = 0x7f060363;
        /**
         * main_indiactor_line_day and main_indiactor_line_night are the resource names exactly as
         * spelled. Any reference by name, in code or layouts, has to use the same spelling, and
         * renaming one changes its sort position and possibly its ID.
         */
        public static final int main_indiactor_line_day = 0x7f060364;
        public static final int main_indiactor_line_night = 0x7f060365;
        public static final int main_menu_item_normal_bg_color = 0x7f060366;
        /**
         * main_white_background_color (0x367) is followed by main_white_day_text_color (0x368),
         * main_white_text_color (0x369), main_white_text_color_50_alpha (0x36a) and
         * main_white_text_color_60_alpha (0x36b). Only 0x36a is declared in this part of the
         * class.
         */
        public static final int main_white_background_color = 0x7f060367;
        public static final int main_white_text_color_50_alpha = 0x7f06036a;
        public static final int material_blue_grey_800 = 0x7f06036c;
        public static final int material_blue_grey_900 = 0x7f06036d;
        public static final int material_blue_grey_950 = 0x7f06036e;
        public static final int material_cursor_color = 0x7f06036f;
        public static final int material_deep_teal_200 = 0x7f060370;
        public static final int material_deep_teal_500 = 0x7f060371;
        public static final int material_divider_color = 0x7f060372;
        /**
         * The suffixes again sort as strings: neutral0 (0x373), neutral10, neutral100, neutral20.
         * The same pattern holds for the neutral_variant, primary, secondary and tertiary groups
         * below. A loop over tones by ID order would not visit them in tone order.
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
        /**
         * neutral_variant sorts after every neutral entry because '_' comes after the digits. That
         * places its 13 entries from 0x380 to 0x38c, after neutral99 at 0x37f.
         */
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
         * material_grey_100, 300, 50, 600, 800, 850, 900 are in string order, so grey_50 (0x3b6)
         * sits between grey_300 and grey_600.
         */
        public static final int material_grey_100 = 0x7f0603b4;
        public static final int material_grey_300 = 0x7f0603b5;
        public static final int material_grey_50 = 0x7f0603b6;
        public static final int material_grey_600 = 0x7f0603b7;
        public static final int material_grey_800 = 0x7f0603b8;
        public static final int material_grey_850 = 0x7f0603b9;
        public static final int material_grey_900 = 0x7f0603ba;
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
         * moveBoolButton_* and moveboolbutton_* are two distinct sets of ten resources. Names are
         * case sensitive, so they have different IDs (0x3e5 to 0x3ee and 0x3ef to 0x3f8). The
         * capitalised set comes first because 'B' sorts before 'b'. A reference to one set never
         * resolves to the other.
         */
        public static final int moveBoolButton_bg_beginColor = 0x7f0603e5;
        public static final int moveBoolButton_bg_endColor = 0x7f0603e6;
        public static final int moveBoolButton_ring_beginColor = 0x7f0603e7;
        /**
         * Each of ring and thumb has a _disable variant for both begin and end colours. The
         * background pair (bg_beginColor, bg_endColor) has none.
         */
        public static final int moveBoolButton_ring_beginColor_disable = 0x7f0603e8;
        public static final int moveBoolButton_ring_endColor = 0x7f0603e9;
        public static final int moveBoolButton_ring_endColor_disable = 0x7f0603ea;
        public static final int moveBoolButton_thumb_beginColor = 0x7f0603eb;
        public static final int moveBoolButton_thumb_beginColor_disable = 0x7f0603ec;
        public static final int moveBoolButton_thumb_endColor = 0x7f0603ed;
        public static final int moveBoolButton_thumb_endColor_disable = 0x7f0603ee;
        /**
         * This lowercase set has the same ten suffixes as the moveBoolButton set above, including
         * the _disable variants on ring and thumb only.
         */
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
         * The mtrl_ names follow every move name because 't' sorts after 'o'.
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
        public static final int mtrl_error = 0x7f06040c;
        public static final int mtrl_fab_bg_color_selector = 0x7f06040d;
        public static final int mtrl_fab_icon_text_color_selector = 0x7f06040e;
        public static final int mtrl_fab_ripple_color = 0x7f06040f;
        public static final int mtrl_filled_background_color = 0x7f060410;
        public static final int mtrl_filled_icon_tint = 0x7f060411;
        public static final int mtrl_filled_stroke_color = 0x7f060412;
        public static final int mtrl_indicator_text_color = 0x7f060413;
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
        public static final int mtrl_tabs_legacy_text_color_selector = 0x7f060424;
}
