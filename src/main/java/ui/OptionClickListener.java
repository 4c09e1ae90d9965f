package ui;

import stickers.StickerItem;

/** What a sticker option asks of the editor besides property changes: the reset. */
public interface OptionClickListener {
    /** Puts the sticker back at its saved placement. */
    void restoreStickerMatrix(StickerItem sticker);
}
