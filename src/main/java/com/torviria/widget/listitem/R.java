package com.torviria.widget.listitem;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int contentWidgetType = 2130968928;
        public static final int headWidgetType = 2130969271;
        public static final int icon = 2130969293;
        public static final int icon_size = 2130969305;
        public static final int isContentHeading = 2130969340;
        public static final int isNativeId = 2130969352;
        public static final int showBadge = 2130969970;
        public static final int showItemSelector = 2130969977;
        public static final int showItemSelectorColor = 2130969978;
        public static final int showLoading = 2130969979;
        public static final int subtitle = 2130970048;
        public static final int summary = 2130970057;
        public static final int textWidgetStr = 2130970157;
        public static final int title = 2130970187;
        public static final int vlistitem_card_style = 2130970673;
        public static final int widgetLayout = 2130970830;

        private attr() {
        }
    }

    public static final class color {
        public static final int torviria_list_item_selector_background = 2131100831;
        public static final int torviria_vlist_text_type_color_rom13_0 = 2131101069;
        public static final int torviria_vlistitem_arrow_color_accessbility_vos7_0;
        public static final int torviria_vlistitem_arrow_color_rom13_0;
        public static final int torviria_vlistitem_arrow_color_rom15_0 = 2131101072;
        public static final int torviria_vlistitem_arrow_color_rom16_0 = 2131101073;
        public static final int torviria_vlistitem_arrow_color_vos7_0 = 2131101074;
        public static final int torviria_vlistitem_badge_color_rom13_0;
        public static final int torviria_vlistitem_badge_color_rom14_0 = 2131101076;
        public static final int torviria_vlistitem_content_title_color_rom13_0;
        public static final int torviria_vlistitem_content_title_color_rom14_0;
        public static final int torviria_vlistitem_content_title_color_rom16_0 = 2131101079;
        public static final int torviria_vlistitem_divider_color;
        public static final int torviria_vlistitem_heading_content_title_color_rom13_0;
        public static final int torviria_vlistitem_heading_title_color_rom13_0;
        public static final int torviria_vlistitem_heading_title_color_rom15_0;
        public static final int torviria_vlistitem_heading_title_color_rom16_0 = 2131101084;
        public static final int torviria_vlistitem_subtitle_color_rom13_0;
        public static final int torviria_vlistitem_subtitle_color_rom16_0 = 2131101086;
        public static final int torviria_vlistitem_summary_color_pad_rom13_0;
        public static final int torviria_vlistitem_summary_color_rom13_0;
        public static final int torviria_vlistitem_summary_color_rom15_0 = 2131101089;
        public static final int torviria_vlistitem_summary_color_rom16_0 = 2131101090;
        public static final int torviria_vlistitem_summary_color_vos7_0;
        public static final int torviria_vlistitem_text_type_color_normal_rom13_0 = 2131101092;
        public static final int torviria_vlistitem_text_type_color_normal_rom15_0 = 2131101093;
        public static final int torviria_vlistitem_text_type_color_pressed_rom13_0 = 2131101094;

        static {
            torviria_vlistitem_arrow_color_accessbility_vos7_0 = 2131101070;
            torviria_vlistitem_arrow_color_rom13_0 = 2131101071;
            torviria_vlistitem_badge_color_rom13_0 = 2131101075;
            torviria_vlistitem_content_title_color_rom13_0 = 2131101077;
            torviria_vlistitem_content_title_color_rom14_0 = 2131101078;
            torviria_vlistitem_divider_color = 2131101080;
            torviria_vlistitem_heading_content_title_color_rom13_0 = 2131101081;
            torviria_vlistitem_heading_title_color_rom13_0 = 2131101082;
            torviria_vlistitem_heading_title_color_rom15_0 = 2131101083;
            torviria_vlistitem_subtitle_color_rom13_0 = 2131101085;
            torviria_vlistitem_summary_color_pad_rom13_0 = 2131101087;
            torviria_vlistitem_summary_color_rom13_0 = 2131101088;
            torviria_vlistitem_summary_color_vos7_0 = 2131101091;
        }

        private color() {
        }
    }

    public static final class dimen {
        public static final int torviria_vlistitem_badge_size_rom13_5;
        public static final int torviria_vlistitem_card_margin_start_end_rom15_0;
        public static final int torviria_vlistitem_card_margin_start_end_vos7_0 = 2131167893;
        public static final int torviria_vlistitem_card_style_bleed;
        public static final int torviria_vlistitem_card_style_corner;
        public static final int torviria_vlistitem_content_arrow_padding_top;
        public static final int torviria_vlistitem_content_muliline_padding_rom13_5;
        public static final int torviria_vlistitem_content_multiline_min_height_rom13_5;
        public static final int torviria_vlistitem_content_multiline_pad_min_height_rom13_5;
        public static final int torviria_vlistitem_content_singleline_min_height_rom13_5;
        public static final int torviria_vlistitem_content_singleline_pad_min_height_rom13_5;
        public static final int torviria_vlistitem_content_singleline_pad_padding_rom13_5;
        public static final int torviria_vlistitem_content_singleline_padding_rom13_5;
        public static final int torviria_vlistitem_content_singleline_with_icon_min_height_rom13_5;
        public static final int torviria_vlistitem_divider_line_height_pad_rom15_0;
        public static final int torviria_vlistitem_divider_line_height_rom13_5;
        public static final int torviria_vlistitem_divider_line_height_vos7_0 = 2131167907;
        public static final int torviria_vlistitem_divider_line_stroke_rom13_5 = 2131167908;
        public static final int torviria_vlistitem_heading_arrow_blue_padding_top;
        public static final int torviria_vlistitem_heading_arrow_padding_top;
        public static final int torviria_vlistitem_heading_arrow_size_rom13_5;
        public static final int torviria_vlistitem_heading_load_padding_top;
        public static final int torviria_vlistitem_heading_loading_size_rom13_5;
        public static final int torviria_vlistitem_heading_min_height_pad_rom13_5;
        public static final int torviria_vlistitem_heading_min_height_padding_bottom_rom13_5;
        public static final int torviria_vlistitem_heading_min_height_padding_top_rom13_5;
        public static final int torviria_vlistitem_heading_min_height_rom13_5;
        public static final int torviria_vlistitem_heading_summary_max_width_rom13_5;
        public static final int torviria_vlistitem_heading_title_padding_top;
        public static final int torviria_vlistitem_icon_title_margin_rom13_5;
        public static final int torviria_vlistitem_margin_start_end_pad_rom13_5;
        public static final int torviria_vlistitem_margin_start_end_rom13_5;
        public static final int torviria_vlistitem_middle_margin_pad_rom13_5;
        public static final int torviria_vlistitem_middle_margin_pad_rom15_0 = 2131167924;
        public static final int torviria_vlistitem_middle_margin_rom13_5;
        public static final int torviria_vlistitem_middle_margin_rom16;
        public static final int torviria_vlistitem_summary_margin_end_rom13_5;
        public static final int torviria_vlistitem_switch_adjust_rom13_5;
        public static final int torviria_vlistitem_switch_adjust_vos7_0 = 2131167929;
        public static final int torviria_vlistitem_title_badge_margin_rom13_5;
        public static final int torviria_vlistitem_title_subtitle_font_padding_rom13_5;

        static {
            torviria_vlistitem_badge_size_rom13_5 = 2131167891;
            torviria_vlistitem_card_margin_start_end_rom15_0 = 2131167892;
            torviria_vlistitem_card_style_bleed = 2131167894;
            torviria_vlistitem_card_style_corner = 2131167895;
            torviria_vlistitem_content_arrow_padding_top = 2131167896;
            torviria_vlistitem_content_muliline_padding_rom13_5 = 2131167897;
            torviria_vlistitem_content_multiline_min_height_rom13_5 = 2131167898;
            torviria_vlistitem_content_multiline_pad_min_height_rom13_5 = 2131167899;
            torviria_vlistitem_content_singleline_min_height_rom13_5 = 2131167900;
            torviria_vlistitem_content_singleline_pad_min_height_rom13_5 = 2131167901;
            torviria_vlistitem_content_singleline_pad_padding_rom13_5 = 2131167902;
            torviria_vlistitem_content_singleline_padding_rom13_5 = 2131167903;
            torviria_vlistitem_content_singleline_with_icon_min_height_rom13_5 = 2131167904;
            torviria_vlistitem_divider_line_height_pad_rom15_0 = 2131167905;
            torviria_vlistitem_divider_line_height_rom13_5 = 2131167906;
            torviria_vlistitem_heading_arrow_blue_padding_top = 2131167909;
            torviria_vlistitem_heading_arrow_padding_top = 2131167910;
            torviria_vlistitem_heading_arrow_size_rom13_5 = 2131167911;
            torviria_vlistitem_heading_load_padding_top = 2131167912;
            torviria_vlistitem_heading_loading_size_rom13_5 = 2131167913;
            torviria_vlistitem_heading_min_height_pad_rom13_5 = 2131167914;
            torviria_vlistitem_heading_min_height_padding_bottom_rom13_5 = 2131167915;
            torviria_vlistitem_heading_min_height_padding_top_rom13_5 = 2131167916;
            torviria_vlistitem_heading_min_height_rom13_5 = 2131167917;
            torviria_vlistitem_heading_summary_max_width_rom13_5 = 2131167918;
            torviria_vlistitem_heading_title_padding_top = 2131167919;
            torviria_vlistitem_icon_title_margin_rom13_5 = 2131167920;
            torviria_vlistitem_margin_start_end_pad_rom13_5 = 2131167921;
            torviria_vlistitem_margin_start_end_rom13_5 = 2131167922;
            torviria_vlistitem_middle_margin_pad_rom13_5 = 2131167923;
            torviria_vlistitem_middle_margin_rom13_5 = 2131167925;
            torviria_vlistitem_middle_margin_rom16 = 2131167926;
            torviria_vlistitem_summary_margin_end_rom13_5 = 2131167927;
            torviria_vlistitem_switch_adjust_rom13_5 = 2131167928;
            torviria_vlistitem_title_badge_margin_rom13_5 = 2131167930;
            torviria_vlistitem_title_subtitle_font_padding_rom13_5 = 2131167931;
        }

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int torviria_vlistitem_badge_background_rom13_0;
        public static final int torviria_vlistitem_content_icon_arrow_right_disable_rom14_0 = 2131232228;
        public static final int torviria_vlistitem_content_icon_arrow_right_normal_rom14_0;
        public static final int torviria_vlistitem_content_icon_arrow_right_normal_rom16_0 = 2131232230;
        public static final int torviria_vlistitem_content_icon_arrow_right_normal_vos7_0;
        public static final int torviria_vlistitem_content_icon_arrow_right_rom14_0 = 2131232232;
        public static final int torviria_vlistitem_heading_icon_arrow_right_disable_rom14_0 = 2131232233;
        public static final int torviria_vlistitem_heading_icon_arrow_right_normal_rom14_0;
        public static final int torviria_vlistitem_heading_icon_arrow_right_normal_rom16_0 = 2131232235;
        public static final int torviria_vlistitem_heading_icon_arrow_right_normal_vos7_0;
        public static final int torviria_vlistitem_heading_icon_arrow_right_rom14_0 = 2131232237;
        public static final int torviria_vlistitem_icon_arrow_disable_rom13_0 = 2131232238;
        public static final int torviria_vlistitem_icon_arrow_down_normal_rom13_5;
        public static final int torviria_vlistitem_icon_arrow_down_normal_rom14_0;
        public static final int torviria_vlistitem_icon_arrow_down_normal_vos7_0;
        public static final int torviria_vlistitem_icon_arrow_down_pressed_rom13_5 = 2131232242;
        public static final int torviria_vlistitem_icon_arrow_down_pressed_rom14_0 = 2131232243;
        public static final int torviria_vlistitem_icon_arrow_down_rom13_5 = 2131232244;
        public static final int torviria_vlistitem_icon_arrow_down_rom14_0 = 2131232245;
        public static final int torviria_vlistitem_icon_arrow_normal_rom13_0;
        public static final int torviria_vlistitem_icon_arrow_right_blue_normal_rom13_5;
        public static final int torviria_vlistitem_icon_arrow_right_blue_normal_rom14_0;
        public static final int torviria_vlistitem_icon_arrow_rom13_0 = 2131232249;
        public static final int torviria_vlistitem_icon_arrow_up_normal_rom13_5;
        public static final int torviria_vlistitem_icon_arrow_up_normal_rom14_0;
        public static final int torviria_vlistitem_icon_arrow_up_pressed_rom13_5 = 2131232252;
        public static final int torviria_vlistitem_icon_arrow_up_pressed_rom14_0 = 2131232253;
        public static final int torviria_vlistitem_icon_arrow_up_rom13_5 = 2131232254;
        public static final int torviria_vlistitem_icon_arrow_up_rom14_0 = 2131232255;

        static {
            torviria_vlistitem_badge_background_rom13_0 = 2131232227;
            torviria_vlistitem_content_icon_arrow_right_normal_rom14_0 = 2131232229;
            torviria_vlistitem_content_icon_arrow_right_normal_vos7_0 = 2131232231;
            torviria_vlistitem_heading_icon_arrow_right_normal_rom14_0 = 2131232234;
            torviria_vlistitem_heading_icon_arrow_right_normal_vos7_0 = 2131232236;
            torviria_vlistitem_icon_arrow_down_normal_rom13_5 = 2131232239;
            torviria_vlistitem_icon_arrow_down_normal_rom14_0 = 2131232240;
            torviria_vlistitem_icon_arrow_down_normal_vos7_0 = 2131232241;
            torviria_vlistitem_icon_arrow_normal_rom13_0 = 2131232246;
            torviria_vlistitem_icon_arrow_right_blue_normal_rom13_5 = 2131232247;
            torviria_vlistitem_icon_arrow_right_blue_normal_rom14_0 = 2131232248;
            torviria_vlistitem_icon_arrow_up_normal_rom13_5 = 2131232250;
            torviria_vlistitem_icon_arrow_up_normal_rom14_0 = 2131232251;
        }

        private drawable() {
        }
    }

    public static final class id {
        public static final int arrow;
        public static final int arrow_blue_type = 2131296443;
        public static final int arrow_down_type = 2131296444;
        public static final int arrow_right_type = 2131296445;
        public static final int arrow_up_type = 2131296446;
        public static final int badge;
        public static final int card_bottom = 2131296525;
        public static final int card_divider;
        public static final int card_exclusive = 2131296527;
        public static final int card_middle = 2131296529;
        public static final int card_top = 2131296531;
        public static final int custom_type = 2131296627;
        public static final int guideline = 2131296912;
        public static final int icon = 2131296945;
        public static final int icon_size_24 = 2131296952;
        public static final int icon_size_30 = 2131296953;
        public static final int icon_size_36 = 2131296954;
        public static final int icon_size_48 = 2131296955;
        public static final int icon_size_64 = 2131296956;
        public static final int left_barrier = 2131297185;
        public static final int loading;
        public static final int none_type = 2131297441;
        public static final int right_barrier = 2131297701;
        public static final int subtitle;
        public static final int summary;
        public static final int switch_btn;
        public static final int switch_type = 2131297907;
        public static final int text_type = 2131297951;
        public static final int title;
        public static final int widget;

        static {
            arrow = 2131296442;
            badge = 2131296459;
            card_divider = 2131296526;
            loading = 2131297303;
            subtitle = 2131297893;
            summary = 2131297896;
            switch_btn = 2131297906;
            title = 2131297983;
            widget = 2131298322;
        }

        private id() {
        }
    }

    public static final class layout {

        public static final int torviria_card_theme_divider_rom15_0;



        static {
            torviria_card_theme_divider_rom15_0 = 2131493155;

        }

        private layout() {
        }
    }

    public static final class styleable {

        public static final int[] VListContent = {R.attr.contentWidgetType, R.attr.icon, R.attr.icon_size, R.attr.isNativeId, R.attr.showBadge, R.attr.showItemSelector, R.attr.showItemSelectorColor, R.attr.subtitle, R.attr.summary, R.attr.title, R.attr.vlistitem_card_style, R.attr.widgetLayout};

        public static final int VListContent_contentWidgetType = 0;

        public static final int VListContent_icon = 1;

        public static final int VListContent_icon_size = 2;

        public static final int VListContent_isNativeId = 3;

        public static final int VListContent_showBadge = 4;

        public static final int VListContent_showItemSelector = 5;

        public static final int VListContent_showItemSelectorColor = 6;

        public static final int VListContent_subtitle = 7;

        public static final int VListContent_summary = 8;

        public static final int VListContent_title = 9;

        public static final int VListContent_vlistitem_card_style = 10;

        public static final int VListContent_widgetLayout = 11;

        public static final int[] VListHeading = {R.attr.headWidgetType, R.attr.isContentHeading, R.attr.showLoading, R.attr.summary, R.attr.textWidgetStr, R.attr.title, R.attr.widgetLayout};

        public static final int VListHeading_headWidgetType = 0;

        public static final int VListHeading_isContentHeading = 1;

        public static final int VListHeading_showLoading = 2;

        public static final int VListHeading_summary = 3;

        public static final int VListHeading_textWidgetStr = 4;

        public static final int VListHeading_title = 5;

        public static final int VListHeading_widgetLayout = 6;

        private styleable() {
        }
    }
}
