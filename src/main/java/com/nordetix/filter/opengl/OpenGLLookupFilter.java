/*
 * getOpenGLFilter copies the lookup bitmap's pixels once and returns a step that reads only that
 * copy. setLookup must therefore come before it, and a later setLookup leaves a step already built
 * unchanged.
 */
package com.nordetix.filter.opengl;

import android.content.Context;
import android.graphics.Bitmap;

import com.nordetix.filter.opengl.filter.RenderFilterInf;

/**
 * Maps each pixel through a lookup image laid out as 512x512 in 8x8 tiles of 64x64: the tile is
 * the blue step (0-63, row by row), red runs across and green down inside a tile. Positions scale
 * to the lookup image's real size and take the nearest entry; alpha stays.
 */
public class OpenGLLookupFilter extends OpenGLFilter {

	private static final long serialVersionUID = 1L;
	private Bitmap mLookup;

	public OpenGLLookupFilter(Context context, FilterOptions options) {
		super(100, false, options);
	}

	public void setLookup(Bitmap lookup) {
		this.mLookup = lookup;
	}

	@Override
	public RenderFilterInf getOpenGLFilter(Context context) {
		final int lookupWidth = mLookup.getWidth();
		final int lookupHeight = mLookup.getHeight();
		final int[] lookup = new int[lookupWidth * lookupHeight];
		mLookup.getPixels(lookup, 0, lookupWidth, 0, 0, lookupWidth, lookupHeight);
		return new RenderFilterInf() {
			@Override
			protected int[] filter(int[] pixels, int width, int height) {
				int[] output = new int[pixels.length];
				for (int i = 0; i < pixels.length; i++) {
					// step masks its argument to the low byte, so the shifts here need no mask of
					// their own.
					int red = step(pixels[i] >> 16), green = step(pixels[i] >> 8), blue = step(pixels[i]);
					// Example: r 128, g 64, b 200 are steps 32, 16 and 49. Tile 49 is column 1,
					// row 6, giving (96, 400) on a 512 lookup or (48, 200) on a 256 one.
					// Multiplying before dividing keeps the largest position, 511, inside the
					// image.
					int x = (blue % 8 * 64 + red) * lookupWidth / 512;
					int y = (blue / 8 * 64 + green) * lookupHeight / 512;
					output[i] = (pixels[i] & 0xff000000) | (lookup[y * lookupWidth + x] & 0xffffff);
				}
				return output;
			}
		};
	}

	private static int step(int channel) {
		return Math.round((channel & 0xff) * 63 / 255f);
	}
}
