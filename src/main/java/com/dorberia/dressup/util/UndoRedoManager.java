/*
 * Keeps the undo and redo history of a sticker editor. Each record method wraps one change to a
 * sticker, the layer order, a replaced node or the background in an anonymous UndoOperation. Its
 * f() reapplies the change and its g() reverts it, and it is stored in undoManager as one update.
 * undo() moves the newest update from undoManager.undos to undoManager.redos and runs its g()
 * calls last to first. redo() moves it back and runs f() first to last. Both set
 * stickerView.skipRecording while they replay. recordTranslate, recordPosition, recordBlur and
 * recordAdjustment also apply their change, and the other record methods leave that to the caller.
 */
package com.dorberia.dressup.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Parcel;
import android.util.Log;

import app.listeners.BackgroundSpec;
import com.bumptech.glide.Glide;
import com.cardinalblue.android.piccollage.UndoManager;
import com.github.chrisbanes.photoview.PhotoView;
import com.xiaopo.flying.sticker.StickerView;
import adapters.DragDropAdapter;
import stickers.StickerItem;
import stickers.StickerNode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

public final class UndoRedoManager {
    /**
     * The view that every operation changes and invalidates; undo() and redo() also set its
     * skipRecording flag while they replay.
     */
    public final StickerView stickerView;

    public UndoRedoManager(final StickerView stickerView) {

        this.stickerView = stickerView;
    }

    /**
     * Only setScale uses it, to round a scale factor to at most three decimals; for example,
     * 1.23456 becomes the text 1.235.
     */
    public final DecimalFormat format = new DecimalFormat("#.###");
    /**
     * undo() and redo() below read and change its undos, redos, working and inUndo fields
     * directly, while the record methods go through beginUpdate, addOperation and endUpdate.
     */
    public final UndoManager undoManager = new UndoManager();

    /**
     * Records an added sticker. Redo adds it again with the matrix saved at record time, and undo
     * removes it. Like every record method, it adds one operation between beginUpdate() and endUpdate().
     */
    public void recordStickerState(final StickerItem sticker) {
        undoManager.beginUpdate();
        undoManager.addOperation(new UndoManager.UndoOperation<Object>() {
            // matrix keeps the object that savedMatrix referred to when the operation was built,
            // so a later reassignment of savedMatrix does not reach it.
            Matrix matrix;
                StickerItem drawable = sticker;
                {matrix = drawable.savedMatrix;}

                @Override
                public void f() {
                    stickerView.addSticker(1, drawable);
                    drawable.setMatrix(matrix);
                    drawable.saveMatrix(drawable.matrix);
                    stickerView.invalidate();
                }

            @Override
                public void g() {
                    stickerView.remove(drawable);
                    stickerView.invalidate();
                }

                @Override public void writeToParcel(Parcel parcel, int i) {
                    Log.d("UndoRedoTAG", "parcel");
                }

                @Override public void d() {
                    Log.d("UndoRedoTAG", "commit");
                }
            }
        );
        undoManager.endUpdate();
    }

    /**
     * undoManager.undos holds the states undo() takes from, and undoManager.redos holds the ones redo()
     * takes from.
     */
    public boolean canUndo() {
       return !undoManager.undos.isEmpty();
    }

    public boolean canRedo() {
        return !undoManager.redos.isEmpty();
    }

