/*
 * Adapts a BlendFilter subclass to OpenGLFilter at progress 100 with lomo off. Every
 * getOpenGLFilter call makes a fresh instance of the class and hands it whatever bitmap
 * setBlendBitmap stored, so each render step built is independent of the ones before it.
 */
package com.nordetix.filter.opengl;

import android.content.Context;
import android.graphics.Bitmap;

import com.nordetix.filter.opengl.filter.BlendFilter;
import com.nordetix.filter.opengl.filter.RenderFilterInf;

/**
 * Blends a bitmap onto the input with a new instance of the given blend class.
 */
public class OpenGLBlendFilter extends OpenGLFilter {

	private static final long serialVersionUID = 1L;
	private Class<? extends BlendFilter> mBlendClass;
	private Bitmap mBlendBitmap;

	public OpenGLBlendFilter(Class<? extends BlendFilter> blendClass) {
		super(100, false, null);
		this.mBlendClass = blendClass;
	}

	public void setBlendBitmap(Bitmap blendBitmap) {
		this.mBlendBitmap = blendBitmap;
	}

	@Override
	public RenderFilterInf getOpenGLFilter(Context context) throws Exception {
		// The class needs a no-argument constructor that reflection can reach, or this throws;
		// filterBitmap turns that failure into null.
		BlendFilter blendFilter = mBlendClass.getDeclaredConstructor().newInstance();
		blendFilter.setBlendBitmap(mBlendBitmap);
		return blendFilter;
	}
}
