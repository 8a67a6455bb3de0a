/*
 * Maps a rectangle of a texture to normalized UV coordinates and keeps its size in texels.
 * texture.data must be a TextureSource before either setter runs.
 */
package com.vivo.oriengine.render.texture;

import app.sprite.TexturedShape;

public final class TextureRegion {
   public Texture texture;
	 public float u;
   public float v;
	 public float u2;
   public float v2;
   public int regionHeight;
   public int regionWidth;
	
	public TexturedShape textureInfo;

	public final void setUV(float u, float v, float u2, float v2) {
		int texWidth = ((TextureSource) texture.data).getWidth();
		int texHeight = ((TextureSource) texture.data).getHeight();
		// The UV span times the texture size, rounded: on a 256-wide texture, u 0 to u2 0.5 gives
		// 128.
		regionWidth = Math.round(Math.abs(u2 - u) * texWidth);
		regionHeight = Math.round(Math.abs(v2 - v) * texHeight);
		// For a 1x1 region, pull the UVs a quarter texel inward.
		if (regionWidth == 1 && regionHeight == 1) {
			float adjustX = 0.25f / texWidth;
			u += adjustX;
			u2 -= adjustX;
			float adjustY = 0.25f / texHeight;
			v += adjustY;
			v2 -= adjustY;
		}

		this.u = u;
		this.v = v;
		this.u2 = u2;
		this.v2 = v2;
	}

	public final void setRegion(float x, float y, float width, float height) {
		float invTexWidth = 1f / ((TextureSource) texture.data).getWidth();
		float invTexHeight = 1f / ((TextureSource) texture.data).getHeight();
		setUV(x * invTexWidth, y * invTexHeight, (x + width) * invTexWidth, (y + height) * invTexHeight);
		// Overwrites the rounded sizes from setUV with the truncated pixel size, so a width of
		// 32.7 gives 32.
		regionWidth = (int)Math.abs(width);
		regionHeight = (int)Math.abs(height);
	}
}
