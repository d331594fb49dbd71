/*
 * A manual run rather than an assertion test. It first drives the launcher activity until its
 * first preview appears and captures the window. Then, in the same run, it binds the service and,
 * if asked, filters a file named on the command line, writing results to stdout and to PNG files.
 */
package com.nordetix.filterplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.nordetix.filterplugin.aidl.IFilterService;
import com.nordetix.filterplugin.ui.FilterImageActivity;
import com.nordetix.filterplugin.ui.FilterImageActivityTest;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: plays the host's part under Robolectric, outside the test run. It launches the app
 * as the launcher would and saves the window, once the first preview is filtered, to
 * target/screen.png; then it binds FilterService as the host app would, prints
 * getFilterIndexList() and, given -Dimage (with -Dindex, default 1, and -Dprogress, default 100),
 * writes what filterBitmap returns to target/filtered.png.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent names the launcher activity that the manifest declares, so the run
        // follows the manifest; the cast below requires that activity to be FilterImageActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        FilterImageActivity activity = (FilterImageActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        // The preview is filtered on a worker thread; waiting here keeps the capture from showing
        // an empty image.
        FilterImageActivityTest.awaitPreview(activity, null);
        // Runs any UI work still queued, so the drawn window is current.
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        save(screen, "target/screen.png");

        Intent bind = new Intent().setClassName(context, FilterService.class.getName());
        // The same in-process binding as the service tests, but through an explicit intent that
        // names the service class.
        IFilterService filterService = IFilterService.Stub.asInterface(
                Robolectric.buildService(FilterService.class, bind).create().get().onBind(bind));
        System.out.println("getFilterIndexList(): " + filterService.getFilterIndexList());
        String image = System.getProperty("image");
        if (image != null) {
            // Integer.getInteger reads system properties and falls back to index 1 and progress
            // 100. A file that BitmapFactory cannot decode arrives as null, and the service
            // answers that with null.
            Bitmap filtered = filterService.filterBitmap(Integer.getInteger("index", 1), BitmapFactory.decodeFile(image), Integer.getInteger("progress", 100));
            if (filtered == null) {
                System.out.println("filterBitmap returned null");
            } else {
                save(filtered, "target/filtered.png");
            }
        }
    }

    private static void save(Bitmap bitmap, String path) throws IOException {
        // The target directory must already exist. The quality of 100 has no effect on PNG.
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + path);
    }
}
