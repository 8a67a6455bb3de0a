/*
 * Holds two consecutive int id constants; the private constructor blocks instantiation.
 */
package com.quadedor.vv.warmup;

public final class R$anim {
	public static final int kxk_warmup_right_sheet_slide_from_right = 0x7f010032;
	public static final int kxk_warmup_right_sheet_slide_to_right = 0x7f010033;

	private R$anim() {
	}
}
