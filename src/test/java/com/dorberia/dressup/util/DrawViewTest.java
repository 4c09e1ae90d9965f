/*
 * Tests two DrawView rules directly. The static floodClear is run on a hand-built pixel row to
 * check the colour tolerance and that the cleared region must be connected. A bare DrawView with
 * plain ImageViews as its undo and redo buttons is driven by taps to check that a new stroke after
 * an undo drops the redo step.
 */
package com.dorberia.dressup.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The eraser's rules: the auto-clear tolerance and the undo history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawViewTest {
    @Test
    public void autoClearTakesColoursUpToTheToleranceAndStopsAtTheFirstOneBeyond() {
        // near differs from seed by exactly TOLERANCE in red, and far by TOLERANCE + 1, so the
        // tolerance is inclusive.
        int seed = Color.rgb(100, 100, 100), near = Color.rgb(100 + DrawView.TOLERANCE, 100, 100);
        int far = Color.rgb(101 + DrawView.TOLERANCE, 100, 100);
        // One row: seed, near, far, seed (cut off from the tap by `far`).
        int[] row = {seed, near, far, seed};
        // The arguments are a width of 4, a height of 1 and a tap at (0, 0). The true result
        // reports that pixels were cleared.
        assertTrue(DrawView.floodClear(row, 4, 1, 0, 0));
        // Cleared pixels become 0. The last seed matches the colour but stays, because far cuts it
        // off from the tap.
        assertArrayEquals(new int[]{0, 0, far, seed}, row);
        // A tap on a transparent pixel changes nothing.
        assertFalse(DrawView.floodClear(row, 4, 1, 0, 0));
    }

    @Test
    public void aNewStrokeAfterUndoDropsTheRedoStep() {
        DrawView view = new DrawView(RuntimeEnvironment.getApplication(), null);
        // The view enables and disables these buttons as its history changes, so they must be set
        // before any tap.
        view.undoButton = new ImageView(view.getContext());
        view.redoButton = new ImageView(view.getContext());
        // Gives the view the picture's own 100 x 100 size, so the tap x values map directly to
        // picture columns, as the pixel checks below show.
        view.layout(0, 0, 100, 100);
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        view.setBitmap(picture);
        view.setAction(DrawView.Action.MANUAL_CLEAR);
        // A distance of 0 erases under the finger itself, unlike the offset stroke in the activity
        // test.
        view.setDistance(0);
        view.setStrokeWidth(10);
        tap(view, 20);
        tap(view, 60);
        // Undoing the second tap, at 60, leaves one redo step, and the tap at 80 then discards it.
        view.undo();
        assertTrue(view.redoButton.isEnabled());
        tap(view, 80);
        assertFalse(view.redoButton.isEnabled());
        Bitmap now = view.getTransparentBitmap();
        assertEquals(0, Color.alpha(now.getPixel(20, 50)));
        assertEquals(255, Color.alpha(now.getPixel(60, 50)));
        assertEquals(0, Color.alpha(now.getPixel(80, 50)));
        // The two undos remove the strokes at 80 and 20, which empties the history and turns the
        // undo button off.
        view.undo();
        view.undo();
        assertFalse(view.undoButton.isEnabled());
        assertEquals(255, Color.alpha(view.getTransparentBitmap().getPixel(20, 50)));
    }

    /**
     * Down and up at the same point make a single stroke at (x, 50).
     */
    private static void tap(DrawView view, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 50, 0));
    }
}
