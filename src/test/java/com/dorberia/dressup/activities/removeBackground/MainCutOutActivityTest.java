/*
 * Drives the background eraser, MainCutOutActivity, on a JPEG split into red and blue halves.
 * Touches go through gestureView, and results are read back from the DrawView's transparent
 * bitmap. The tests cover a manual erase stroke, auto-clear by colour, undo and redo, and the Next
 * path through LoadBackgroundActivity to RemoveWaterMarkActivity. One test covers an interstitial
 * whose close resumes that same path. Each test gets a fresh activity and view from open.
 */
package com.dorberia.dressup.activities.removeBackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.dorberia.dressup.Device;
import com.dorberia.dressup.activities.RemoveWaterMarkActivity;
import com.dorberia.dressup.util.DrawView;
import com.dorberia.dressup.util.ImageSaver;
import com.dorberia.women.bridal.dress.photo.editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The background eraser on a picture file given as the "image_path" Uri. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainCutOutActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private MainCutOutActivity activity;
    /**
     * The activity's DrawView, whose transparent bitmap holds the alpha that every check reads.
     */
    private DrawView view;

    /** A 100 x 100 JPEG, as the camera gives: red left half, blue right half. */
    @Before
    public void open() throws Exception {
        // The left half, x 0 to 49, is red and the right half, x 50 to 99, is blue, so pixel
        // checks can tell the two colour regions apart.
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        for (int x = 50; x < 100; x++) for (int y = 0; y < 100; y++) picture.setPixel(x, y, Color.BLUE);
        File file = new File(app.getCacheDir(), "in.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The picture is passed as a file Uri under "image_path", and setup runs the activity
        // through to resumed.
        activity = Robolectric.buildActivity(MainCutOutActivity.class,
                new Intent(app, MainCutOutActivity.class).putExtra("image_path", Uri.fromFile(file))).setup().get();
        view = activity.drawView;
    }

    /** Sends a touch at the picture's pixel (x, y), the finger `below` view pixels lower. */
    private void touch(int action, float x, float y, float below) {
        // Assumes the picture is fitted centred in the view at a uniform scale s. For example, a
        // 400 x 600 view gives s = 4 and a top margin of 100, so picture pixel (20, 10) lands at
        // view point (80, 140) plus below.
        float s = Math.min(view.getWidth() / 100f, view.getHeight() / 100f);
        float vx = (view.getWidth() - 100 * s) / 2 + x * s, vy = (view.getHeight() - 100 * s) / 2 + y * s + below;
        // The event goes to gestureView, the layer that handles the eraser's touches, rather than
        // straight to the DrawView.
        activity.gestureView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, vx, vy, 0));
    }

    private int alphaAt(int x, int y) {
        // An alpha of 0 means the pixel was erased, and 255 means it was kept.
        return Color.alpha(view.getTransparentBitmap().getPixel(x, y));
    }

    /**
     * Drags down picture column 20 from row 10 to row 30, with the finger 150 view pixels below,
     * so the erase lands above the finger.
     */
    private void stroke() {
        touch(MotionEvent.ACTION_DOWN, 20, 10, 150);
        touch(MotionEvent.ACTION_MOVE, 20, 30, 150);
        touch(MotionEvent.ACTION_UP, 20, 30, 150);
    }

    @Test
    public void manualEraseClearsAStrokeAboveTheFinger() {
        // The view reports itself ready to save before any edit.
        assertTrue(view.isReadyToSave());
        stroke();
        // (20, 20) lies on the stroke, while (80, 20) is in the untouched blue half.
        assertEquals(0, alphaAt(20, 20));
        assertEquals(255, alphaAt(80, 20));
        // The finger's own spot, 150 view pixels lower, is kept.
        float s = Math.min(view.getWidth() / 100f, view.getHeight() / 100f);
        // 150 view pixels equal 150 / s picture pixels, clamped to row 99. With s = 4 the finger's
        // spot is row 30 + 37 = 67, which must stay opaque.
        assertEquals(255, alphaAt(20, Math.min(99, (int) (30 + 150 / s))));
        assertEquals(View.VISIBLE, activity.pointer.getVisibility());
        assertTrue(activity.undoButton.isEnabled());
    }

    @Test
    public void autoClearMakesTheTappedColourRegionTransparent() throws Exception {
        // Switches the tool to auto-clear, so the next tap erases a colour region instead of
        // drawing a stroke.
        activity.findViewById(R.id.auto_clear_button).performClick();
        touch(MotionEvent.ACTION_DOWN, 10, 10, 0);
        touch(MotionEvent.ACTION_UP, 10, 10, 0);
        // Auto-clear does not finish during the tap: the view is not ready to save and the loading
        // modal shows until the work completes.
        assertFalse(view.isReadyToSave());
        assertEquals(View.VISIBLE, activity.loadingModal.getVisibility());
        // Device.await waits until isReadyToSave turns true again.
        Device.await(view::isReadyToSave);
        assertEquals(View.INVISIBLE, activity.loadingModal.getVisibility());
        // (45, 99) is in the tapped red half and is cleared. (50, 0) is the first blue column and
        // stays opaque, so the fill stops where the colour changes.
        assertEquals(0, alphaAt(45, 99));
        assertEquals(255, alphaAt(50, 0));
        assertTrue(activity.undoButton.isEnabled());
    }

    @Test
    public void undoAndRedoRestoreThePixelsAndTheButtons() {
        stroke();
        // One undo takes back the only stroke, so undo turns off and redo turns on. Redo then
        // reverses both.
        activity.undoButton.performClick();
        assertEquals(255, alphaAt(20, 20));
        assertFalse(activity.undoButton.isEnabled());
        assertTrue(activity.redoButton.isEnabled());
        activity.redoButton.performClick();
        assertEquals(0, alphaAt(20, 20));
        assertTrue(activity.undoButton.isEnabled());
        assertFalse(activity.redoButton.isEnabled());
    }

    @Test
    public void nextStoresTheCutOutAndOpensTheResult() throws Exception {
        stroke();
        // Next writes the cut-out into the private "imageDir" folder and passes its Uri on under
        // "image_path".
        activity.nextButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadBackgroundActivity.class.getName(), next.getComponent().getClassName());
        String path = ((Uri) next.getParcelableExtra("image_path")).getPath();
        assertEquals(app.getDir("imageDir", Context.MODE_PRIVATE), new File(path).getParentFile());
        // Decoding the saved file shows that the erased pixel keeps its transparency on disk.
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(0, Color.alpha(saved.getPixel(20, 20)));
        assertEquals(255, Color.alpha(saved.getPixel(80, 20)));

        // The result screen is started from the exact intent that Next produced.
        LoadBackgroundActivity result = Robolectric.buildActivity(LoadBackgroundActivity.class, next).setup().get();
        ImageView shown = result.findViewById(R.id.cutout_image);
        // The image view shows the very bitmap held in the static
        // LoadBackgroundActivity.deployImg, not a copy decoded again.
        assertSame(LoadBackgroundActivity.deployImg, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        result.findViewById(R.id.cutout_next).performClick();
        assertEquals(RemoveWaterMarkActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // After the result screen's Next, the ImageSaver singleton's cachedBitmap still carries
        // the erased pixel.
        assertEquals(0, Color.alpha(ImageSaver.getInstance().cachedBitmap.getPixel(20, 20)));
    }

    /** An interstitial, once closed, hands the flow back to the screen's own listener. */
    @Test
    public void closingAnInterstitialCarriesTheCutOutOn() {
        stroke();
        // newListener(activity) builds the interstitial with the activity as its listener. Idling
        // commits the show transaction so that findFragmentByTag can find it.
        InterstitialAdFragment.newListener(activity).show(activity.getSupportFragmentManager(), "ad");
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ad")).dismiss();
        // Idling after dismiss lets the close callback run. The activity then starts
        // LoadBackgroundActivity and shows gestureView again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoadBackgroundActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.gestureView.getVisibility());
    }
}
