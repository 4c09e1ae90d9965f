/*
 * Drives the photoshoot flow under Robolectric with native graphics. A green overlay PNG written
 * to the cache is passed to ImageOverlayActivity, which must show it and set IS_PHOTOSHOOT to 1.
 * The capture helper is used twice on the same screen: it clicks capture, hands the camera view an
 * 80x60 red bitmap as the snapshot, and returns the preview fragment. The first preview's back
 * button removes the fragment but leaves the activity running. The second preview's next button
 * starts MainCutOutActivity with a file Uri of the saved picture under image_path.
 */
package com.dorberia.dressup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

import com.dorberia.dressup.activities.ImageOverlayActivity;
import com.dorberia.dressup.activities.removeBackground.MainCutOutActivity;
import com.dorberia.dressup.util.PrefsManager;
import com.dorberia.dressup.util.StorageUtils;
import com.dorberia.women.bridal.dress.photo.editor.R;
import com.otaliastudios.cameraview.CameraStandIn;

import i8.ImagePreviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The photoshoot camera with its overlay, the picture preview, on to the eraser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoshootTest {
    /**
     * One colour fills the whole ARGB_8888 bitmap, so reading a single pixel shows which image
     * reached a view or file.
     */
    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Capture is clicked before the snapshot is delivered, so the screen is already waiting for a
     * picture; the cast throws if another fragment type fills preview_container.
     */
    private static ImagePreviewFragment capture(ImageOverlayActivity screen) throws InterruptedException {
        screen.binding.capture.performClick();
        CameraStandIn.takePictureSnapshot(screen.binding.cameraView, solid(80, 60, Color.RED));
        Device.await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.preview_container) != null);
        return (ImagePreviewFragment) screen.getSupportFragmentManager().findFragmentById(R.id.preview_container);
    }

    @Test
    public void overlayShowsAndACaptureGoesToPreviewThenBackOrToTheEraser() throws Exception {
        // Resetting the flag to 0 first means the later check for 1 shows that opening the
        // activity set it.
        PrefsManager.getInstance().preferences.edit().putInt("IS_PHOTOSHOOT", 0).commit();
        File overlay = StorageUtils.writePng(solid(30, 40, Color.GREEN), RuntimeEnvironment.getApplication().getCacheDir(), "overlay.png");
        ImageOverlayActivity screen = Robolectric.buildActivity(ImageOverlayActivity.class,
                new Intent().putExtra("data", overlay.getPath())).setup().get();
        // The overlay loads asynchronously, so its pixel is read only once a drawable is present.
        Device.await(() -> screen.binding.overlay.getDrawable() != null);
        assertEquals(Color.GREEN, ((BitmapDrawable) screen.binding.overlay.getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(1, PrefsManager.getInstance().preferences.getInt("IS_PHOTOSHOOT", 0));

        ImagePreviewFragment preview = capture(screen);
        // Width 80 shows the file at filePath holds the captured 80x60 picture, not the 30x40
        // overlay.
        Bitmap taken = BitmapFactory.decodeFile(preview.filePath);
        assertEquals(80, taken.getWidth());
        assertFalse(screen.isFinishing());
        preview.requireView().findViewById(R.id.preview_back).performClick();
        // Idling the main looper lets the fragment removal finish before the container is checked
        // for null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.getSupportFragmentManager().findFragmentById(R.id.preview_container));

        // A second capture on the same screen shows the preview can open again after back.
        preview = capture(screen);
        preview.requireView().findViewById(R.id.preview_next).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainCutOutActivity.class.getName(), intent.getComponent().getClassName());
        Uri uri = intent.getParcelableExtra("image_path");
        assertNotNull(uri);
        assertEquals(Uri.fromFile(new File(preview.filePath)), uri);
    }
}
