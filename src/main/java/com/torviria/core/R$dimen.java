/*
 * Holds two consecutive int id constants; its private constructor blocks instantiation.
 */
package com.torviria.core;

public final class R$dimen {
	public static final int torviria_vblur_linearlayout_divider_height_rom13_0 = 0x7f0709a9;
	public static final int torviria_vblur_linearlayout_divider_height_rom15_0 = 0x7f0709aa;

	private R$dimen() {
	}
}
