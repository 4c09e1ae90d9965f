package com.dorberia.dressup.models;

/** An item of the editor's bottom bar (menu or sticker option): its text and icon. */
public class BottomBar {
    private final String text;
    private final int icon;

    public BottomBar(String text, int icon) {
        this.text = text;
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }
}
