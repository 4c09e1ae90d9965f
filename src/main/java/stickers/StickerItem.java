package stickers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A sticker of the editor's sticker view: its picture drawn with its matrix and its look (opacity,
 * colour, brightness, shadow, blur). savedMatrix is the placement it returns to when reset or
 * added again.
 */
public abstract class StickerItem {
    private static int count;

    /** Unique per sticker: the layers list finds the sticker's row by it. */
    public final String label = "sticker_" + (++count);
    public String name = "";
    public final Matrix matrix = new Matrix();
    public Matrix savedMatrix;
    public final Matrix rotationMatrix = new Matrix();
    public final float[] matrixValues = new float[9];
    public int rotation;
    public float angle;
    public int scale = 100;
    public boolean scaleChanged;
    /** 0 is no tint. */
    public int color;
    /** 0 (invisible) to 100. */
    public int opacity = 100;
    public int shadow;
    public int blur;
    /** -100 to 100, 0 is unchanged. */
    public int brightness;
    public boolean isRestored;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public abstract Drawable getDrawable();

    public int getWidth() {
        return getDrawable().getIntrinsicWidth();
    }

    public int getHeight() {
        return getDrawable().getIntrinsicHeight();
    }

    public void setMatrix(Matrix m) {
        matrix.set(m);
    }

    public void saveMatrix(Matrix m) {
        savedMatrix = new Matrix(m);
    }

    /** Alpha 0-255, kept as the opacity. */
    public void setAlpha(int alpha) {
        opacity = Math.round(alpha / 2.55f);
    }

    public int getShadow() {
        return shadow;
    }

    public void setShadow(int shadow) {
        this.shadow = shadow;
    }

    /** The centre in the sticker's own coordinates. */
    public void getCenterPoint(PointF point) {
        point.set(getWidth() / 2f, getHeight() / 2f);
    }

    /** Brings the paint in line with the look fields. */
    public void refresh() {
        paint.setAlpha(opacity * 255 / 100);
        ColorMatrix cm = new ColorMatrix();
        if (color != 0) {
            cm.setScale((color >> 16 & 0xff) / 255f, (color >> 8 & 0xff) / 255f, (color & 0xff) / 255f, 1);
        }
        float b = brightness * 2.55f;
        cm.postConcat(new ColorMatrix(new float[]{1, 0, 0, 0, b, 0, 1, 0, 0, b, 0, 0, 1, 0, b, 0, 0, 0, 1, 0}));
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        if (shadow > 0) {
            paint.setShadowLayer(shadow, shadow / 2f, shadow / 2f, 0x99000000);
        } else {
            paint.clearShadowLayer();
        }
    }

    public void draw(Canvas canvas) {
        refresh();
        canvas.save();
        canvas.concat(matrix);
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (blur > 0) {
                // Blur: drawn from a copy shrunk by 1 + blur, smoothed when scaled back up.
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / (1 + blur)),
                        Math.max(1, bitmap.getHeight() / (1 + blur)), true);
            }
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        } else {
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.setAlpha(paint.getAlpha());
            drawable.setColorFilter(paint.getColorFilter());
            drawable.draw(canvas);
        }
        canvas.restore();
    }

    /** Whether the view point (x, y) falls on a visible pixel of the sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        if (p[0] < 0 || p[1] < 0 || p[0] >= getWidth() || p[1] >= getHeight()) {
            return false;
        }
        if (getDrawable() instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) getDrawable()).getBitmap();
            return (b.getPixel((int) (p[0] * b.getWidth() / getWidth()), (int) (p[1] * b.getHeight() / getHeight())) >>> 24) != 0;
        }
        return true;
    }
}
