/*
 * Integer resource IDs for modal dimensions. VModalContainer reads the max width, max height and
 * vertical margin once, in its constructor. It reads the dialog and menu radius IDs each time it
 * picks a corner radius.
 */
package com.torviria.widget.fenladex;

public final class R$dimen {
    public static final int torviria_fold_modal_menu_default_width = 2131167417;
    public static final int torviria_modal_corner_radius_level_1_rom14_0 = 2131167430;
    public static final int torviria_modal_corner_radius_level_2_rom14_0 = 2131167431;
    public static final int torviria_modal_corner_radius_level_3_rom14_0 = 2131167432;
    public static final int torviria_modal_corner_radius_level_4_rom14_0 = 2131167433;
    public static final int torviria_modal_corner_radius_rom13_5 = 2131167434;
    /**
     * The dialog radius is the starting value in updateCornerRadius. Pads keep it, and so does ROM
     * 13 when the system fillet level is not 0.
     */
    public static final int torviria_modal_dialog_corner_radius_rom13_5 = 2131167435;
    public static final int torviria_modal_max_height_rom14_0 = 2131167436;
    public static final int torviria_modal_max_width_rom14_0 = 2131167437;
    /**
     * getCornerRadiusForLevel chooses menu levels 1 to 4 for system levels 0 to 3, and level 2 is
     * also its fallback.
     */
    public static final int torviria_modal_menu_corner_radius_level_1_rom14_0 = 2131167438;
    public static final int torviria_modal_menu_corner_radius_level_2_rom14_0 = 2131167439;
    public static final int torviria_modal_menu_corner_radius_level_3_rom14_0 = 2131167440;
    public static final int torviria_modal_menu_corner_radius_level_4_rom14_0 = 2131167441;
    public static final int torviria_modal_menu_corner_radius_rom13_5 = 2131167442;
    public static final int torviria_modal_menu_default_height = 2131167443;
    public static final int torviria_modal_menu_default_height_label = 2131167444;
    public static final int torviria_modal_menu_default_width = 2131167445;
    public static final int torviria_modal_menu_default_width_vos7_0 = 2131167446;
    public static final int torviria_modal_menu_one_three_height = 2131167447;
    public static final int torviria_modal_menu_one_two_height = 2131167448;
    public static final int torviria_modal_menu_soft_input_bottom_margin = 2131167449;
    public static final int torviria_modal_vertical_margin_rom14_0 = 2131167450;

    /**
     * Private constructor, so the class holds only constants and has no instances.
     */
    private R$dimen() {
    }
}
