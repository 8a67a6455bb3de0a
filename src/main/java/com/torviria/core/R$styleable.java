/*
 * Groups R$attr values into int arrays; its int constants give each attribute's index within its
 * array.
 */
package com.torviria.core;

public final class R$styleable {
	public static final int VBlurLinearLayout_vblurSource = 0;

	public static final int VBlurLinearLayout_vmaterialGroupId = 1;

	public static final int VBlurLinearLayout_LayoutParams_vKeepBackground = 0;

	public static final int VBlurLinearLayout_LayoutParams_vclearInnerChildBackgroundLevel = 1;

	public static final int VBlurRelativeLayout_Layout_layout_os50_blur_effect = 0;

	public static final int VBlurRelativeLayout_blurShareGroupId = 0;

	/**
	 * Entry 0 equals R$attr.vblurSource and entry 1 equals R$attr.vmaterialGroupId, matching the
	 * indexes 0 and 1 declared above.
	 */
	public static final int[] VBlurLinearLayout = new int[]{0x7f04076e, 0x7f040834};

	public static final int[] VBlurLinearLayout_LayoutParams = new int[]{0x7f0406e5, 0x7f040772};

	public static final int[] VBlurRelativeLayout = new int[]{0x7f040099};

	public static final int[] VBlurRelativeLayout_Layout = new int[]{0x7f0403ec};

	private R$styleable() {
	}
}
