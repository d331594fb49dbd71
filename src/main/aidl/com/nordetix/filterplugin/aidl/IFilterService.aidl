package com.nordetix.filterplugin.aidl;

import android.graphics.Bitmap;

interface IFilterService {
    Bitmap filterBitmap(int filterIndex, in Bitmap bitmap, int progress);
    List getFilterIndexList();
}
