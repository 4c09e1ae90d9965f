package com.dorberia.dressup.models;

import java.io.File;
import java.io.Serializable;

/** One picture of the gallery: its file name as title and its file. */
public final class ImageDetailModel implements Serializable {
    private final String title;
    private final File file;

    public ImageDetailModel(String title, File file) {
        this.title = title;
        this.file = file;
    }

    public String getTitle() {
        return title;
    }

    public File getFile() {
        return file;
    }
}
