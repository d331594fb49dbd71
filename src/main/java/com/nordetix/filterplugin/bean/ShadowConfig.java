/*
 * Picks and decodes a shadow overlay drawable that fits the image shape. The width and height, set
 * through the constructor or the setters, give an aspect ratio. That ratio selects either the base
 * name or the base name plus _16_9 or _9_16, and the code falls back to the base name when that
 * variant drawable does not exist.
 */
package com.nordetix.filterplugin.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nordetix.filterplugin.utils.ResUtils;

public class  ShadowConfig {
	
	private final float RATIO_1_1 = 1;
	private final float RATIO_4_3 = 1.3333334f;
	private final float RATIO_3_4 = 0.75f;
	private final String RATIO_16_9_POSTFIX = "_16_9";
	private final String RATIO_9_16_POSTFIX = "_9_16";
	
	private int bitmapWidth;
	private int bitmapHeight;
	
	
	
	/**
	 * Leaves width and height at 0, so the ratio becomes 0f/0 = NaN, every comparison fails, and
	 * the base name is kept.
	 */
	public ShadowConfig() {
		super();
	}

	public ShadowConfig(int bitmapWidth,int bitmapHeight) {
		super();
		this.bitmapWidth = bitmapWidth;
		this.bitmapHeight = bitmapHeight;
	}

	public int getBitmapWidth() {
		return bitmapWidth;
	}

	public void setBitmapWidth(int bitmapWidth) {
		this.bitmapWidth = bitmapWidth;
	}

	public int getBitmapHeight() {
		return bitmapHeight;
	}

	public void setBitmapHeight(int bitmapHeight) {
		this.bitmapHeight = bitmapHeight;
	}

	public Bitmap getShadowBitmap(Context context, String shadowResName) {
		String finalResource = getExactResourceNameByRatio(shadowResName);
		int markResId = ResUtils.getDrawableId(context,finalResource);
		// A zero id means no drawable matched the suffixed name, so the code retries with the
		// plain name.
		if(markResId == 0){
			markResId = ResUtils.getDrawableId(context, shadowResName);
		}
		return BitmapFactory.decodeResource(context.getResources(), markResId);
	}

	// Bounds are the midpoints between 3:4 and 1:1 and between 1:1 and 4:3
	private String getExactResourceNameByRatio(String originName) {
		// The bounds come to 0.875 and about 1.1667: 1920x1080 gives 1.78 and "_16_9", 1080x1920
		// gives 0.5625 and "_9_16", and 1000x1000 keeps the name; a height of 0 with a positive
		// width gives Infinity and "_16_9".
		float bitmapRatio = (float) bitmapWidth / bitmapHeight;
		if (bitmapRatio >= (RATIO_3_4 + RATIO_1_1) / 2 && bitmapRatio <= (RATIO_1_1 + RATIO_4_3) / 2) {
			// close to square: keep the original name
		} else if (bitmapRatio > (RATIO_1_1 + RATIO_4_3) / 2) {
			originName = originName + RATIO_16_9_POSTFIX;
		} else if (bitmapRatio < (RATIO_3_4 + RATIO_1_1) / 2) {
			originName = originName + RATIO_9_16_POSTFIX;
		}
		return originName;
	}
}
