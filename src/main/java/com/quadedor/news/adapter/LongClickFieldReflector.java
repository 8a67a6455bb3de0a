/*
 * Looks up View's private long-click coordinate fields once, by reflection, and makes them
 * accessible. If a lookup throws, that field stays null, so each one must be null-checked before
 * use.
 */
package com.quadedor.news.adapter;

import android.view.View;

import java.lang.reflect.Field;

public abstract class LongClickFieldReflector {

	public static final Field longClickXField;
	public static final Field longClickYField;

	static {
		Field fieldX;
		try {
			fieldX = View.class.getDeclaredField("mLongClickX");
			fieldX.setAccessible(true);
		} catch (Throwable t) {
			fieldX = null;
		}
		longClickXField = fieldX;

		Field fieldY;
		try {
			fieldY = View.class.getDeclaredField("mLongClickY");
			fieldY.setAccessible(true);
		} catch (Throwable t) {
			fieldY = null;
		}
		longClickYField = fieldY;
	}

}
