/*
 * Holds one of two unrelated setups, chosen by constructor: a native Gdx2DPixmap with a blending
 * mode and filter, either blank or decoded from a file, or, from an activity, a
 * KeyboardVisibilityListener paired with the content view and a pixel threshold. The shared Object
 * fields are cast back to whichever type the chosen mode expects. So getWidth and getHeight work
 * only in pixmap mode, and registerLayoutListener only in activity mode; using either in the other
 * mode fails with ClassCastException.
 */
package com.vivo.oriengine.render.texture;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;

import com.vivo.oriengine.render.common.Color;
import com.vivo.oriengine.utils.exception.SymeNoRuntimeException;
import com.vivo.weather.utils.KeyboardVisibilityListener;
import file.handle.FileHandle;

public final class PixmapHolder {
    public boolean attached;

    // the layout listener when built from an activity, the Gdx2DPixmap otherwise
    public final Object pixmapOrListener;
    public Pixmap.Filter filter;
    // pixmap fill color, or a 200dp threshold when built from an activity
    public int fillColor;

    // the content view when built from an activity, the Pixmap.Blending otherwise
    public Object viewOrBlending;

    public PixmapHolder(int width, int height, Pixmap.Format format) {
        viewOrBlending = Pixmap.Blending.SourceOver;
        filter = Pixmap.Filter.BiLinear;
        fillColor = 0;
        pixmapOrListener = new Gdx2DPixmap(width, height, Pixmap.Format.toGdx2DPixmapFormat(format));
        Color clear = Color.CLEAR;
        int channel = (int) 0.0F;
        // All four channels are 0, so fillColor packs to 0 and the new pixmap is cleared with that
        // value.
        fillColor = channel | (channel << 24 | channel << 16 | channel << 8);
        Gdx2DPixmap.jniClear(((Gdx2DPixmap) pixmapOrListener).nativePtr, fillColor);
    }

    public PixmapHolder(FragmentActivity context) {
        attached = false;
        pixmapOrListener = new KeyboardVisibilityListener(this);
        viewOrBlending = context.findViewById(android.R.id.content);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Converts 200dp to pixels using the screen density; at density 3.0 this gives 600.
        fillColor = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, displayMetrics);
    }

    /**
     * Any read or decode failure becomes an SymeNoRuntimeException naming the file and the
     * cause's message.
     */
    public PixmapHolder(int format, FileHandle fileHandle) {
        viewOrBlending = Pixmap.Blending.SourceOver;
        filter = Pixmap.Filter.BiLinear;
        fillColor = 0;
        try {
            byte[] bytes = fileHandle.readBytes();
            // The whole file is read into memory first, and format is passed to the native decoder
            // unchanged.
            pixmapOrListener = new Gdx2DPixmap(bytes, bytes.length, format);
        } catch (Exception e) {
            throw new SymeNoRuntimeException("Couldn't load file: " + fileHandle + " , msg=" + e.getMessage(), e);
        }
    }

    public final void registerLayoutListener() {
        // findViewById can return null for the content view; in that case no listener is
        // registered.
        if (viewOrBlending != null)
            ((View) viewOrBlending).getViewTreeObserver().addOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) pixmapOrListener);
    }

    public final int getHeight() {
        return ((Gdx2DPixmap) pixmapOrListener).height;
    }

    public final int getWidth() {
        return ((Gdx2DPixmap) pixmapOrListener).width;
    }
}