    /**
     * Records a removal without performing it. Redo (f) removes the sticker from the view. Undo
     * (g) adds it back with the matrix taken from savedMatrix at record time, then moves it to
     * positionIndex in both the view and group, so the two orders stay in step.
     */
    public void recordStickerRemoval(final StickerItem removedSticker, final int positionIndex, final DragDropAdapter group) {
        undoManager.beginUpdate();
        undoManager.addOperation(new UndoManager.UndoOperation<Object>() {

            Matrix matrix;
            int i;
            StickerItem drawable = removedSticker;
            {i = positionIndex; matrix = drawable.savedMatrix;}

            @Override
            public void f() {
                stickerView.remove(drawable);
                stickerView.invalidate();
            }

            @Override
            public void g() {
                stickerView.addSticker(1, drawable);
                drawable.setMatrix(matrix);
                drawable.saveMatrix(drawable.matrix);
                stickerView.invalidate();
                // getStickerCount() is read after the add, so the count already includes the
                // re-added sticker.
                if (stickerView.getStickerCount()>=1){
                    // The re-added sticker is taken from the last index and moved to i, in the
                    // view and in the group. For example, with i = 2 and five stickers, index 4
                    // moves to 2.
                    stickerView.swapLayers(i,stickerView.getStickerCount() - 1);
                    group.swapItems(i, group.getItemCount() - 1);

                }
            }

            @Override public void writeToParcel(Parcel parcel, int i) { }

            @Override public void d() { }
        });
        undoManager.endUpdate();
    }

    /**
     * Records a matrix change without applying it. Redo applies afterChangeMatrix and undo applies
     * beforeChangeMatrix, each through setMatrix and then saveMatrix.
     */
    public void recordMatrixChange(final StickerItem drawable,final Matrix beforeChangeMatrix,final Matrix afterChangeMatrix){
        undoManager.beginUpdate();
        undoManager.addOperation(new UndoManager.UndoOperation<Object>() {
                Matrix fromMatrix ;
                StickerItem sticker = drawable;
            Matrix toMatrix;

                {fromMatrix =new Matrix(beforeChangeMatrix); toMatrix =new Matrix(afterChangeMatrix);}

                @Override
                public void f() {
                    sticker.setMatrix(toMatrix);
                    sticker.saveMatrix(toMatrix);
                    stickerView.invalidate();
                }

                @Override
                public void g() {
                    sticker.setMatrix(fromMatrix);
                    sticker.saveMatrix(fromMatrix);
                    stickerView.invalidate();
                }

                @Override public void writeToParcel(Parcel parcel, int i) { }

                @Override public void d() { }
            }
        );
        undoManager.endUpdate();
    }

    /**
     * Records a flip without applying it. direction is set to 1 and never changed, so f() and g()
     * both run flip(1, item), and undo and redo make the same call.
     */
    public void recordFlip(final StickerItem sticker) {
        // A null sticker fails here, before beginUpdate, so nothing is added to the history.
        Objects.requireNonNull(sticker);
        undoManager.beginUpdate();
        undoManager.addOperation(new UndoManager.UndoOperation<Object>() {

                int direction;
                StickerItem item= sticker;
                { direction = 1;}

                @Override
                public void f() {
                    if (direction==1){
                        stickerView.flip(1,item);
                    }else {
                        stickerView.flip(2,item);
                    }
                }

            @Override
                public void g() {
                    if (direction==1){
                        stickerView.flip(1,item);
                    }else {
                        stickerView.flip(2,item);
                    }
                }

                @Override public void writeToParcel(Parcel parcel, int i) { }

                @Override public void d() { }
            }
        );
        undoManager.endUpdate();

    }

    /**
     * Records and applies a move of (x, y) pixels on the sticker's matrix. Redo post-translates by
     * (x, y) and undo by (-x, -y); for example, x = 10, y = -5 is undone by (-10, 5).
     */
    public void recordTranslate(final StickerItem drawable, final int x, final int y) {
        undoManager.beginUpdate();
        undoManager.addOperation(new UndoManager.UndoOperation<Object>() {
                int offsetX ;
            int offsetY ;
                StickerItem sticker = drawable;
                { offsetX=x; offsetY =y; }

                @Override
                public void f() {
                    postTranslate(offsetX, offsetY);

                    stickerView.invalidate();
                }

            @Override
                public void g() {
                    postTranslate(-offsetX,-offsetY);
                    stickerView.invalidate();
                }

            private void postTranslate(float dx, float dy) {
                sticker.matrix.postTranslate(dx, dy);
            }

                @Override public void writeToParcel(Parcel parcel, int i) { }

                @Override public void d() { }
            }
        );
        undoManager.endUpdate();
        // The move is applied here, after endUpdate(), on drawable.matrix, which is the same
        // matrix that the operation's postTranslate changes.
        drawable.matrix.postTranslate(x, y);
        stickerView.invalidate();
    }

