package com.dorberia.dressup.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayDeque;

/**
 * The background eraser's canvas. It shows the picture fitted to the view and erases it by hand
 * (a round stroke {@code distance} pixels above the finger, where the pointer image shows) or by
 * colour (the tapped region, within a tolerance, becomes transparent). Every erase is one step that
 * undo and redo step through.
 */
public class DrawView extends View {
    public enum Action { NONE, MANUAL_CLEAR, AUTO_CLEAR }

    /** Largest difference, per channel, of a pixel still counted as the tapped colour. */
    static final int TOLERANCE = 32;

    public ImageView pointerImage, indicatorImage, undoButton, redoButton;
    private final ArrayDeque<Bitmap> undoStack = new ArrayDeque<>(), redoStack = new ArrayDeque<>();
    private final Matrix matrix = new Matrix(), inverse = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG), eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Action action = Action.NONE;
    private float strokeWidth = 50, distance = 150, lastX, lastY;
    private View loadingModal;
    private volatile boolean working;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap.isMutable() ? bitmap : bitmap.copy(bitmap.getConfig(), true);
        // A camera JPEG decodes as opaque: mark it as having alpha so the erased pixels stay clear.
        this.bitmap.setHasAlpha(true);
        undoStack.clear();
        redoStack.clear();
        updateButtons();
        invalidate();
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setLoadingModal(View loadingModal) {
        this.loadingModal = loadingModal;
    }

    public boolean isReadyToSave() {
        return bitmap != null && !working;
    }

    /** A copy of the erased picture, transparent where it was erased. */
    public Bitmap getTransparentBitmap() {
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void undo() {
        step(undoStack, redoStack);
    }

    public void redo() {
        step(redoStack, undoStack);
    }

    private void step(ArrayDeque<Bitmap> from, ArrayDeque<Bitmap> to) {
        if (from.isEmpty()) return;
        to.push(bitmap);
        bitmap = from.pop();
        updateButtons();
        invalidate();
    }

    /** Keeps the current picture as the state the next undo returns to. */
    private void pushUndo() {
        undoStack.push(bitmap.copy(bitmap.getConfig(), true));
        redoStack.clear();
        updateButtons();
    }

    private void updateButtons() {
        if (undoButton != null) undoButton.setEnabled(!undoStack.isEmpty());
        if (redoButton != null) redoButton.setEnabled(!redoStack.isEmpty());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        fit();
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /** Fits the picture in the view, centred. */
    private void fit() {
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        matrix.invert(inverse);
    }

    /** The picture's pixel under a point of the view. */
    private float[] toBitmap(float x, float y) {
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || working || action == Action.NONE) return false;
        fit();
        float x = event.getX(), y = event.getY();
        if (action == Action.AUTO_CLEAR) {
            if (event.getAction() == MotionEvent.ACTION_UP) autoClear(toBitmap(x, y));
            return true;
        }
        y -= distance;
        showAt(pointerImage, x, y);
        showAt(indicatorImage, x, y + distance);
        float[] point = toBitmap(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pushUndo();
                lastX = point[0];
                lastY = point[1];
                // fall through: a touch without a move still erases a dot
            case MotionEvent.ACTION_MOVE:
                eraser.setStrokeWidth(strokeWidth * inverse.mapRadius(1));
                new Canvas(bitmap).drawLine(lastX, lastY, point[0], point[1], eraser);
                lastX = point[0];
                lastY = point[1];
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (indicatorImage != null) indicatorImage.setVisibility(INVISIBLE);
                break;
        }
        return true;
    }

    private static void showAt(ImageView image, float x, float y) {
        if (image == null) return;
        image.setVisibility(VISIBLE);
        image.setX(x - image.getWidth() / 2f);
        image.setY(y - image.getHeight() / 2f);
    }

    /** Clears the tapped colour region in the background, then shows it as one undoable step. */
    private void autoClear(float[] point) {
        int px = (int) point[0], py = (int) point[1], w = bitmap.getWidth(), h = bitmap.getHeight();
        if (px < 0 || py < 0 || px >= w || py >= h) return;
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        working = true;
        if (loadingModal != null) loadingModal.setVisibility(VISIBLE);
        SdkHelper.runInBackground(() -> {
            boolean changed = floodClear(pixels, w, h, px, py);
            SdkHelper.getInstance().post(() -> {
                if (changed) {
                    pushUndo();
                    bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
                    invalidate();
                }
                working = false;
                if (loadingModal != null) loadingModal.setVisibility(INVISIBLE);
            });
        });
    }

    /**
     * Makes the 4-connected region of pixels within TOLERANCE of the pixel at (x, y) transparent.
     * Returns false when that pixel is already transparent, so nothing changes.
     */
    static boolean floodClear(int[] pixels, int w, int h, int x, int y) {
        int seed = pixels[y * w + x];
        if (Color.alpha(seed) == 0) return false;
        boolean[] seen = new boolean[pixels.length];
        int[] stack = new int[pixels.length];
        int top = 0;
        stack[top++] = y * w + x;
        seen[y * w + x] = true;
        while (top > 0) {
            int i = stack[--top], cx = i % w;
            pixels[i] = Color.TRANSPARENT;
            int[] next = {cx > 0 ? i - 1 : -1, cx < w - 1 ? i + 1 : -1, i - w, i + w};
            for (int n : next) {
                if (n >= 0 && n < pixels.length && !seen[n] && close(pixels[n], seed)) {
                    seen[n] = true;
                    stack[top++] = n;
                }
            }
        }
        return true;
    }

    private static boolean close(int a, int b) {
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((a >>> shift & 0xFF) - (b >>> shift & 0xFF)) > TOLERANCE) return false;
        }
        return true;
    }
}
