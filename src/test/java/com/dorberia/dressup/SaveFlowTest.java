/*
 * Checks the last screens of the save flow with a 240x120 blue picture. In the first test the
 * picture is cached in the ImageSaver singleton, and RemoveWaterMarkActivity, started with no
 * extras, shows it with a visible watermark. Its save button writes a PNG into
 * StorageUtils.imageDirectory, starts SaveImageScreen with key 1 and that path, and finishes. The
 * second test saves through ImageSaver and opens SaveImageScreen on savedPath. It checks that
 * share wraps an image/png send through the app's file provider in a chooser, and that templates,
 * with IS_PHOTOSHOOT at 1, returns to TemplateScreen in the PS category.
 */
package com.dorberia.dressup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import com.dorberia.dressup.activities.RemoveWaterMarkActivity;
import com.dorberia.dressup.activities.SaveImageScreen;
import com.dorberia.dressup.activities.TemplateScreen;
import com.dorberia.dressup.util.ImageSaver;
import com.dorberia.dressup.util.PrefsManager;
import com.dorberia.dressup.util.StickersAndTemplateDB;
import com.dorberia.dressup.util.StorageUtils;
import com.dorberia.women.bridal.dress.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The watermark screen, the saved picture and the save screen's buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveFlowTest {
    /**
     * The picture is all blue, so any pixel in the saved file that is not blue must come from the
     * watermark.
     */
    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(240, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }

    @Test
    public void watermarkScreenShowsThePictureAndSavesItWithTheWatermark() throws Exception {
        // cacheBitmap must report success, because the watermark screen gets its picture from this
        // cache and not from its intent.
        assertTrue(ImageSaver.getInstance().cacheBitmap(picture(), true));
        RemoveWaterMarkActivity screen = Robolectric.buildActivity(RemoveWaterMarkActivity.class).setup().get();
        // The image is read only after the loading view turns GONE, once loading has ended.
        Device.await(() -> screen.binding.loadingView.getVisibility() == View.GONE);
        assertEquals(Color.BLUE, ((BitmapDrawable) screen.binding.image.getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(View.VISIBLE, screen.binding.watermark.getVisibility());

        screen.binding.save.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SaveImageScreen.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("key", 0));
        File saved = new File(intent.getStringExtra("path"));
        // The saved file lies directly in imageDirectory, not in a subfolder.
        assertEquals(StorageUtils.imageDirectory, saved.getParentFile());
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(240, png.getWidth());
        assertEquals(Color.BLUE, png.getPixel(0, 0));
        // The buffer holds the bottom-right 120x30 block of the 240x120 picture: columns 120 to
        // 239 and rows 90 to 119, with a stride of 120.
        int[] corner = new int[120 * 30];
        png.getPixels(corner, 0, 120, 120, 90, 120, 30);
        boolean marked = false;
        // One pixel that is not blue is enough to count as the watermark; an all-blue corner fails
        // the check.
        for (int pixel : corner) marked |= pixel != Color.BLUE;
        assertTrue("watermark drawn at the bottom right", marked);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void saveScreenSharesThePictureAndGoesBackToPhotoshootTemplates() throws Exception {
        // On a device the public folders lie in the external storage; Robolectric puts them apart.
        ShadowEnvironment.setExternalStorageDirectory(StorageUtils.imageDirectory.getParentFile().getParentFile().toPath());
        // saveBitmap writes the file and records its path in savedPath, and that path is passed to
        // the save screen.
        ImageSaver.getInstance().saveBitmap(picture());
        String path = ImageSaver.getInstance().savedPath;
        SaveImageScreen screen = Robolectric.buildActivity(SaveImageScreen.class,
                new Intent().putExtra("key", 1).putExtra("path", path)).setup().get();

        screen.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream Uri must come from the provider whose authority is the package name plus
        // ".provider", not from a plain file Uri.
        assertEquals(screen.getPackageName() + ".provider", uri.getAuthority());
        // Only the trailing file name is compared, because the provider chooses the rest of the
        // Uri path.
        assertTrue(uri.getPath().endsWith(new File(path).getName()));

        // The templates button reads this flag, and with 1 it must lead back to the photoshoot
        // templates.
        PrefsManager.getInstance().preferences.edit().putInt("IS_PHOTOSHOOT", 1).commit();
        screen.findViewById(R.id.templates_button).performClick();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(TemplateScreen.class.getName(), back.getComponent().getClassName());
        assertEquals("SaveScreen", back.getStringExtra("SaveScreen"));
        assertTrue(screen.isFinishing());
        // The metadata is loaded first so that TemplateScreen, built from the intent the save
        // screen started, has categories to open.
        StickersAndTemplateDB.getInstance().loadJsonFile(RuntimeEnvironment.getApplication());
        TemplateScreen templates = Robolectric.buildActivity(TemplateScreen.class, back).setup().get();
        // Building the screen from back shows that the intent opens the PS category.
        assertEquals("PS", templates.category);
        // With FLAG_ACTIVITY_CLEAR_TOP, Android removes any activities above an existing
        // TemplateScreen instead of stacking a new one on top.
        assertNotEquals(0, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