    /**
     * Records a layer reorder without doing it. Redo swaps fromIndex and toIndex in the view and
     * in the adapter, and undo makes the same swaps with the indexes reversed, so the view and the
     * adapter keep the same order.
     */
    public void recordReorder(final int oldIndex, final int newIndex, final DragDropAdapter group) {
        undoManager.beginUpdate();
        undoManager.addOperation(new UndoManager.UndoOperation<Object>() {
            DragDropAdapter stickerGroup = group;

                int fromIndex = oldIndex;
                int toIndex = newIndex;

                @Override
                public void f() {
                    stickerView.swapLayers(fromIndex,toIndex);
                    stickerGroup.swapItems(fromIndex,toIndex);

                }

                @Override
                public void g() {
                    stickerView.swapLayers(toIndex,fromIndex);
                    stickerGroup.swapItems(toIndex,fromIndex);
                }

                @Override public void writeToParcel(Parcel parcel, int i) { }

                @Override public void d() { }
            }
        );
        undoManager.endUpdate();

    }

    /**
     * Records an opacity change.
     * @param sticker The opacity changed asset.
     * @param previousOpacity The asset's previous opacity value.
     * @param nextOpacity The asset's new opacity value.
     */
    public void recordOpacity(final StickerItem sticker, final int previousOpacity, final int nextOpacity) {
        undoManager.beginUpdate();
        undoManager.addOperation(new UndoManager.UndoOperation<Object>() {
                int previous ;
                int next ;
                StickerItem sticker1 = sticker;

                { this.previous =previousOpacity; this.next =nextOpacity; }

                @Override
                public void f() {
                    setOpacity(previous ,sticker1);

                }

                @Override
                public void g() {
                    setOpacity(next ,sticker1);
                }

                @Override public void writeToParcel(Parcel parcel, int i) { }

                @Override public void d() { }
            }
        );
        undoManager.endUpdate();
    }

    /**
     * Records an rotation change.
     * @param sticker The rotated asset.
     * @param previousAngle The asset's previous rotation value.
     * @param nextAngle The asset's new rotated value.
     */
    public void recordRotation(final StickerItem sticker, final int previousAngle, final int nextAngle) {
        undoManager.beginUpdate();
        undoManager.addOperation(new UndoManager.UndoOperation<Object>() {
                int previous ;
                int next;
                StickerItem sticker1 = sticker;

                { this.previous =previousAngle; this.next =nextAngle; }

                @Override
                public void f() {
                    setRotation(previous ,sticker1);

                }

                @Override
                public void g() {
                    setRotation(next ,sticker1);
                }

                @Override public void writeToParcel(Parcel parcel, int i) { }

                @Override public void d() { }
            }
        );

        undoManager.endUpdate();

    }

    /**
     * Records a scale change.
     * @param sticker The scaled asset.
     * @param previousScale The asset's previous scale value.
     * @param nextScale The asset's new scaled value.
     */
    public void recordScale(final StickerItem sticker, final int previousScale, final int nextScale) {
        undoManager.beginUpdate();
        undoManager.addOperation(new UndoManager.UndoOperation<Object>() {
                int previous ;
                int next ;
                StickerItem sticker1 = sticker;

                {previous =previousScale; next =nextScale;}

                @Override
                public void f() {
                    // Redo applies nextScale and undo applies previousScale; setScale reads each
                    // value as a percentage, so 150 means a factor of 1.5.
                    setScale(next ,sticker1);

                    }

                @Override
                public void g() {
                    setScale(previous ,sticker1);
                }

                // This method and d() only log; nothing is written to the parcel.
                @Override public void writeToParcel(Parcel parcel, int i) {
                    Log.d("UndoRedoTAG", "parcel");
                }

                @Override public void d() {
                    Log.d("UndoRedoTAG", "commit");

                }
            }
        );
        undoManager.endUpdate();
    }

