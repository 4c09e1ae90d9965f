package callbacks;

import stickers.StickerItem;

/** The end of editing a sticker: back to its options. */
public interface StickerEditListener {
    void onStickerEditEnded(StickerItem sticker);

    void onPanelDismissed();
}
