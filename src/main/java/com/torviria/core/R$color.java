/*
 * Holds two consecutive int id constants; its private constructor blocks instantiation.
 */
package com.torviria.core;

public final class R$color {
	public static final int torviria_vblur_linearlayout_divider_color_rom13_0 = 0x7f0604f6;
	public static final int torviria_vblur_linearlayout_divider_color_rom15_0 = 0x7f0604f7;

	private R$color() {
	}
}