    /** Records an asset replace action. */
    public void recordReplace(final StickerNode removedSticker,final StickerNode addedSticker) {
        undoManager.beginUpdate();
        undoManager.addOperation(new UndoManager.UndoOperation<Object>() {
            StickerNode oldNode = removedSticker;
            StickerNode newNode = addedSticker;


            @Override
                public void f() {
                    // Undo calls replaceSticker with the nodes swapped. oldNode then returns to
                    // the slot newNode holds and takes newNode's matrix, style, positionType and
                    // layerType as they are at that moment.
                    replaceSticker(oldNode,newNode);

                    }

                @Override
                public void g() {
                    replaceSticker(newNode,oldNode);

                }

                @Override public void writeToParcel(Parcel parcel, int i) { }

                @Override public void d() { }
            }
        );
        undoManager.endUpdate();
    }


    /** Records and, like recordTranslate, applies a blur change. */
    public void recordBlur(final int progress, final StickerItem drawable) {
        // Read before anything is set, so undo restores the blur the sticker had at call time. For
        // example, with blur 3 changed to progress 8, redo sets 8 and undo sets 3.
        final int oldBlur = drawable.blur;
        undoManager.beginUpdate();
        undoManager.addOperation(new UndoManager.UndoOperation<Object>() {
                StickerItem sticker = drawable;

                @Override
                public void f() {
                    sticker.blur = progress;
                    stickerView.invalidate();
                }

                @Override
                public void g() {
                    sticker.blur = oldBlur;
                    stickerView.invalidate();
                }

                @Override public void writeToParcel(Parcel parcel, int i) { }

                @Override public void d() { }
            }
        );
        undoManager.endUpdate();
        drawable.blur = progress;
        stickerView.invalidate();
    }

    /** Records and, like recordTranslate, applies a brightness change. */
    public void recordAdjustment(final int brightness, final StickerItem drawable) {
        // Same pattern as recordBlur: with brightness 10 changed to 40, redo sets 40 and undo sets
        // 10.
        final int oldBrightness = drawable.brightness;
        undoManager.beginUpdate();
        undoManager.addOperation(new UndoManager.UndoOperation<Object>() {
                StickerItem sticker = drawable;

                @Override
                public void f() {
                    sticker.brightness = brightness;
                    stickerView.invalidate();
                }

                @Override
                public void g() {
                    sticker.brightness = oldBrightness;
                    stickerView.invalidate();
                }

                @Override public void writeToParcel(Parcel parcel, int i) { }

                @Override public void d() { }
            }
        );
        undoManager.endUpdate();
        drawable.brightness = brightness;
        stickerView.invalidate();
    }

    /** Records a shadow change; the caller applies it. */
    public void recordShadow(final StickerItem drawable, final int newShadow, final int oldShadow) {
        // The parameters put the new value before the old one; redo calls setShadow(newShadow) and
        // undo calls setShadow(oldShadow).
        undoManager.beginUpdate();
        undoManager.addOperation(new UndoManager.UndoOperation<Object>() {
                StickerItem sticker = drawable;

                @Override
                public void f() {
                    sticker.setShadow(newShadow);
                    stickerView.invalidate();
                }

                @Override
                public void g() {
                    sticker.setShadow(oldShadow);
                    stickerView.invalidate();
                }

                @Override public void writeToParcel(Parcel parcel, int i) { }

                @Override public void d() { }
            }
        );
        undoManager.endUpdate();
    }

