package stickers;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.dorberia.dressup.util.SdkHelper;
import com.xiaopo.flying.sticker.StickerView;

/** A picture sticker (template foreground, face, dress or sticker); path is where it came from. */
public class StickerNode extends StickerItem {
    public final Drawable drawable;
    public final String path;
    public String tag;
    public int style;
    public int positionType;
    public int layerType;

    public StickerNode(Drawable drawable, String path, String name) {
        this.drawable = drawable;
        this.path = path;
        this.name = name;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Loads the picture (a path, Uri or Bitmap) synchronously, so off the main thread, and adds it
     * to the view on the UI thread at the given position (StickerView.addSticker). False when it can't load.
     */
    public static boolean load(StickerView view, Object model, String name, int position) {
        try {
            Bitmap bitmap = Glide.with(view.getContext().getApplicationContext()).asBitmap().load(model).submit().get();
            StickerNode node = new StickerNode(new BitmapDrawable(view.getResources(), bitmap), String.valueOf(model), name);
            SdkHelper.getInstance().runOnUiThread(() -> view.addSticker(position, node));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
