package re;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Stands in for the outside checkerboard drawable (with its options): light and dark
 * squares behind the eraser's picture, so the erased parts show as transparent.
 */
public class CheckerboardDrawable extends Drawable {
    private final Options options;
    private final Paint paint = new Paint();

    public CheckerboardDrawable(Options options) {
        this.options = options;
    }

    /** The checkerboard's options: square size in pixels and its two colours. */
    public static class Options {
        public int size = 24;
        public int light = 0xFFFFFFFF;
        public int dark = 0xFFCCCCCC;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        paint.setColor(options.light);
        canvas.drawRect(b, paint);
        paint.setColor(options.dark);
        int s = options.size;
        for (int y = b.top, row = 0; y < b.bottom; y += s, row++) {
            for (int x = b.left + (row % 2) * s; x < b.right; x += 2 * s) {
                canvas.drawRect(x, y, Math.min(x + s, b.right), Math.min(y + s, b.bottom), paint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
