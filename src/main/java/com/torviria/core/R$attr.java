/*
 * Holds six int attribute id constants, each of which R$styleable repeats inside one of its
 * arrays; the private constructor blocks instantiation.
 */
package com.torviria.core;

public final class R$attr {
	public static final int blurShareGroupId = 0x7f040099;
	public static final int layout_os50_blur_effect = 0x7f0403ec;
	public static final int vKeepBackground = 0x7f0406e5;
	public static final int vblurSource = 0x7f04076e;
	public static final int vclearInnerChildBackgroundLevel = 0x7f040772;
	public static final int vmaterialGroupId = 0x7f040834;

	private R$attr() {
	}
}
