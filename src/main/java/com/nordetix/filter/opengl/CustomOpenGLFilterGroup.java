/*
 * Combines a fixed array of OpenGLFilter objects into one filter group. getOpenGLFilter asks each
 * filter, in array order, for its render filter and wraps the results in a FilterGroup. Per-index
 * progress calls go straight to the filter at that array position, so every index must lie within
 * 0..length-1. A private helper builds an animated screen-blend filter from a drawable cut into a
 * 2x2 grid of tiles.
 */
package com.nordetix.filter.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nordetix.filter.opengl.filter.AnimationBlendFilter;
import com.nordetix.filter.opengl.filter.FilterGroup;
import com.nordetix.filter.opengl.filter.RenderFilterInf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CustomOpenGLFilterGroup extends OpenGLFilterGroup {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the caller's array reference itself, so later changes the caller makes to that array
	 * are seen here.
	 */
	private OpenGLFilter[] mFilters;

	public CustomOpenGLFilterGroup(OpenGLFilter[] filters) {
		super();
		this.mFilters = filters;
	}

	@Override
	public RenderFilterInf getOpenGLFilter(Context context) throws Exception {
		// Render filters are collected in array order, so the group applies them in that order; an
		// empty array gives a group with an empty list, and any exception from getRenderFilter
		// propagates to the caller.
		List<RenderFilterInf> filterInfs = new ArrayList<RenderFilterInf>();
		for (OpenGLFilter f: mFilters)
			filterInfs.add(f.getRenderFilter(context));
		return new FilterGroup(filterInfs);
	}

	@Override
	public void setFilterProgress(int index, int progress) {
		// An index outside the array throws ArrayIndexOutOfBoundsException instead of being
		// ignored.
		this.mFilters[index].setFilterProgress(progress);
	}
	
	@Override
	public float getRealProgress(int index) {
		return mFilters[index].getRealProgress();
	}

	private RenderFilterInf getAnimationFilter(Context context){
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.animation_flower);
		int columnCount = 2;
		int rowCount = 2;
		Bitmap[] blendBitmaps = new Bitmap[columnCount * rowCount];
		// Integer division drops leftover pixels: a 301x201 drawable gives 150x100 tiles, so the
		// last column and row are never sampled.
		int bitmapWidth = bitmap.getWidth() / columnCount;
		int bitmapHeight = bitmap.getHeight() / rowCount;
		for (int column = 0; column < columnCount; column++) {
			for (int row = 0; row < rowCount; row++) {
				// Tiles are stored column by column, so slot column*rowCount+row puts tile (x1, y0)
				// at index 2.
				blendBitmaps[column * rowCount + row] = Bitmap.createBitmap(bitmap, column * bitmapWidth, row * bitmapHeight, bitmapWidth, bitmapHeight);
			}
		}
		AnimationBlendFilter filter = null;
		try {
			// The shader scales the second texture's RGB by intensity, then screen-blends it with
			// the first as 1 - (1 - overlay) * (1 - image).
			filter = new AnimationBlendFilter(context,
					"varying highp vec2 textureCoordinate;\n varying highp vec2 textureCoordinate2;\n\n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2;\n uniform mediump float intensity;\n \n void main()\n {\n     mediump vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n     mediump vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);\n     textureColor2.r = textureColor2.r * intensity;\n     textureColor2.g = textureColor2.g * intensity;\n     textureColor2.b = textureColor2.b * intensity;\n     mediump vec4 whiteColor = vec4(1.0);\n     gl_FragColor = whiteColor - ((whiteColor - textureColor2) * (whiteColor - textureColor));\n }");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The blend tiles are set before startAnimation, so the animation starts with all four
		// tiles already in place.
		filter.setBlendCount(20);
		filter.setBlendBitmap(blendBitmaps);
		filter.startAnimation();
		return filter;
	}
}
