package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

import stickers.StickerItem;

/**
 * Stands in for the sticker library's StickerView (the app's own copy of it): a FrameLayout whose
 * children (the background picture) are drawn under its stickers. Each sticker is drawn with its
 * matrix, the list in reverse (the first on top) after setSetReverse(true). The current sticker
 * shows a border and a delete icon at its top-left corner while the controls are visible. A tap
 * selects the sticker under the finger, a second quick tap resets it, a tap beside every sticker is
 * left to the screen.
 */
public class StickerView extends FrameLayout {

    /** The view's listener (the editor). */
    public interface OnStickerOperationListener {
        void onStickerAdded(StickerItem sticker);

        /** The sticker was removed from this position. */
        void onStickerChanged(int position, StickerItem sticker);

        /** Its delete icon was tapped; the removal follows. */
        void onStickerDeleted(StickerItem sticker);

        /** The sticker was tapped and is now the current one. */
        void onStickerEditEnded(StickerItem sticker);

        /** The sticker was tapped twice quickly. */
        void onStickerTap(StickerItem sticker);

        /** A tap hit no sticker. */
        void onStickerSelectionCleared();

        /** The last sticker was removed. */
        void onStickerCleared();
    }

    /** The tag of the sticker last put in by a replace. */
    public static String replacedTag;
    public final ArrayList<StickerItem> stickers = new ArrayList<>();
    /** The current sticker. */
    public StickerItem handlingSticker;
    public OnStickerOperationListener onStickerOperationListener;
    /** Set while the history replays or an add/remove is already recorded: the listener skips recording. */
    public boolean skipRecording;
    /** Draws the current sticker's border. */
    public boolean showBorder;
    private boolean reverse;
    private boolean controlsVisible = true;
    private String stringBackground;
    private String imageRes;
    private Integer childColor;
    private StickerItem touched;
    private boolean deleteTouched;
    private StickerItem lastTapped;
    private long lastTapTime;
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius = 12 * getResources().getDisplayMetrics().density;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setSetReverse(boolean reverse) {
        this.reverse = reverse;
        invalidate();
    }

    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
        invalidate();
    }

    public void setHandlingSticker(StickerItem sticker) {
        handlingSticker = sticker;
        invalidate();
    }

    public StickerItem getCurrentSticker() {
        return handlingSticker;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /** Shows the current sticker's controls, or with false drops the selection. */
    public void showSelection(boolean show) {
        if (!show) {
            handlingSticker = null;
        }
        invalidate();
    }

    /**
     * Adds the sticker as the current one. A sticker never placed is placed first (once the view
     * has its size): position 0 fits it to the view (a template layer), any other centres it at
     * half that size.
     */
    public void addSticker(int position, StickerItem sticker) {
        if (sticker.savedMatrix == null && (getWidth() == 0 || getHeight() == 0)) {
            // Not laid out yet: the sticker is added once the view has its size.
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    if (getWidth() > 0 && getHeight() > 0) {
                        removeOnLayoutChangeListener(this);
                        addSticker(position, sticker);
                    }
                }
            });
            return;
        }
        if (sticker.savedMatrix == null) {
            float scale = Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight());
            if (position != 0) {
                scale /= 2;
            }
            sticker.matrix.setScale(scale, scale);
            sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
            sticker.saveMatrix(sticker.matrix);
        }
        stickers.add(sticker);
        handlingSticker = sticker;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    public void remove(StickerItem sticker) {
        int position = stickers.indexOf(sticker);
        if (position < 0) {
            return;
        }
        stickers.remove(position);
        if (handlingSticker == sticker) {
            handlingSticker = null;
        }
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerChanged(position, sticker);
            if (stickers.isEmpty()) {
                onStickerOperationListener.onStickerCleared();
            }
        }
        invalidate();
    }

    /** Moves the sticker at index to to index from (for neighbours, a swap). */
    public void swapLayers(int from, int to) {
        if (from >= 0 && to >= 0 && from < stickers.size() && to < stickers.size()) {
            stickers.add(from, stickers.remove(to));
            invalidate();
        }
    }

    /** Flips the sticker about its centre: 1 horizontally, 2 vertically. */
    public void flip(int direction, StickerItem sticker) {
        PointF c = new PointF();
        sticker.getCenterPoint(c);
        sticker.matrix.preScale(direction == 1 ? -1 : 1, direction == 1 ? 1 : -1, c.x, c.y);
        invalidate();
    }

    public String getStringBackground() {
        return stringBackground;
    }

    public void setStringBackground(String path) {
        stringBackground = path;
    }

    public void setImageRes(String path) {
        imageRes = path;
    }

    public Integer getChildColor() {
        return childColor;
    }

    /** Tints the background picture (the child image views); null clears the tint. */
    public void setChildColor(Integer color) {
        childColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ImageView) {
                ImageView child = (ImageView) getChildAt(i);
                if (color == null) {
                    child.clearColorFilter();
                } else {
                    child.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view is resized about its centre: the stickers keep their place on screen.
        if (oldw > 0 && oldh > 0) {
            for (StickerItem s : stickers) {
                s.matrix.postTranslate((w - oldw) / 2f, (h - oldh) / 2f);
                if (s.savedMatrix != null) {
                    s.savedMatrix.postTranslate((w - oldw) / 2f, (h - oldh) / 2f);
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (int i = 0; i < stickers.size(); i++) {
            stickers.get(reverse ? stickers.size() - 1 - i : i).draw(canvas);
        }
        if (controlsVisible && handlingSticker != null && stickers.contains(handlingSticker)) {
            float[] p = corners(handlingSticker);
            if (showBorder) {
                border.setColor(Color.WHITE);
                for (int i = 0; i < 8; i += 2) {
                    canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], border);
                }
            }
            border.setColor(Color.RED);
            canvas.drawCircle(p[0], p[1], iconRadius, border);
            border.setColor(Color.WHITE);
            canvas.drawLine(p[0] - iconRadius / 2, p[1] - iconRadius / 2, p[0] + iconRadius / 2, p[1] + iconRadius / 2, border);
            canvas.drawLine(p[0] - iconRadius / 2, p[1] + iconRadius / 2, p[0] + iconRadius / 2, p[1] - iconRadius / 2, border);
        }
    }

    private static float[] corners(StickerItem s) {
        float[] p = {0, 0, s.getWidth(), 0, s.getWidth(), s.getHeight(), 0, s.getHeight()};
        s.matrix.mapPoints(p);
        return p;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touched = null;
            deleteTouched = controlsVisible && handlingSticker != null && stickers.contains(handlingSticker)
                    && Math.hypot(x - corners(handlingSticker)[0], y - corners(handlingSticker)[1]) <= iconRadius;
            for (int i = 0; i < stickers.size() && !deleteTouched && touched == null; i++) {
                StickerItem s = stickers.get(reverse ? i : stickers.size() - 1 - i);
                if (s.contains(x, y)) {
                    touched = s;
                }
            }
            if (!deleteTouched && touched == null) {
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerSelectionCleared();
                }
                return false;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (deleteTouched) {
                StickerItem s = handlingSticker;
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerDeleted(s);
                }
                boolean replaying = skipRecording;
                skipRecording = true;
                remove(s);
                skipRecording = replaying;
            } else if (touched != null) {
                handlingSticker = touched;
                invalidate();
                boolean second = touched == lastTapped && event.getEventTime() - lastTapTime < ViewConfiguration.getDoubleTapTimeout();
                lastTapped = second ? null : touched;
                lastTapTime = event.getEventTime();
                if (onStickerOperationListener != null) {
                    if (second) {
                        onStickerOperationListener.onStickerTap(touched);
                    } else {
                        onStickerOperationListener.onStickerEditEnded(touched);
                    }
                }
            }
        }
        return true;
    }
}
