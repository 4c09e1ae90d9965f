/*
 * Robolectric tests for the picture-list screen in its two modes. Without an extra it lists
 * StorageUtils.imageDirectory under "My Dresses", and with IS_SHOW_CROP set to 1 it lists the
 * app's private "imageDir" folder under "My Crops". Each test first writes PNGs with png, then
 * opens the screen through open, which waits for background loading and drains the main looper.
 * Only then does it read the binding views, the adapter or the next started intent.
 */
package com.dorberia.dressup.activities.image_preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.dorberia.dressup.models.ImageDetailModel;
import com.dorberia.dressup.util.SdkHelper;
import com.dorberia.dressup.util.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** My Dresses / My Crops list their folder, show the empty state, and open a picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Writes a blank 30 x 20 ARGB bitmap as a PNG called name into dir and returns the file that
     * writePng gives back. PreviewSingleImageViewTest reuses it, and its size checks rely on these
     * dimensions.
     */
    static File png(File dir, String name) {
        return StorageUtils.writePng(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), dir, name);
    }

    /**
     * Deletes every file in the public folder so that counts such as the 2 in
     * myDressesListsSavedPictures see only the files the current test wrote. listFiles returns
     * null when the folder is missing, and that case is skipped.
     */
    @Before
    public void emptyPublicFolder() {
        File[] saved = StorageUtils.imageDirectory.listFiles();
        if (saved != null) for (File file : saved) file.delete();
    }

    /**
     * getDir creates the folder if it is absent.
     */
    private File crops() {
        return app.getDir("imageDir", Context.MODE_PRIVATE);
    }

    /**
     * Starts the screen in crop mode when crops is true, and returns it once the listing has
     * reached the adapter.
     */
    private ImagesPreviewScreen open(boolean crops) throws InterruptedException {
        Intent intent = new Intent(app, ImagesPreviewScreen.class);
        if (crops) intent.putExtra("IS_SHOW_CROP", 1);
        ImagesPreviewScreen screen = Robolectric.buildActivity(ImagesPreviewScreen.class, intent).setup().get();
        // A task queued on SdkHelper.runInBackground after setup counts the latch down. Waiting
        // for it lets loading queued earlier by the screen finish first, as long as that executor
        // runs tasks in order. The result of await is ignored, so a 5-second timeout simply
        // carries on.
        CountDownLatch loaded = new CountDownLatch(1);
        SdkHelper.runInBackground(loaded::countDown);
        loaded.await(5, TimeUnit.SECONDS);
        // Runs the posts left on the main thread, such as handing the loaded list to the adapter,
        // before the test reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void myDressesListsSavedPictures() throws Exception {
        png(StorageUtils.imageDirectory, "a.png");
        png(StorageUtils.imageDirectory, "b.png");
        ImagesPreviewScreen screen = open(false);
        assertEquals("My Dresses", screen.binding.title.getText().toString());
        assertEquals(2, screen.adapter.getItemCount());
        assertEquals(View.GONE, screen.binding.noImage.getVisibility());
    }

    @Test
    public void myCropsListsImageDirAndRetitles() throws Exception {
        png(crops(), "crop.png");
        ImagesPreviewScreen screen = open(true);
        assertEquals("My Crops", screen.binding.title.getText().toString());
        assertEquals(1, screen.adapter.getItemCount());
        // The adapter keeps the mode flag as the same 1 that was passed in the intent.
        assertEquals(1, screen.adapter.showCrop);
    }

    @Test
    public void emptyFolderShowsNoImageAndBackFinishes() throws Exception {
        ImagesPreviewScreen screen = open(true);
        assertEquals(View.VISIBLE, screen.binding.noImage.getVisibility());
        assertEquals(View.GONE, screen.binding.preview.getVisibility());
        screen.binding.icBack.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tapOpensDetailsWithIndicatorOnlyForCrops() throws Exception {
        // Both modes run in one test, and each pass writes its own file and opens a fresh screen.
        for (boolean crops : new boolean[] {false, true}) {
            File file = png(crops ? crops() : StorageUtils.imageDirectory, "p.png");
            ImagesPreviewScreen screen = open(crops);
            // findViewHolderForAdapterPosition returns a holder only once the list has been laid
            // out, which the looper drain in open allows.
            screen.binding.rcImages.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(PreviewSingleImageView.class.getName(), next.getComponent().getClassName());
            assertEquals(file, ((ImageDetailModel) next.getSerializableExtra("imageObject")).getFile());
            // With -1 as the default, My Dresses must send no "indicator" extra at all, while My
            // Crops sends 1.
            assertEquals(crops ? 1 : -1, next.getIntExtra("indicator", -1));
        }
    }
}
