/*
 * A Glide key whose equality and hash come from the path string alone, so two signatures match
 * exactly when their paths are equal.
 */
package com.dorberia.dressup.models;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class ImageSignature implements Key {
    private String imagePath;

    public ImageSignature(String path) {
        imagePath = path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageSignature && imagePath.equals(((ImageSignature) o).imagePath);
    }

    @Override
    public int hashCode() {
        return imagePath.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Adds nothing to the disk cache key
    }
}
