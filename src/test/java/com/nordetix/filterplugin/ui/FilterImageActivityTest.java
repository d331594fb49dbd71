/*
 * Robolectric tests of the filter picker screen: its opening state, how taps move the selection
 * cover and the preview, how the cover follows recycled thumbnail holders, and the intents for the
 * store and for an installed host. Previews come from a worker thread, so each test waits in
 * awaitPreview before reading the image.
 */
package com.nordetix.filterplugin.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.filterpluginlibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FilterImageActivityTest {

    private ActivityController<FilterImageActivity> controller;
    private FilterImageActivity activity;

    @Before
    public void open() throws InterruptedException {
        // setup() takes the activity through create, start and resume. Waiting for the first
        // preview means every test starts with the first filter shown.
        controller = Robolectric.buildActivity(FilterImageActivity.class).setup();
        activity = controller.get();
        awaitPreview(activity, null);
    }

    /** Waits for the worker thread to hand a new preview to the UI thread, and returns its colour. */
    public static int awaitPreview(FilterImageActivity activity, Drawable previous) throws InterruptedException {
        ImageView image = activity.findViewById(R.id.filter_image);
        // Polls by drawable identity, not colour, so a new preview of the same colour still
        // counts. At most 1000 rounds of 10 ms cap the wait near ten seconds. Sleeping lets the
        // worker run, and idle() then delivers what it posted.
        for (int i = 0; i < 1000 && image.getDrawable() == previous; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private View thumbnail(int position, int id) {
        // getChildAt counts laid-out children, not adapter positions; the two match only while the
        // strip is unscrolled.
        return ((RecyclerView) activity.findViewById(R.id.filter_recycle)).getChildAt(position).findViewById(id);
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void opensWithNameThumbnailsAndFirstFilter() throws InterruptedException {
        assertEquals("Euro Filters", ((TextView) activity.findViewById(R.id.filter_name)).getText().toString());
        // All five thumbnails are laid out at the default screen size.
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.filter_recycle)).getChildCount());
        assertEquals(View.VISIBLE, thumbnail(0, R.id.item_select_cover).getVisibility());
        // CC3030 is filter 1 at full strength, the same value FilterServiceTest gets from the
        // service.
        assertEquals(0xFFCC3030, awaitPreview(activity, null));
    }

    @Test
    public void tapShowsCoverAndFilterWhileLaterTapsWait() throws InterruptedException {
        Drawable first = ((ImageView) activity.findViewById(R.id.filter_image)).getDrawable();
        thumbnail(2, R.id.item_select_image).performClick();
        // This second tap comes before the first tap's preview is ready.
        thumbnail(3, R.id.item_select_image).performClick();
        // 0F0000 is filter 3's colour, so the tap on position 2 took effect. When that preview
        // arrives, only position 2 holds the cover.
        assertEquals(0xFF0F0000, awaitPreview(activity, first));
        for (int i = 0; i < 5; i++) {
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, thumbnail(i, R.id.item_select_cover).getVisibility());
        }
    }

    @Test
    @Config(qualifiers = "w50dp")
    public void coverStaysOnTheChosenFilterWhileTheStripScrolls() throws InterruptedException {
        RecyclerView strip = activity.findViewById(R.id.filter_recycle);
        int chosen = 0;
        // The strip is narrower than one thumbnail, so scrolling rebinds holders to other positions.
        // Taps come only on the way back, so holders are also rebound with no tap after them.
        for (int dx : new int[] {56, 56, 56, 56, -56, -56, -56, -56, 56, 56, 56, 56}) {
            // The scrolls are 56 px steps: four to the right, four back, then four to the right
            // again.
            strip.scrollBy(dx, 0);
            View last = strip.getChildAt(strip.getChildCount() - 1);
            // On the way back, the last visible holder is tapped when it is not already chosen,
            // and the test waits for its preview.
            if (dx < 0 && strip.getChildAdapterPosition(last) != chosen) {
                chosen = strip.getChildAdapterPosition(last);
                Drawable previous = ((ImageView) activity.findViewById(R.id.filter_image)).getDrawable();
                last.findViewById(R.id.item_select_image).performClick();
                awaitPreview(activity, previous);
            }
            for (int i = 0; i < strip.getChildCount(); i++) {
                View item = strip.getChildAt(i);
                // After every scroll, each visible holder must show the cover exactly when its
                // adapter position is the chosen one.
                assertEquals(strip.getChildAdapterPosition(item) == chosen ? View.VISIBLE : View.GONE,
                        item.findViewById(R.id.item_select_cover).getVisibility());
            }
        }
    }

    @Test
    public void downloadOpensTheHostsStorePage() {
        activity.findViewById(R.id.filter_download).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The data is the store details page for the host app's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.nordetix.venus", intent.getDataString());
    }

    @Test
    public void installedHostGetsTheChosenFilterFromCameraAndAlbum() throws InterruptedException {
        assertEquals(View.VISIBLE, visibility(R.id.filter_bottom_nodown));
        PackageInfo host = new PackageInfo();
        host.packageName = "com.nordetix.venus";
        // Registers the host package with the shadow package manager.
        shadowOf(activity.getPackageManager()).installPackage(host);
        // The test expects the bottom bars to switch once the activity resumes.
        controller.pause().resume();
        assertEquals(View.GONE, visibility(R.id.filter_bottom_nodown));
        assertEquals(View.VISIBLE, visibility(R.id.filter_bottom_hasdown));

        // Thumbnail position 1 is filter index 2 in the extras checked below.
        thumbnail(1, R.id.item_select_image).performClick();
        activity.findViewById(R.id.filter_album).performClick();
        // Each getNextStartedActivity call takes the next intent in start order, so each intent is
        // read right after its click.
        Intent album = shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.filter_camera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.nordetix.venus.activity.FilterPreviewActivity", album.getComponent().getClassName());
        assertEquals("com.nordetix.filterplugin.euro", album.getStringExtra(FilterImageActivity.KEY_FILTER_PACKNAME));
        assertEquals(2, album.getIntExtra(FilterImageActivity.KEY_FILTER_INDEX, 0));
        // The album flag is read with the opposite default in each case, so a missing extra fails
        // both checks.
        assertEquals(true, album.getBooleanExtra(FilterImageActivity.KEY_ACTION_ABLUM, false));
        assertEquals(false, camera.getBooleanExtra(FilterImageActivity.KEY_ACTION_ABLUM, true));
    }
}
