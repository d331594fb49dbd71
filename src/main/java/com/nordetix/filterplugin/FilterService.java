/*
 * Bound Android service that exposes an IFilterService binder. filterBitmap looks up a filter by
 * index for the bitmap's size, applies the progress and renders the bitmap. getFilterIndexList
 * reads the available indexes from the integer array resource named filter_index. onBind returns
 * the same stub for every intent.
 */
package com.nordetix.filterplugin;

import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import com.nordetix.filter.opengl.OpenGLFilter;
import com.nordetix.filterplugin.aidl.IFilterService;
import com.nordetix.filterplugin.utils.FilterUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterService extends Service {
	private final static String FILTER_INDEX_NAME= "filter_index";
	private final IFilterService.Stub mFilterService = new IFilterService.Stub() {

		@Override
		public Bitmap filterBitmap(int filterIndex, Bitmap bitmap, int progress) throws RemoteException {
			// A null or recycled input returns null at once, before any filter is built.
			if (bitmap == null || bitmap.isRecycled())
				return null;
			Bitmap outputBitmap = null;
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			// A zero width or height skips filtering, and any exception inside is caught and
			// logged, so in both cases the caller gets null instead of an error.
			if (bitmapWidth != 0 && bitmapHeight != 0) {
				try {
					// The filter is built fresh on each call with the bitmap's size, so nothing
					// carries over between calls.
					OpenGLFilter filter = FilterUtils.getOpenGLFilterByIndex(FilterService.this, filterIndex, bitmapWidth, bitmapHeight);
					filter.setFilterProgress(progress);
					outputBitmap = filter.filterBitmap(FilterService.this, bitmap, false);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return outputBitmap;
		}

		@Override
		public List<Integer> getFilterIndexList()  throws RemoteException {
			// The id is looked up by name at run time; if no such array exists, getIdentifier
			// returns 0 and getIntArray throws Resources.NotFoundException, which reaches the
			// caller.
			int filterIndexId = getResources().getIdentifier(FILTER_INDEX_NAME, "array", getPackageName());
			int[] indexArray = getResources().getIntArray(filterIndexId);
			List<Integer> indexList = new ArrayList<Integer>();
			for( Integer i: indexArray){
				indexList.add(i);
			}
			return indexList;
		}

	};

	@Override
	public IBinder onBind(Intent intent) {
		return mFilterService;
	}

}
