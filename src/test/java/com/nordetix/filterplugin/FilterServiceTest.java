/*
 * Binds FilterService in process and checks its index list, how the strength mixes its results,
 * and the null answers to bad input. gray also serves as the flat input of other test classes.
 */
package com.nordetix.filterplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;

import com.nordetix.filterplugin.aidl.IFilterService;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterServiceTest {

    private IFilterService service;

    @Before
    public void bind() {
        // Stub.asInterface wraps the binder from onBind, so these calls go through the AIDL
        // interface as a host's calls would.
        service = IFilterService.Stub.asInterface(
                Robolectric.buildService(FilterService.class).create().get().onBind(new Intent()));
    }

    public static Bitmap gray(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF808080);
        return bitmap;
    }

    @Test
    public void listsTheShippedFilterIndices() throws Exception {
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), service.getFilterIndexList());
    }

    @Test
    public void filtersThroughTheConfigAtTheGivenStrength() throws Exception {
        // lookup_1 gives C03030; the wide light_1_16_9 (300000) is screened over it.
        assertEquals(0xFFCC3030, service.filterBitmap(1, gray(32, 18), 100).getPixel(5, 5));
        // At 100, red 192 screened by 48 gives 204 (0xCC), while green and blue 48 screened by 0
        // stay 48. At 50, each channel moves halfway from the gray input: 128+(204-128)/2=166 and
        // 128+(48-128)/2=88.
        assertEquals(0xFFA65858, service.filterBitmap(1, gray(32, 18), 50).getPixel(5, 5));
        // At 0 the mix leaves the input untouched.
        assertEquals(0xFF808080, service.filterBitmap(1, gray(32, 18), 0).getPixel(5, 5));
        // lookup_2, screened by light_2_16_9, then the lomo layer multiplied in.
        assertEquals(0xFF4B7824, service.filterBitmap(2, gray(32, 18), 100).getPixel(5, 5));
        // shadowClass makes filter 3 multiply light_3_16_9 (500000) onto lookup_3 (3050C0).
        assertEquals(0xFF0F0000, service.filterBitmap(3, gray(32, 18), 100).getPixel(5, 5));
    }

    @Test
    public void returnsNullForNoBitmapOrNoConfig() throws Exception {
        assertNull(service.filterBitmap(1, null, 100));
        Bitmap recycled = gray(4, 4);
        recycled.recycle();
        assertNull(service.filterBitmap(1, recycled, 100));
        assertNull(service.filterBitmap(9, gray(4, 4), 100));
    }
}
