package com.dorberia.dressup.util;

/** The sticker values last chosen (the opacity). */
public final class StickerSettings {
    private static final StickerSettings instance = new StickerSettings();
    public int opacity = 100;

    public static StickerSettings getInstance() {
        return instance;
    }
}
