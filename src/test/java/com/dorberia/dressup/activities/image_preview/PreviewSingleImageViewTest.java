/*
 * Tests the details screen for one picture, opened with an ImageDetailModel under "imageObject"
 * and, for crops, "indicator" set to 1. It checks the name, the modification date, the size line
 * and the back button. The storage path must appear only when no indicator is given. A second test
 * grows the file on disk to see where the size switches from KB to MB.
 */
package com.dorberia.dressup.activities.image_preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorberia.dressup.models.ImageDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Date;

/** The picture details screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewSingleImageViewTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The model's name is the file's own name, which is why the name field must read "dress.png".
     */
    private PreviewSingleImageView open(File file, boolean crop) {
        Intent intent = new Intent(app, PreviewSingleImageView.class)
                .putExtra("imageObject", new ImageDetailModel(file.getName(), file));
        if (crop) intent.putExtra("indicator", 1);
        return Robolectric.buildActivity(PreviewSingleImageView.class, intent).setup().get();
    }

    @Test
    public void showsDetailsWithPathOnlyForSavedPicturesAndBackFinishes() {
        File file = GalleryScreenTest.png(app.getCacheDir(), "dress.png");
        for (boolean crop : new boolean[] {false, true}) {
            PreviewSingleImageView screen = open(file, crop);
            assertEquals("dress.png", screen.binding.name.getText().toString());
            assertEquals(new Date(file.lastModified()).toString(), screen.binding.date.getText().toString());
            // Only the ending is checked because the KB figure depends on how large the compressed
            // PNG is. The 30 * 20 comes from the bitmap written by png.
            assertTrue(screen.binding.size.getText().toString().endsWith(" KB   30 * 20"));
            assertEquals(crop ? View.GONE : View.VISIBLE, screen.binding.path.getVisibility());
            if (!crop) {
                assertEquals("/Internal storage/DCIM/Wedding Dress Photo Editor/dress.png",
                        screen.binding.path.getText().toString());
            }
            screen.binding.icBack.performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void sizeStaysInKbUpToOneMb() throws Exception {
        File file = GalleryScreenTest.png(app.getCacheDir(), "big.png");
        // Worked numbers: 1048576 / 1024 = 1024.00, so exactly 1 MB is still shown in KB. 1500000
        // / 1048576 = 1.4305, which is shown as 1.43 MB.
        long[] lengths = {1024 * 1024, 1_500_000};
        String[] expected = {"1024.00 KB   30 * 20", "1.43 MB   30 * 20"};
        for (int i = 0; i < lengths.length; i++) {
            // setLength changes only the file's length and leaves the PNG header at its start
            // untouched, so the dimensions stay 30 * 20.
            try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                raf.setLength(lengths[i]);
            }
            // A fresh screen is opened for each length so that the size is read again from the
            // file.
            assertEquals(expected[i], open(file, false).binding.size.getText().toString());
        }
    }
}
