/*
 * Robolectric checks of the pixel rules: lookup addressing, per-channel blends, group order and
 * intensity, the shadow chosen by picture ratio, per-layer progress, and filterBitmap returning a
 * new bitmap or null. Blend bitmaps are 1x1 and inputs are flat, so every expected colour can be
 * traced by hand from a single pixel.
 */
package com.nordetix.filter.opengl;

import static com.nordetix.filterplugin.FilterServiceTest.gray;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.nordetix.filter.opengl.filter.BlendFilter;
import com.nordetix.filter.opengl.filter.FilterGroup;
import com.nordetix.filter.opengl.filter.MultiplyBlendFilter;
import com.nordetix.filter.opengl.filter.RenderFilterInf;
import com.nordetix.filter.opengl.filter.ScreenBlendFilter;
import com.nordetix.filterplugin.bean.ShadowConfig;
import com.nordetix.filterplugin.utils.FilterUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static Bitmap solid(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * A 1x1 bitmap scales to a flat colour, so every pixel blends with the same value.
     */
    private static BlendFilter blend(BlendFilter filter, int color) {
        filter.setBlendBitmap(solid(1, color));
        return filter;
    }

    private static int render(RenderFilterInf filter, int pixel) {
        return filter.render(new int[] {pixel}, 1, 1)[0];
    }

    @Test
    public void lookupReadsTheBlueTileAtTheRedGreenStep() throws Exception {
        // r 128, g 64, b 200 are steps 32, 16 and 49: tile (1, 6), entry (96, 400) of 512x512.
        for (int size : new int[] {512, 256}) {
            // Running at 512 and at 256 checks that positions scale to the lookup's real size.
            // Black everywhere else means a wrong entry cannot pass.
            Bitmap lookup = solid(size, 0xFF000000);
            lookup.setPixel(96 * size / 512, 400 * size / 512, 0xFF123456);
            OpenGLLookupFilter filter = new OpenGLLookupFilter(context, FilterUtils.getFilterOptions());
            filter.setLookup(lookup);
            // The input's alpha of 0x80 is kept, and only the looked-up RGB is taken.
            assertEquals(0x80123456, render(filter.getOpenGLFilter(context), 0x808040C8));
        }
    }

    @Test
    public void blendsEachChannelWithTheScaledBitmap() {
        int[] pixels = {0xFF408020, 0xFF408020, 0xFF408020, 0xFF408020};
        // Multiply: red 64*128/255, green 128*64/255 and blue 32*255/255 all give 32.
        assertArrayEquals(new int[] {0xFF202020, 0xFF202020, 0xFF202020, 0xFF202020},
                blend(new MultiplyBlendFilter(), 0xFF8040FF).render(pixels, 2, 2));
        // Screen: blue 32 with 255 gives 255, while green 128 with 64 and red 64 with 128 each
        // give 255-95=160.
        assertEquals(0xFFA0A0FF, render(blend(new ScreenBlendFilter(), 0xFF8040FF), 0xFF408020));
    }

    @Test
    public void groupRunsInListOrderAndMixesWithItsInput() {
        BlendFilter screen = blend(new ScreenBlendFilter(), 0xFF808080);
        BlendFilter multiply = blend(new MultiplyBlendFilter(), 0xFF808080);
        // 64 screened by 128 gives 160, and 160 multiplied by 128 then gives 80.
        assertEquals(0xFF505050, render(new FilterGroup(Arrays.<RenderFilterInf>asList(screen, multiply)), 0xFF404040));
        FilterGroup reversed = new FilterGroup(Arrays.<RenderFilterInf>asList(multiply, screen));
        // In reverse order, 64 multiplied by 128 gives 32 and 32 screened by 128 gives
        // 255-111=144, so the order matters.
        assertEquals(0xFF909090, render(reversed, 0xFF404040));
        reversed.setIntensity(0.5f);
        // The group's mix uses its own input: 64 + (144-64)*0.5 = 104.
        assertEquals(0xFF686868, render(reversed, 0xFF404040));
    }

    @Test
    public void shadowVariantFollowsTheRatio() throws Exception {
        // light_1_9_16 (000030) for a tall picture, light_1 (101010) for a square one.
        assertEquals(0xFFC03057, FilterUtils.getOpenGLFilterByIndex(context, 1, 18, 32)
                .filterBitmap(context, gray(18, 32), false).getPixel(0, 0));
        // In the tall case, blue 48 screened by 48 gives 87, turning C03030 into C03057. Here,
        // screening by 16 turns red 192 into 196 and green and blue 48 into 61.
        assertEquals(0xFFC43D3D, FilterUtils.getOpenGLFilterByIndex(context, 1, 30, 30)
                .filterBitmap(context, gray(30, 30), false).getPixel(0, 0));
        // No lookup_1_16_9 exists: the base name is taken.
        assertEquals(0xFFC03030, new ShadowConfig(32, 18).getShadowBitmap(context, "lookup_1").getPixel(0, 0));
    }

    @Test
    public void layerProgressSetsOneLayerOfTheGroup() throws Exception {
        CustomOpenGLFilterGroup group = (CustomOpenGLFilterGroup) FilterUtils.getOpenGLFilterByIndex(context, 1, 32, 18);
        // The first argument picks the layer: only layer 1 drops to 0, and layer 0 stays at full
        // strength.
        group.setFilterProgress(1, 0);
        assertEquals(1f, group.getRealProgress(0), 0f);
        assertEquals(0f, group.getRealProgress(1), 0f);
        // With layer 1 at 0, only the lookup's C03030 remains.
        assertEquals(0xFFC03030, group.filterBitmap(context, gray(32, 18), false).getPixel(0, 0));
    }

    @Test
    public void filterBitmapMakesANewBitmapOrNull() {
        OpenGLBlendFilter filter = new OpenGLBlendFilter(MultiplyBlendFilter.class);
        Bitmap input = gray(3, 2);
        // Without a blend bitmap the render fails, so the result is null. Because recycling comes
        // only after success, the input stays usable for the next call.
        assertNull(filter.filterBitmap(context, input, true));
        filter.setBlendBitmap(solid(1, 0xFFFFFFFF));
        Bitmap output = filter.filterBitmap(context, input, true);
        assertTrue(input.isRecycled());
        // Multiplying by white keeps gray 128, and the output has the input's size.
        assertEquals(Arrays.asList(3, 2, 0xFF808080), Arrays.asList(output.getWidth(), output.getHeight(), output.getPixel(2, 1)));
    }
}
