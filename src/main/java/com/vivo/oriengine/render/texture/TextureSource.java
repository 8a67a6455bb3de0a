/*
 * Contract for texture pixel data: a source is prepared, then yields a PixmapHolder or Bitmap
 * along with its format and size, and can be unloaded.
 */
package com.vivo.oriengine.render.texture;

import android.graphics.Bitmap;

import com.vivo.symeno.render.texture.TextureData;

public interface TextureSource {

	void prepare ();

	PixmapHolder getPixmap ();

	void unload ();

	boolean hasMipMaps ();

	Pixmap.Format getFormat ();

	TextureData.TextureDataType getType ();

	boolean isPrepared ();

	boolean isManaged ();

	Bitmap getBitmap();

	int getWidth ();

	int getHeight ();

}
