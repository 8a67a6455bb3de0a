/*
 * Holds int id constants, all distinct and listed in ascending value order; the private
 * constructor keeps the class from being instantiated. Each is a static final int set to a
 * literal, so code reading it takes the value when that code is built and must be rebuilt if a
 * value changes.
 */
package com.torviria.core;

public final class R$id {
	/**
	 * fromDefault and fromTorviRia take consecutive values.
	 */
	public static final int fromDefault = 0x7f090267;
	public static final int fromTorviRia = 0x7f090268;
	/**
	 * keep_background stands alone between the pair above and the block below.
	 */
	public static final int keep_background = 0x7f090327;
	/**
	 * These sixteen torviria_vcore ids run consecutively from 0x7f0904ea to 0x7f0904f9 with no
	 * gaps.
	 */
	public static final int torviria_vcore_animatedvectordrawable_listener_rom14 = 0x7f0904ea;
	public static final int torviria_vcore_badge_drawable_attach_animator_rom14 = 0x7f0904eb;
	public static final int torviria_vcore_badge_drawable_detach_animator_rom14 = 0x7f0904ec;
	public static final int torviria_vcore_isblankview_rom16_0 = 0x7f0904ed;
	public static final int torviria_vcore_targetscrollview_childview_first_rom16_0 = 0x7f0904ee;
	public static final int torviria_vcore_targetscrollview_childview_last_rom16_0 = 0x7f0904ef;
	public static final int torviria_vcore_targetscrollview_itemdecoration_drawacontent_rom16_0 = 0x7f0904f0;
	public static final int torviria_vcore_viewtouchlistener_alpha_rom14 = 0x7f0904f1;
	public static final int torviria_vcore_viewtouchlistener_animType_rom14 = 0x7f0904f2;
	public static final int torviria_vcore_viewtouchlistener_checkviewenable_animator_rom14 = 0x7f0904f3;
	public static final int torviria_vcore_viewtouchlistener_customtouchlistener_rom14 = 0x7f0904f4;
	public static final int torviria_vcore_viewtouchlistener_down_animator_animatorlistener_rom14 = 0x7f0904f5;
	public static final int torviria_vcore_viewtouchlistener_down_animator_rom14 = 0x7f0904f6;
	public static final int torviria_vcore_viewtouchlistener_scale_rom14 = 0x7f0904f7;
	public static final int torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14 = 0x7f0904f8;
	public static final int torviria_vcore_viewtouchlistener_up_animator_rom14 = 0x7f0904f9;
	/**
	 * The six tag_ ids also run consecutively, 0x7f09067b through 0x7f090680, after a gap from the
	 * block above.
	 */
	public static final int tag_child_view_clear_material = 0x7f09067b;
	public static final int tag_child_view_material_blur_alpha = 0x7f09067c;
	public static final int tag_child_view_show_divider = 0x7f09067d;
	public static final int tag_last_set_fontlevel_curfontlimit = 0x7f09067e;
	public static final int tag_last_set_fontlevel_curtextsize = 0x7f09067f;
	public static final int tag_last_set_fontlevel_curtotextsize = 0x7f090680;

	private R$id() {
	}
}
