package com.dorberia.dressup.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.dressup.Device;
import com.dorberia.dressup.models.EditorDataModel;
import com.dorberia.dressup.util.ImageSaver;
import com.dorberia.dressup.util.PrefsManager;
import com.dorberia.dressup.util.StickersAndTemplateDB;
import com.dorberia.women.bridal.dress.photo.editor.R;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import config.ConfigCache;
import e8.S3DataAdapter;
import fragments.ChooseImageFragment;
import stickers.StickerItem;
import stickers.StickerNode;

/** The editor's template, faces, dresses, options with undo/redo, layers, Next and exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorScreenTest {
    /**
     * Each test gets a new folder, so PNG names can repeat from one test to the next.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void tearDown() {
        // One test points the storage base URL at its temporary folder; clearing it keeps later
        // tests from resolving URLs into a folder that has been deleted.
        ConfigCache.storageBaseUrl = "";
    }

    /** A PNG of two halves (top and bottom colours, 0 leaves it clear); its file:// address. */
    private String png(String name, int width, int height, int top, int bottom) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(top);
        // The halves split at height / 2f, so a 60-pixel image gets rows 0 to 29 and 30 to 59;
        // drawing with colour 0 leaves that half clear.
        canvas.drawRect(0, 0, width, height / 2f, paint);
        paint.setColor(bottom);
        canvas.drawRect(0, height / 2f, width, height, paint);
        File file = new File(dir.getRoot(), name);
        // Creates any folders named in the path, such as eastern/ or
        // storage/resources/dresses/dress_white/.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    private EditorScreen open(String background, String template) {
        // Only the background and template strings change between tests; the other constructor
        // arguments stay fixed.
        EditorDataModel model = new EditorDataModel("", 2, false, background, template);
        return Robolectric.buildActivity(EditorScreen.class, new Intent().putExtra("data", model)).setup().get();
    }

    /** A template: blue background, its foreground red on top and clear below. */
    private EditorScreen openTemplate(String folder) throws Exception {
        // The folder name is part of both paths: with couple_classic the editor reports isCouple,
        // and with eastern it does not.
        EditorScreen editor = open(png(folder + "/Background.png", 40, 60, Color.BLUE, Color.BLUE),
                png(folder + "/Foreground.png", 40, 60, Color.RED, 0));
        // Loading is asynchronous, so the test waits until the foreground is the single sticker
        // and the background has a drawable.
        Device.await(() -> editor.binding.stickerView.getStickerCount() == 1
                && editor.binding.stickerViewBackgroundImg.getDrawable() != null);
        return editor;
    }

    private static StickerNode sticker(String name) {
        // The bitmap is a blank 10x10; these tests use only the name argument, such as "Face" for
        // the face limit or "Heart" for the layers.
        return new StickerNode(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)), name, name);
    }

    private static void tap(View view, float x, float y) {
        // DOWN and UP come 20 ms apart at the same point, so the sticker view sees a tap, not a
        // drag or a long press.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling lays out and binds the row at position before its holder is
        // looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String lastEvent() {
        // Returns the newest message logged under the Analytics tag, and fails with an index error
        // if nothing has been logged.
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("Analytics");
        return events.get(events.size() - 1).msg;
    }

    @Test
    public void templateShowsItsBackgroundAndItsForegroundAsASticker() throws Exception {
        // Setting 1 beforehand means the 0 read at the end shows that opening the editor cleared
        // the flag.
        PrefsManager.getInstance().preferences.edit().putInt("IS_PHOTOSHOOT", 1).apply();
        EditorScreen editor = openTemplate("eastern");
        Device.await(() -> editor.binding.animation.getVisibility() == View.GONE);
        StickerNode template = (StickerNode) editor.binding.stickerView.stickers.get(0);
        // The single sticker is the foreground template, and its path is the template URI.
        assertEquals(editor.foregroundTemplate, template.path);
        // The layer list has one row for the one sticker.
        assertEquals(1, editor.dragDropAdapter.getItemCount());
        assertFalse(editor.isCouple);
        assertEquals(0, PrefsManager.getInstance().preferences.getInt("IS_PHOTOSHOOT", -1));
    }

    @Test
    public void missingBackgroundShowsTheNoTemplateDialog() throws Exception {
        // A background URI that points at no file makes loading fail, and the no-template dialog
        // appears; its positive button finishes the editor.
        EditorScreen editor = open("file:///nowhere/Background.png", png("t/Foreground.png", 4, 4, Color.RED, 0));
        Device.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(editor.getString(R.string.no_template_title), shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void faceFromTheGalleryGoesUnderTheTemplateAndOneFaceIsTheLimit() throws Exception {
        EditorScreen editor = openTemplate("eastern");
        StickerView view = editor.binding.stickerView;
        // addFace opens ChooseImageFragment in choose_image, and idling lets the fragment
        // transaction commit.
        editor.binding.addFace.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChooseImageFragment chooser = (ChooseImageFragment) editor.getSupportFragmentManager().findFragmentById(R.id.choose_image);
        chooser.requireView().findViewById(R.id.gallery_button).performClick();
        // The gallery button starts ACTION_PICK for a result; the test returns a green PNG as the
        // chosen image.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(png("face.png", 30, 30, Color.GREEN, Color.GREEN))));
        // The face becomes a second sticker named Face.
        Device.await(() -> view.getStickerCount() == 2);
        assertEquals("Face", view.stickers.get(1).name);
        assertTrue(editor.isSizeApplied);

        shadowOf(Looper.getMainLooper()).idle();
        // Selection controls are hidden before drawing, so the pixels show only the layers.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.setControlsVisible(false);
        view.draw(new Canvas(shot));
        // At 42% of the height the red top half of the template covers the face. At 58%, in the
        // template's clear half, the green face shows through. At 90% only the blue background is
        // expected.
        assertEquals("template over the face", Color.RED, shot.getPixel(view.getWidth() / 2, view.getHeight() * 42 / 100));
        assertEquals("face through the template", Color.GREEN, shot.getPixel(view.getWidth() / 2, view.getHeight() * 58 / 100));
        assertEquals("background", Color.BLUE, shot.getPixel(view.getWidth() / 2, view.getHeight() * 9 / 10));

        // A second face on a template that is not a couple is refused with a toast.
        editor.binding.addFace.performClick();
        assertEquals(editor.getString(R.string.you_can_add_maximum_one_face), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coupleTemplatesTakeTwoFaces() throws Exception {
        EditorScreen editor = openTemplate("couple_classic");
        assertTrue(editor.isCouple);
        // A sticker named Face added directly counts toward the limit: with one face the chooser
        // still opens, and with two the toast refuses.
        editor.binding.stickerView.addSticker(1, sticker("Face"));
        shadowOf(Looper.getMainLooper()).idle();
        editor.binding.addFace.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(editor.getSupportFragmentManager().findFragmentById(R.id.choose_image));
        editor.binding.stickerView.addSticker(1, sticker("Face"));
        editor.binding.addFace.performClick();
        assertEquals(editor.getString(R.string.you_can_add_maximum_two_faces), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dressChosenInTheSheetIsAdded() throws Exception {
        png("storage/resources/dresses/dress_white/1.png", 20, 40, Color.WHITE, Color.WHITE);
        // The URL is set before the metadata loads and the editor opens, so the dress_white entry
        // resolves to the PNG written above.
        ConfigCache.storageBaseUrl = Uri.fromFile(new File(dir.getRoot(), "storage")) + "/";
        StickersAndTemplateDB.getInstance().loadJsonFile(RuntimeEnvironment.getApplication());
        EditorScreen editor = openTemplate("eastern");
        // Row 0 of the bottom list opens the stickers sheet; the test waits until its list holds
        // three items.
        row(editor.binding.bottomLayout, 0).performClick();
        Device.await(() -> editor.stickersSheet.getView() != null
                && ((RecyclerView) editor.stickersSheet.requireView()).getAdapter().getItemCount() == 3);
        RecyclerView list = (RecyclerView) editor.stickersSheet.requireView();
        S3DataAdapter adapter = (S3DataAdapter) list.getAdapter();
        int white = 0;
        while (!adapter.items.get(white).getTitle().equals("White")) white++;
        // The sheet's list is measured and laid out by hand at 600x900 so that the holder at that
        // position exists to be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 900);
        list.findViewHolderForAdapterPosition(white).itemView.performClick();
        Device.await(() -> editor.binding.stickerView.getStickerCount() == 2);
        assertEquals("White", editor.binding.stickerView.stickers.get(1).name);
        assertTrue(editor.isSheetReady);
    }

    @Test
    public void optionMovesTheStickerAndUndoRedoFollow() throws Exception {
        EditorScreen editor = openTemplate("eastern");
        StickerView view = editor.binding.stickerView;
        StickerItem template = view.stickers.get(0);
        // A tap at the centre of the top quarter lands on the template's red half and selects it;
        // the bottom list then switches to optionsAdapter.
        tap(view, view.getWidth() / 2f, view.getHeight() / 4f);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(template, view.getCurrentSticker());
        assertSame(editor.optionsAdapter, editor.binding.bottomLayout.getAdapter());
        // Option row 4 puts a seek bar into optionsFrame.
        row(editor.binding.bottomLayout, 4).performClick();
        SeekBar seekBar = editor.binding.optionsFrame.findViewById(R.id.seek_bar);
        float[] before = new float[9];
        template.matrix.getValues(before);
        // Progress 60 shifts the template's x translation, matrix value 2, by 40; the move happens
        // once onStopTrackingTouch is called by hand.
        seekBar.setProgress(60);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        float[] after = new float[9];
        template.matrix.getValues(after);
        assertEquals(before[2] + 40, after[2], 0.01);
        PorterDuffColorFilter white = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // A white tint on the undo icon means there is a step to undo.
        assertEquals(white, editor.binding.icUndo.getColorFilter());

        editor.binding.icUndo.performClick();
        // Undo logs an analytics event ending in " Undo" and puts the translation back to its old
        // value.
        assertTrue(lastEvent().endsWith(" Undo"));
        template.matrix.getValues(after);
        assertEquals(before[2], after[2], 0.01);
        assertEquals(white, editor.binding.icRedo.getColorFilter());
        editor.binding.icRedo.performClick();
        assertTrue(lastEvent().endsWith(" Redo"));
        template.matrix.getValues(after);
        assertEquals(before[2] + 40, after[2], 0.01);
        // After redo nothing is left to redo, so the redo icon turns grey, #C0808080.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#C0808080"), PorterDuff.Mode.SRC_IN), editor.binding.icRedo.getColorFilter());
    }

    @Test
    public void draggingALayerReordersTheStickers() throws Exception {
        EditorScreen editor = openTemplate("eastern");
        StickerItem template = editor.binding.stickerView.stickers.get(0);
        // Heart goes in at index 1, so the template is row 0 in the layer list.
        editor.binding.stickerView.addSticker(1, sticker("Heart"));
        editor.binding.dragDropImg.performClick();
        RecyclerView layers = editor.binding.dragDropRecycler;
        View first = row(layers, 0);
        float x = first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN, then idling past the long-press timeout, starts dragging row 0.
        layers.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Eight moves of a quarter row each carry the finger two rows down, and idling after each
        // lets the list handle the move.
        for (int i = 1; i <= 8; i++) {
            layers.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + i * first.getHeight() / 4f, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        layers.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 2 * first.getHeight(), 0));
        // The template moves from index 0 to 1 both in the sticker list and in the layer adapter,
        // so the two stay in the same order.
        assertSame(template, editor.binding.stickerView.stickers.get(1));
        assertSame(template, editor.dragDropAdapter.items.get(1).getSticker());

        // After the move row 0 is Heart, and clicking a layer row selects its sticker.
        row(layers, 0).performClick();
        assertEquals("Heart", editor.binding.stickerView.getCurrentSticker().name);
        // Undo reverts the reorder in both lists.
        editor.binding.icUndo.performClick();
        assertSame(template, editor.binding.stickerView.stickers.get(0));
        assertSame(template, editor.dragDropAdapter.items.get(0).getSticker());
    }

    @Test
    public void nextNeedsTwoStickersThenOpensTheWatermarkScreen() throws Exception {
        EditorScreen editor = openTemplate("eastern");
        // With only the template sticker, Next is refused with a toast.
        editor.binding.icSave.performClick();
        assertEquals("Please Add Face to proceed", ShadowToast.getTextOfLatestToast());

        editor.binding.stickerView.addSticker(1, sticker("Face"));
        editor.binding.icSave.performClick();
        // Saving finishes after a delay; idling 1600 ms lets it start RemoveWaterMarkActivity and
        // leave the composed bitmap cached in ImageSaver.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(RemoveWaterMarkActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(ImageSaver.getInstance().cachedBitmap);
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        EditorScreen editor = openTemplate("eastern");
        // Back shows an exit dialog: cancel closes it and keeps the editor, and exit finishes the
        // editor.
        editor.binding.icBack.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());

        editor.binding.icBack.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_button).performClick();
        assertTrue(editor.isFinishing());
    }
}
