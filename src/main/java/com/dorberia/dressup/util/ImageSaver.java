package com.dorberia.dressup.util;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Keeps the composed picture for the screens after the editor, and saves pictures as PNG files
 * into the public folder (StorageUtils.imageDirectory).
 */
public final class ImageSaver {
    private static ImageSaver instance;
    /** The picture kept by cacheBitmap; null until one is kept. */
    public Bitmap cachedBitmap;
    /** The path of the last file saveBitmap wrote; null until one is written. */
    public String savedPath;

    public static synchronized ImageSaver getInstance() {
        if (instance == null) {
            instance = new ImageSaver();
        }
        return instance;
    }

    /**
     * Keeps the picture, as a copy when copy is true (a view's drawing cache is recycled with the
     * view). Returns whether a picture is kept.
     */
    public boolean cacheBitmap(Bitmap bitmap, boolean copy) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        cachedBitmap = copy ? bitmap.copy(Bitmap.Config.ARGB_8888, false) : bitmap;
        return cachedBitmap != null;
    }

    /** Writes the picture as a new PNG into the public folder; false when it can't be written. */
    public boolean saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File file = StorageUtils.writePng(bitmap, StorageUtils.imageDirectory,
                "IMG_" + System.currentTimeMillis() + ".png");
        savedPath = file != null ? file.getAbsolutePath() : null;
        return file != null;
    }
}
