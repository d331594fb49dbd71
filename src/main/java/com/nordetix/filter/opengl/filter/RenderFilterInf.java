/*
 * Subclasses implement filter and callers use render. render mixes in place in the array that
 * filter returns, so that array must not be the input array, or the mix would have no effect.
 */
package com.nordetix.filter.opengl.filter;

/**
 * One render step over a picture's ARGB pixels. Its intensity t (0 to 1) mixes the result with
 * the input: each channel becomes in + (filtered - in) * t.
 */
public abstract class RenderFilterInf {

	private float mIntensity = 1f;

	public void setIntensity(float intensity) {
		this.mIntensity = intensity;
	}

	/**
	 * Returns the filtered pixels of a width x height picture in a new array.
	 */
	protected abstract int[] filter(int[] pixels, int width, int height);

	public int[] render(int[] pixels, int width, int height) {
		int[] filtered = filter(pixels, width, height);
		// An exact 1 skips the loop, so the default intensity costs nothing extra.
		if (mIntensity != 1f) {
			for (int i = 0; i < filtered.length; i++) {
				int mixed = 0;
				// Alpha is mixed too. An input of 64 and a filtered 144 at 0.5 give 104.
				for (int shift = 0; shift < 32; shift += 8) {
					int in = (pixels[i] >>> shift) & 0xff;
					int out = (filtered[i] >>> shift) & 0xff;
					mixed |= Math.round(in + (out - in) * mIntensity) << shift;
				}
				filtered[i] = mixed;
			}
		}
		return filtered;
	}
}