    /** Records a colour change; the caller applies it. */
    public void recordColor(final StickerItem drawable, final int newColor, final int oldColor) {
        // The new colour again comes first in the parameters. Redo writes newColor to
        // sticker.color and undo writes oldColor, with no setter call.
        undoManager.beginUpdate();
        undoManager.addOperation(new UndoManager.UndoOperation<Object>() {
                StickerItem sticker = drawable;

                @Override
                public void f() {
                    sticker.color = newColor;
                    stickerView.invalidate();
                }

                @Override
                public void g() {
                    sticker.color = oldColor;
                    stickerView.invalidate();
                }

                @Override public void writeToParcel(Parcel parcel, int i) { }

                @Override public void d() { }
            }
        );
        undoManager.endUpdate();
    }

    /** Records and applies a move by offset pixels, sideways when isHorizontal is 1, else up or down. */
    public void recordPosition(final StickerItem drawable, final int offset, final int isHorizontal) {
        // For offset 20 and isHorizontal 1 the move is (20, 0); any other value, such as 0 or 2,
        // gives (0, 20). A negative offset moves the other way.
        recordTranslate(drawable, isHorizontal == 1 ? offset : 0, isHorizontal == 1 ? 0 : offset);
    }

    /** Moves the latest recorded update from the undo list to the redo list, undoing its operations in reverse order. */
    public void undo() {
        UndoManager manager = undoManager;
        // Throws IllegalStateException whenever manager.working is set, which the message ties to an
        // update in progress.
        if (manager.working != null) {
            throw new IllegalStateException("Can't be called during an update");
        }
        // Each call undoes at most one update.
        int remaining = 1;
        // inUndo and skipRecording are cleared only after the loop ends, so an exception thrown
        // from a g() leaves both set.
        manager.inUndo = true;
        // The view's flag keeps the editor from recording the replayed adds and removals.
        stickerView.skipRecording = true;
        ArrayList<UndoManager.UndoState> undoStates = manager.undos;
        if (undoStates.size() > 0) {
            int size = undoStates.size();
            int topIndex = size - 1;
            if (topIndex >= size) {
                topIndex = -1;
            }
            if (topIndex >= 0) {
                UndoManager.UndoState topState = undoStates.get(topIndex);
            }
        }
        // -1 stands for the newest entry and becomes size - 1. With an empty undo list it stays -1
        // and the loop breaks, so undo() on an empty history only sets and clears the flags.
        int index = -1;
        for (; remaining > 0; remaining--) {
            int size = undoStates.size();
            if (index == -1) {
                index = size - 1;
            }
            if (index >= size) {
                index = -1;
            }
            if (index < 0) {
                break;
            }
            UndoManager.UndoState state = undoStates.remove(index);
            ArrayList operations = state.operations;
            // Operations are reverted last to first: for an update holding A then B, B is reverted
            // first, then A.
            for (int j = operations.size() - 1; j >= 0; j--) {
                ((UndoManager.UndoOperation) operations.get(j)).g();
            }
            // The update is appended to redos, so redo() takes it first.
            manager.redos.add(state);
        }
        manager.inUndo = false;
        stickerView.skipRecording = false;
    }

    /** Moves the latest undone update from the redo list back to the undo list, redoing its operations in order. */
    public void redo() {
        UndoManager manager = undoManager;
        if (manager.working != null) {
            throw new IllegalStateException("Can't be called during an update");
        }
        // Like undo(), it moves at most one update per call.
        int remaining = 1;
        manager.inUndo = true;
        stickerView.skipRecording = true;
        int index = -1;
        while (true) {
            int j = 0;
            if (remaining <= 0) {
                break;
            }
            ArrayList<UndoManager.UndoState> redoStates = manager.redos;
            int size = redoStates.size();
            // An empty redo list leaves index at -1, and the loop ends at once.
            if (index == -1) {
                index = size - 1;
            }
            if (index >= size) {
                index = -1;
            }
            if (index < 0) {
                break;
            }
            UndoManager.UndoState state = redoStates.remove(index);
            ArrayList operations = state.operations;
            int operationCount = operations.size();
            // Operations are reapplied first to last, the reverse of undo(), so A is reapplied
            // before B.
            for (; j < operationCount; j++) {
                ((UndoManager.UndoOperation) operations.get(j)).f();
            }
            // The update is appended to undos, so the next undo() reverts it again.
            manager.undos.add(state);
            remaining--;
        }
        manager.inUndo = false;
        stickerView.skipRecording = false;
    }

