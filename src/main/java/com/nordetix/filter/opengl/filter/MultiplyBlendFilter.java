/*
 * Works per channel as a*b/255 with integer division: 255 keeps a, 0 gives 0, and 128 with 64
 * gives 32.
 */
package com.nordetix.filter.opengl.filter;

public class MultiplyBlendFilter extends BlendFilter {

	@Override
	protected int blend(int a, int b) {
		return a * b / 255;
	}
}
