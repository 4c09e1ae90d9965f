package com.dorberia.dressup.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/** Where the app's pictures are kept: the public folder, the crops folder and the temp folder. */
public final class StorageUtils {
    public static final Companion Companion = new Companion();
    public static final StorageUtils instance = new StorageUtils();
    public static final Entry DEFAULT_ENTRY = new Entry();
    public static File imageDirectory = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Wedding Dress Photo Editor");

    public static final class Companion {
    }

    public static final class Entry {
    }

    public <T> List<T> shuffle(List<T> list) {
        List<T> shuffled = new ArrayList<>(list);
        Collections.shuffle(shuffled);
        return shuffled;
    }

    /** Writes the bitmap as a PNG file; null when it can't be written. */
    public static File writePng(Bitmap bitmap, File folder, String name) {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public static File addBitmapToTmpFolder(Bitmap bitmap, Context context) {
        return writePng(bitmap, new File(context.getCacheDir(), "tmp"), "tmp.png");
    }

    /** Saves the cut-out into the crops folder ("imageDir") and hands the file on. */
    public static void addImage(Bitmap bitmap, Context context, Consumer<File> callback) {
        callback.accept(writePng(bitmap, context.getDir("imageDir", Context.MODE_PRIVATE),
                "crop_" + System.currentTimeMillis() + ".png"));
    }
}
