/*
 * Works per channel as 255-(255-a)(255-b)/255: 0 keeps a, 255 gives 255, and 128 with 64 gives
 * 160.
 */
package com.nordetix.filter.opengl.filter;

public class ScreenBlendFilter extends BlendFilter {

	@Override
	protected int blend(int a, int b) {
		return 255 - (255 - a) * (255 - b) / 255;
	}
}
