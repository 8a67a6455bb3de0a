package com.torviria.widget.about;

/**
 * Values are compile-time constants, so a layout and the code that finds views in it must be built
 * against the same numbers.
 */
public final class R$id {
    private R$id() {}
    public static final int agreement_layout = 2131296402;
    public static final int icp_view = 2131296957;
    public static final int nested_scroll_layout = 2131297430;
    public static final int nested_scroll_view = 2131297431;
    public static final int open_source_statement = 2131297463;
    public static final int vigour_agreement_policy = 2131298226;
    public static final int vigour_app_icon = 2131298227;
    public static final int vigour_app_info_container = 2131298228;
    public static final int vigour_app_name = 2131298229;
    public static final int vigour_app_name_and_version = 2131298230;
    public static final int vigour_app_version = 2131298231;
    /**
     * Values ascend in the listed order but are not consecutive; one id is skipped before
     * vigour_copy_right and another before vigour_preference_container.
     */
    public static final int vigour_copy_right = 2131298233;
    public static final int vigour_preference_container = 2131298235;
    public static final int vigour_title_bar_group = 2131298250;
}
