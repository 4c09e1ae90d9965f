package com.github.chrisbanes.photoview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Stands in for PhotoView's attacher: the rectangle the picture fills in its view. */
public class PhotoViewAttacher {
    private final ImageView view;
    boolean zoomable = true;

    PhotoViewAttacher(ImageView view) {
        this.view = view;
    }

    /** Null while there is no picture or the view has no size yet. */
    public RectF getDisplayRect() {
        Drawable d = view.getDrawable();
        if (d == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        view.getImageMatrix().mapRect(rect);
        rect.offset(view.getPaddingLeft(), view.getPaddingTop());
        return rect.isEmpty() ? null : rect;
    }
}
