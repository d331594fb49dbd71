/*
 * Base for filters that build a RenderFilterInf and apply it. getRenderFilter asks the subclass
 * for a fresh step and sets its intensity from mProgress, and filterBitmap runs a bitmap's pixels
 * through that step into a new ARGB_8888 bitmap. Progress and the lomo flag are plain state read
 * at those calls, so a change applies to the next step built.
 */
package com.nordetix.filter.opengl;

import android.content.Context;
import android.graphics.Bitmap;

import com.nordetix.filter.opengl.filter.RenderFilterInf;

import java.io.Serializable;

/**
 * A filter that builds its render step and applies it to bitmaps, at a strength given as a
 * progress from 0 to 100. A progress below 0 means the filter holds none of its own.
 */
public abstract class OpenGLFilter implements Serializable {

	private static final long serialVersionUID = 1L;
	private int mProgress;
	private boolean mLomoEnable;

	/**
	 * The progress is stored as given, without clamping, so a subclass can pass a negative value
	 * to have no progress of its own.
	 */
	public OpenGLFilter(int progress, boolean lomoEnable, FilterOptions options) {
		this.mProgress = progress;
		this.mLomoEnable = lomoEnable;
	}

	public boolean isLomoEnable() {
		return mLomoEnable;
	}

	public void setLomo(boolean lomoOpen) {
		this.mLomoEnable = lomoOpen;
	}

	public boolean isFilterProgressAble() {
		return mProgress >= 0;
	}

	public void setFilterProgress(int progress) {
		// Clamps to 0..100, so after this call the filter always has its own progress: 150 becomes
		// 100 and -5 becomes 0.
		this.mProgress = Math.max(0, Math.min(100, progress));
	}

	/**
	 * A progress of 50 gives 0.5. A negative progress gives a negative value, which
	 * getRenderFilter never passes on.
	 */
	public float getRealProgress() {
		return mProgress / 100f;
	}

	public abstract RenderFilterInf getOpenGLFilter(Context context) throws Exception;

	/**
	 * The render step, its intensity set from this filter's own progress where it holds one.
	 */
	public RenderFilterInf getRenderFilter(Context context) throws Exception {
		RenderFilterInf renderFilter = getOpenGLFilter(context);
		// Without its own progress the step keeps its current intensity, which is 1 unless the
		// subclass set another.
		if (mProgress >= 0) {
			renderFilter.setIntensity(getRealProgress());
		}
		return renderFilter;
	}

	/**
	 * Returns a new bitmap of the same size with this filter applied, or null when it fails.
	 */
	public Bitmap filterBitmap(Context context, Bitmap bitmap, boolean recycle) {
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			int[] filtered = getRenderFilter(context).render(pixels, width, height);
			Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			output.setPixels(filtered, 0, width, 0, 0, width, height);
			// Recycling comes only after the new bitmap is filled, so a failed call leaves the
			// input usable.
			if (recycle) {
				bitmap.recycle();
			}
			return output;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
