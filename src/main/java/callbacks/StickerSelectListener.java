package callbacks;

import stickers.StickerItem;

/** A sticker chosen in the layers list. */
public interface StickerSelectListener {
    void onStickerSelected(StickerItem sticker);
}
