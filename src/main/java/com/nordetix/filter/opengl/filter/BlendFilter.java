/*
 * Subclasses supply only blend. On every call filter rescales the blend bitmap to the input's size
 * and feeds blend one channel pair at a time.
 */
package com.nordetix.filter.opengl.filter;

import android.graphics.Bitmap;

/**
 * Blends a bitmap, scaled to the input's size, onto the input channel by channel; the input's
 * alpha stays.
 */
public abstract class BlendFilter extends RenderFilterInf {

	private Bitmap mBlendBitmap;

	public void setBlendBitmap(Bitmap blendBitmap) {
		this.mBlendBitmap = blendBitmap;
	}

	/**
	 * Blends one channel value of the input (a) with the same channel of the blend bitmap (b).
	 */
	protected abstract int blend(int a, int b);

	@Override
	protected int[] filter(int[] pixels, int width, int height) {
		int[] blendPixels = new int[width * height];
		// A new scaled copy is made on each render, so a 1x1 bitmap acts as a solid colour over a
		// picture of any size.
		Bitmap.createScaledBitmap(mBlendBitmap, width, height, true).getPixels(blendPixels, 0, width, 0, 0, width, height);
		int[] output = new int[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int pixel = pixels[i] & 0xff000000;
			for (int shift = 0; shift < 24; shift += 8) {
				// Shifts 0, 8 and 16 are blue, green and red. blend must stay within 0..255, or
				// its bits spill into the next channel or into the alpha.
				pixel |= blend((pixels[i] >>> shift) & 0xff, (blendPixels[i] >>> shift) & 0xff) << shift;
			}
			output[i] = pixel;
		}
		return output;
	}
}
