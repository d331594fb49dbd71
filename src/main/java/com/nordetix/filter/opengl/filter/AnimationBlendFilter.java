/*
 * Keeps a bitmap array and a render counter. Once started, each filter call swaps in a blend
 * bitmap chosen by the counter before the inherited screen blend runs, so the animation advances
 * per render, not with time.
 */
package com.nordetix.filter.opengl.filter;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Screen-blends its bitmaps in turn: once started, it moves to the next one every blendCount
 * renders. The fragment shader is not run: the blend is computed on the pixels.
 */
public class AnimationBlendFilter extends ScreenBlendFilter {

	private Bitmap[] mBlendBitmaps;
	private int mBlendCount = 1;
	private int mRenderCount;
	private boolean mAnimating;

	public AnimationBlendFilter(Context context, String fragmentShader) throws IOException {
	}

	public void setBlendCount(int blendCount) {
		this.mBlendCount = blendCount;
	}

	public void setBlendBitmap(Bitmap[] blendBitmaps) {
		this.mBlendBitmaps = blendBitmaps;
		// The first bitmap is shown until startAnimation is called; an empty array throws here.
		setBlendBitmap(blendBitmaps[0]);
	}

	public void startAnimation() {
		mAnimating = true;
	}

	@Override
	protected int[] filter(int[] pixels, int width, int height) {
		if (mAnimating) {
			// With blendCount 2 and three bitmaps, renders 0-1 use bitmap 0, renders 2-3 bitmap 1
			// and renders 4-5 bitmap 2, then render 6 wraps back to bitmap 0. A blendCount of 0
			// throws ArithmeticException.
			setBlendBitmap(mBlendBitmaps[mRenderCount++ / mBlendCount % mBlendBitmaps.length]);
		}
		return super.filter(pixels, width, height);
	}
}
