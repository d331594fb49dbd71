/*
 * Holds the resource names for up to three filter layers (lookup table, shadow overlay and lomo
 * overlay) plus an order array, and builds an OpenGLFilter for each layer on demand. Lookup and
 * lomo bitmaps are decoded from drawables found by name. The shadow bitmap comes from a
 * ShadowConfig, which may pick a variant that matches the image's aspect ratio. A layer counts as
 * present only when its name is non-empty.
 */
package com.nordetix.filterplugin.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nordetix.filter.opengl.OpenGLBlendFilter;
import com.nordetix.filter.opengl.OpenGLFilter;
import com.nordetix.filter.opengl.OpenGLLookupFilter;
import com.nordetix.filter.opengl.filter.BlendFilter;
import com.nordetix.filter.opengl.filter.MultiplyBlendFilter;
import com.nordetix.filter.opengl.filter.ScreenBlendFilter;
import com.nordetix.filterplugin.utils.FilterUtils;
import com.nordetix.filterplugin.utils.ResUtils;

import java.io.IOException;

import org.json.JSONException;

/**
 * 滤镜数据
 */
public class FilterData {
	
	/**
	 * Type codes for the three layer kinds; they match the three layers counted by
	 * MAX_FILTER_COUNT.
	 */
	public static class FilterType{
		public static final int LOOKUP = 1;
		public static final int LOMO = 2;
		public static final int SHADOW = 3;
	}
	private static final int MAX_FILTER_COUNT = 3;
	
	private String lomoResName;
	private String lookupResName;
	private String shadowResName;
	private int lomoType;
	/**
	 * Shadow layers screen-blend by default; setShadowClass replaces this before buildShadowFilter
	 * is called.
	 */
	private Class<? extends BlendFilter> mShadowClass = ScreenBlendFilter.class;

	/**
	 * getFilterOrder returns this same array, so a caller that changes it also changes this
	 * object's order.
	 */
	private int[] filterOrder;
	
	public FilterData(String lookupResName, String shadowResName, String lomoResName,int[] filterOrder){
		this.lookupResName = lookupResName;
		this.shadowResName = shadowResName;
		this.lomoResName = lomoResName;
		this.filterOrder = filterOrder;
	}
	
	public OpenGLFilter buildLookupFilter(Context context) throws IOException, JSONException{
		Bitmap lookupBitmap = createResBitmap(context,lookupResName);
		OpenGLLookupFilter lookupFilter = new OpenGLLookupFilter(context, FilterUtils.getFilterOptions());
		lookupFilter.setLookup(lookupBitmap);
		return lookupFilter;
	}
	
	/**
	 * The blend class is read at build time, so setShadowClass affects only filters built after it
	 * is called.
	 */
	public OpenGLFilter buildShadowFilter(Context context,ShadowConfig shadowConfig) throws IOException{
		Bitmap shadowBitmap = shadowConfig.getShadowBitmap(context,shadowResName);
		OpenGLBlendFilter shadowFilter = new OpenGLBlendFilter(mShadowClass);
		shadowFilter.setBlendBitmap(shadowBitmap);
		return shadowFilter;
	}
	
	private Bitmap createResBitmap(Context context , String resName){
		return BitmapFactory.decodeResource(context.getResources(), ResUtils.getDrawableId(context, resName));
	}
	
	public OpenGLFilter buildLomoFilter(Context context) throws IOException{
		Bitmap lomoBitmap =  createResBitmap(context,lomoResName);
		OpenGLBlendFilter lomoFilter = new OpenGLBlendFilter(MultiplyBlendFilter.class);
		lomoFilter.setBlendBitmap(lomoBitmap);
		return lomoFilter;
	}
	
	/**
	 * TextUtils.isEmpty treats both null and "" as missing, so either one turns the layer off.
	 */
	public boolean isHasLomo(){
		return !TextUtils.isEmpty(lomoResName);
	}
	
	public boolean isHasShadow(){
		return !TextUtils.isEmpty(shadowResName);
	}
	
	public boolean isHasLookup(){
		return !TextUtils.isEmpty(lookupResName);
	}
	
	/**
	 * Starts at three and subtracts one per missing layer; for example, a lookup and a shadow name
	 * with a null lomo name gives 3 - 1 = 2.
	 */
	public int getFilterCount(){
		int count = MAX_FILTER_COUNT;
		if(!isHasLookup()){
			count--;
		}
		if(!isHasLomo()){
			count--;
		}
		if(!isHasShadow()){
			count--;
		}
		return count;
	}
	
	public void setShadowClass(Class<? extends BlendFilter> shadowClass) {
		this.mShadowClass = shadowClass;
	}

	 public int[] getFilterOrder() {
		return filterOrder;
	}
}