    /**
     * Restores a non-photo background. It starts a Glide load of oldBackgroundPath into
     * tempBackground, sets oldColorFilter on it and oldChildColor on the view, then redraws. Glide
     * loads asynchronously, so the filter and colour can be in place before the image shows. The
     * method is static and takes the manager as an argument.
     */
    public static void applyBackgroundFilter(UndoRedoManager undoRedoManager, ColorFilter oldColorFilter, Integer oldChildColor, String oldBackgroundPath,  PhotoView tempBackground,  Context context) {
        Glide.with(context).load(oldBackgroundPath).into(tempBackground);
        tempBackground.setColorFilter(oldColorFilter);
        undoRedoManager.stickerView.setChildColor(oldChildColor);
        undoRedoManager.stickerView.invalidate();
    }

    /**
     * Records a background switch to newBackgroundPath without applying it. Redo always shows the
     * new path as a photo through setPhotoBackground. Undo does the same with oldBackgroundPath
     * when isPhotoBackgroundToSet is true. Otherwise it passes the old colour filter, the child
     * colour read below and the old path to applyBackgroundFilter.
     */
    public void recordBackgroundChange(final ColorFilter oldColorFilter,  final String oldBackgroundPath, final String newBackgroundPath, final  boolean isPhotoBackgroundToSet, final BackgroundSpec backgroundSpec, final PhotoView tempBackground) {

        // Read before the update begins, so undo can bring back the view's child colour from
        // before the switch.
        final Integer oldChildColor = stickerView.getChildColor();

        undoManager.beginUpdate();
        undoManager.addOperation(new UndoManager.UndoOperation<Object>() {
                // backgroundSpec serves as the Context for Glide, so BackgroundSpec has to be a
                // Context subtype for this assignment to compile.
                Context context = backgroundSpec;
                PhotoView photoView = tempBackground;
                String oldPath = oldBackgroundPath;
                String newPath = newBackgroundPath;
                ColorFilter colorFilter = oldColorFilter;
                Integer tint = oldChildColor;
                boolean photo = isPhotoBackgroundToSet;


                @Override
                public void f() {
                    setPhotoBackground(context,photoView,newPath);

                }

                @Override
                public void g() {
                    if (photo)setPhotoBackground(context,photoView,oldPath);
                    else applyBackgroundFilter(UndoRedoManager.this, colorFilter, tint,oldPath,photoView,context);
                }

                @Override public void writeToParcel(Parcel parcel, int i) { }

                @Override public void d() { }
            }
        );
        undoManager.endUpdate();


    }


    /**
     * Sets path on the view and paints the view white straight away. It then hands SdkHelper's
     * shared instance a task that starts the Glide load into photoView and clears both photoView's
     * colour filter and the view's child colour. Background redo, and photo undo, both go through
     * here.
     */
    public void setPhotoBackground(Context context, PhotoView photoView, String path) {
        stickerView.setStringBackground(path);
        stickerView.setBackgroundColor(Color.WHITE);
        SdkHelper.getInstance().execute(()->{
            Glide.with(context).load(path).into(photoView);
            photoView.setColorFilter(null);
            stickerView.setChildColor(null);

        });
    }

    /**
     * Sets asset's opacity.
     * @param opacity Opacity value between 0 (invisible) and 100 (fully visible).
     * @param sticker Opacity targeted sticker.
     */
    public void setOpacity(int opacity,StickerItem sticker) {
        // Maps 0..100 to alpha 0..255, with the cast truncating: 100 gives 255, 50 gives 127 from
        // 127.5, and 0 gives 0.
        sticker.setAlpha( (int) (opacity * 2.55));
        // The value is also stored in StickerSettings' shared instance, which therefore holds the
        // last opacity set on any sticker.
        StickerSettings.getInstance().opacity=opacity;
        stickerView.invalidate();


    }

