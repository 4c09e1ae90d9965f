/*
 * Robolectric tests for the editor's undo history. Each test starts an EditorScreen with stickers
 * A and B already added. It then drives the editor's callbacks or UndoRedoManager directly and
 * compares string snapshots of the state before and after undo and redo. The tests cover sticker
 * options, the scale at a 90-degree rotation, last-in-first-out order with redo dropped by a new
 * change, and adds, reorders and removals that must keep the sticker view and the layer list
 * matching.
 */
package com.dorberia.dressup.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dorberia.dressup.activities.EditorScreen;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.function.Supplier;

import stickers.StickerItem;
import stickers.StickerNode;

/** The editor's undo/redo rules: what each record restores, and in which order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UndoRedoManagerTest {
    private EditorScreen editor;
    private StickerView view;
    private UndoRedoManager manager;

    @Before
    public void setUp() {
        editor = Robolectric.buildActivity(EditorScreen.class).setup().get();
        view = editor.binding.stickerView;
        // The manager is the editor's own, so changes made through editor callbacks land in the
        // same history that the tests undo.
        manager = editor.undoRedoManager;
        add("A");
        add("B");
    }

    /**
     * Adds a blank 20 x 20 sticker using the same string for both name arguments.
     */
    private StickerNode add(String name) {
        StickerNode node = new StickerNode(new BitmapDrawable(editor.getResources(),
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)), name, name);
        view.addSticker(1, node);
        return node;
    }

    /**
     * Joins the appearance fields and all nine matrix values, so a change to any of them alters
     * the string.
     */
    private static String state(StickerItem s) {
        float[] m = new float[9];
        s.matrix.getValues(m);
        return s.opacity + " " + s.shadow + " " + s.color + " " + s.blur + " " + s.brightness + " " + s.rotation + Arrays.toString(m);
    }

    /**
     * The sticker order in the view, a bar, then the layer list order, for example "AB|AB". A
     * mismatch either side of the bar shows that the two lists drifted apart.
     */
    private String names() {
        StringBuilder b = new StringBuilder();
        view.stickers.forEach(s -> b.append(s.name));
        b.append('|');
        editor.dragDropAdapter.items.forEach(m -> b.append(m.getName()));
        return b.toString();
    }

    /** The change alters the state; undo brings back the state before it, redo the one after. */
    private void undoRedo(Supplier<String> state, Runnable change) {
        String before = state.get();
        change.run();
        String after = state.get();
        // Proves the change took effect, so the undo check that follows is not comparing equal
        // states by accident.
        assertNotEquals(before, after);
        manager.undo();
        assertEquals(before, state.get());
        manager.redo();
        assertEquals(after, state.get());
    }

    @Test
    public void eachOptionChangeIsUndoneAndRedone() {
        StickerItem s = view.stickers.get(1);
        // The option callbacks take no sticker argument, so B is made the handled sticker for them
        // to act on.
        view.setHandlingSticker(s);
        undoRedo(() -> state(s), () -> editor.onStickerOpacityChanged(40));
        undoRedo(() -> state(s), () -> editor.onStickerShadowChanged(6));
        undoRedo(() -> state(s), () -> editor.onStickerColorChanged(0xFF336699));
        undoRedo(() -> state(s), () -> editor.onStickerBlurChanged(3));
        undoRedo(() -> state(s), () -> editor.onStickerAdjusted(-30));
        undoRedo(() -> state(s), () -> editor.onStickerRotated(90));
        undoRedo(() -> state(s), () -> editor.onStickerTranslated(25, 1));
        undoRedo(() -> state(s), () -> editor.onStickerTranslated(-10, 0));
        // Putting the matrix back is itself a recorded change that can be undone.
        undoRedo(() -> state(s), () -> editor.restoreStickerMatrix(s));
        // Each undoRedo call ends on a redo, so the opacity of 40 is still in place.
        assertEquals(40, s.opacity);
    }

    /** The sticker's scale, checked on both axes with its rotation kept at 90 degrees. */
    private static void assertScaleAtRightAngle(StickerItem s, double scale) {
        // The length of each matrix column is that axis's scale, and atan2 gives the angle. For
        // example, 90 degrees at scale 1.5 gives MSCALE_X 0 and MSKEW_Y 1.5, so hypot is 1.5 and
        // atan2(1.5, 0) is 90.
        float[] m = new float[9];
        s.matrix.getValues(m);
        assertEquals(scale, Math.hypot(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y]), 0.01);
        assertEquals(scale, Math.hypot(m[Matrix.MSKEW_X], m[Matrix.MSCALE_Y]), 0.01);
        assertEquals(90, Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])), 0.5);
    }

    @Test
    public void scaleKeepsTheRotationAndUndoRestoresTheOldScale() {
        StickerItem s = view.stickers.get(1);
        manager.setRotation(90, s);
        // The scale change is recorded as 100 to 150 in percent before setScale applies it, and
        // 150 reads back as 1.5.
        manager.recordScale(s, 100, 150);
        manager.setScale(150, s);
        assertScaleAtRightAngle(s, 1.5);
        manager.undo();
        assertScaleAtRightAngle(s, 1);
        manager.redo();
        assertScaleAtRightAngle(s, 1.5);
    }

    @Test
    public void undoGoesBackLastFirstAndANewChangeDropsTheRedos() {
        StickerItem s = view.stickers.get(0);
        view.setHandlingSticker(s);
        editor.onStickerOpacityChanged(30);
        editor.onStickerShadowChanged(8);
        // Undo removes the last change first: the shadow returns to 0 while the opacity of 30
        // remains. The next undo brings back the starting opacity of 100.
        manager.undo();
        assertEquals(0, s.shadow);
        assertEquals(30, s.opacity);
        manager.undo();
        assertEquals(100, s.opacity);
        manager.redo();
        assertEquals(30, s.opacity);
        assertEquals(0, s.shadow);
        assertTrue(manager.canRedo());
        // Any new change after an undo clears the redo steps that are still pending.
        editor.onStickerColorChanged(0xFF00FF00);
        assertFalse(manager.canRedo());
    }

    @Test
    public void addsRemovalsAndReordersKeepViewAndLayersTogether() {
        assertEquals("AB|AB", names());
        undoRedo(this::names, () -> add("C"));
        // Moving item 0 to position 1 turns ABC into BAC in both lists.
        undoRedo(this::names, () -> editor.onItemDragged(0, 1, null));
        assertEquals("BAC|BAC", names());
        // The delete icon sits on the current sticker's top-left corner.
        StickerItem a = view.stickers.get(1);
        view.setHandlingSticker(a);
        // Maps the sticker's local (0, 0) through its matrix to the view point where the delete
        // icon sits.
        float[] corner = {0, 0};
        a.matrix.mapPoints(corner);
        long t = SystemClock.uptimeMillis();
        undoRedo(this::names, () -> {
            // The down event must be consumed for the up event, 50 ms later, to complete the tap
            // that deletes A.
            assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, corner[0], corner[1], 0)));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, corner[0], corner[1], 0));
        });
        assertEquals("BC|BC", names());
        manager.undo();
        // One undo puts A back in its old place, in both the view and the layer list.
        assertEquals("BAC|BAC", names());
    }
}
