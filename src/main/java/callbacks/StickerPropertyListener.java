package callbacks;

/** Changes made in an option panel to the current sticker. */
public interface StickerPropertyListener {
    void onStickerBlurChanged(int progress);

    void onStickerAdjusted(int brightness);

    void onStickerShadowChanged(int shadow);

    void onStickerColorChanged(int color);

    void onStickerOpacityChanged(int opacity);

    void onStickerRotated(int angle);

    /** Moves the sticker by degree pixels, sideways when isHorizontal is 1, else up or down. */
    void onStickerTranslated(int degree, int isHorizontal);
}
