package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Stands in for PhotoView: an image view (fit to centre) whose attacher reports where the picture shows. */
public class PhotoView extends AppCompatImageView {
    private final PhotoViewAttacher attacher = new PhotoViewAttacher(this);

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    /** Whether pinch zoom is on; the stand-in has no zoom gestures, it keeps the flag. */
    public void setZoomable(boolean zoomable) {
        attacher.zoomable = zoomable;
    }
}