    /**
     * Sets asset's rotation angle.
     * @param angle Rotation angle in degree.
     * @param s Rotation targeted sticker.
     */
    public void setRotation(int angle,StickerItem s) {
        StickerItem sticker=s;

        // The angle is stored in sticker.rotation. sticker.rotationMatrix and matrixValues are
        // reused as scratch space on every call instead of being allocated.
        sticker.rotation=angle;
        Matrix rotationDef= sticker.rotationMatrix;
        rotationDef.setRotate(sticker.rotation);
        rotationDef.getValues(sticker.matrixValues);
        // setRotate's matrix holds cos in values[0] and -sin in values[1]. Negating atan2 of the
        // two gives the angle within -180 to 180: 90 stays 90, and 200 becomes -160.
        float degree = (float) Math.toDegrees(-Math.atan2(sticker.matrixValues[1], sticker.matrixValues[0]));
        PointF centerForX = new PointF();
        s.getCenterPoint(centerForX);
        PointF centerForY = new PointF();
        s.getCenterPoint(centerForY);
        // Rotates about the sticker's centre by degree - s.angle; for example, going from a
        // tracked angle of 30 to 90 rotates by 60. s.angle then holds the new value for the next
        // call.
        s.matrix.preRotate(-(s.angle- degree), centerForX.x, centerForY.y);
        s.angle= degree;
        stickerView.invalidate();

    }

    /** Puts newSticker in place of oldSticker, taking over its matrix and properties. */
    public void replaceSticker(StickerNode oldSticker, StickerNode newSticker) {
        // Null nodes skip the swap. Exceptions, such as oldSticker missing from view.stickers so that
        // indexOf returns -1, are caught and printed. The view is invalidated in every case.
        StickerView view = stickerView;
        if (oldSticker != null && newSticker != null) {
            try {
                // The new node takes the old one's placement, style, positionType and layerType
                // before it takes the old node's slot.
                newSticker.setMatrix(oldSticker.matrix);
                newSticker.setStyle(oldSticker.style);
                newSticker.positionType = oldSticker.positionType;
                newSticker.layerType = oldSticker.layerType;
                ArrayList stickers = view.stickers;
                // The new node takes the old one's position in view.stickers.
                stickers.set(stickers.indexOf(oldSticker), newSticker);
                // newSticker becomes the view's handlingSticker, and its tag goes into
                // replacedTag, a static field of StickerView.
                view.handlingSticker = newSticker;
                StickerView.replacedTag = newSticker.tag;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        view.invalidate();
        view.invalidate();
    }

    /**
     * s is a percentage: 150 gives a factor of 1.5, and 33 gives 0.33.
     */
    public void setScale(int s, StickerItem sticker) {
        float scaleDef = s / 100f;
        try {
            // Rounds the factor to three decimals. If the formatted text cannot be parsed, for
            // example under a locale that writes a decimal comma, the exception is ignored and the
            // unrounded factor stays.
            scaleDef = Float.parseFloat(format.format(scaleDef));
        } catch (Exception e) {
        }



        // scaleChanged and scale record the percentage on the sticker; the matrix itself is
        // changed below.
        sticker.scaleChanged=true;
            sticker.scale=s;
        float values[]=new float[9];
        se:{
            Matrix matrix=sticker.matrix;
            matrix.getValues(values);
            // Scales by the ratio of the new scale to the current one, so a rotation or flip stays.
            float current = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
            // With a current scale of 2.0 and s = 150, both axes are prescaled by 0.75, which
            // leaves the sticker at 1.5.
            matrix.preScale(scaleDef / current, scaleDef / current);
        }
        stickerView.invalidate();



    }
}
