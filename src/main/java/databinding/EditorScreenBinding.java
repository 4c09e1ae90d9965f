/*
 * Holds the editor screen's views as final fields, set once from the constructor's arguments and
 * never looked up by id. Every reference is fixed for the binding's lifetime, so code reading a
 * field always gets the view it was built with.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeRecyclerView;
import com.github.chrisbanes.photoview.PhotoView;
import com.xiaopo.flying.sticker.StickerView;

/**
 * The views of the editor (layout editor_screen): animation is the loading view, frameLayout the
 * layers panel, svContainer holds the composed picture (the sticker view over the background).
 */
public final class EditorScreenBinding {
    public final ConstraintLayout root;
    public final ImageView addFace;
    public final FrameLayout animation;
    public final RecyclerView bottomLayout;
    public final FrameLayout chooseImage;
    public final ImageView dragDropImg;
    public final DragDropSwipeRecyclerView dragDropRecycler;
    public final FrameLayout fragContainer;
    public final ConstraintLayout frameLayout;
    public final ImageView icBack;
    public final ImageView icRedo;
    public final ImageView icSave;
    public final ImageView icUndo;
    public final FrameLayout mainActivityContainer;
    public final FrameLayout optionsFrame;
    public final FrameLayout optionsFrame2;
    public final FrameLayout recyclerContainer;
    public final StickerView stickerView;
    public final PhotoView stickerViewBackgroundImg;
    public final FrameLayout svContainer;

    /**
     * Only stores what it is given and checks nothing, so the caller must pass each view from the
     * inflated layout in this parameter order. Several parameters share a type (ImageView,
     * FrameLayout, ConstraintLayout), so swapping two of the same type would still compile and
     * would quietly wire the wrong view. A null argument would stay null in the field and fail
     * only when the field is used.
     */
    public EditorScreenBinding(ConstraintLayout root, ImageView addFace, FrameLayout animation, RecyclerView bottomLayout,
                               FrameLayout chooseImage, ImageView dragDropImg, DragDropSwipeRecyclerView dragDropRecycler,
                               FrameLayout fragContainer, ConstraintLayout frameLayout, ImageView icBack, ImageView icRedo,
                               ImageView icSave, ImageView icUndo, FrameLayout mainActivityContainer, FrameLayout optionsFrame,
                               FrameLayout optionsFrame2, FrameLayout recyclerContainer, StickerView stickerView,
                               PhotoView stickerViewBackgroundImg, FrameLayout svContainer) {
        this.root = root;
        this.addFace = addFace;
        this.animation = animation;
        this.bottomLayout = bottomLayout;
        this.chooseImage = chooseImage;
        this.dragDropImg = dragDropImg;
        this.dragDropRecycler = dragDropRecycler;
        this.fragContainer = fragContainer;
        this.frameLayout = frameLayout;
        this.icBack = icBack;
        this.icRedo = icRedo;
        this.icSave = icSave;
        this.icUndo = icUndo;
        this.mainActivityContainer = mainActivityContainer;
        this.optionsFrame = optionsFrame;
        this.optionsFrame2 = optionsFrame2;
        this.recyclerContainer = recyclerContainer;
        this.stickerView = stickerView;
        this.stickerViewBackgroundImg = stickerViewBackgroundImg;
        this.svContainer = svContainer;
    }
}
