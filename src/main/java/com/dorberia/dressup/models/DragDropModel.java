/*
 * Holds a sticker for drag-and-drop lists. It caches the sticker's name at construction and caches
 * its drawable only when it is a StickerNode; for any other sticker the image stays null until
 * setImg supplies one.
 */
package com.dorberia.dressup.models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import stickers.StickerNode;
import stickers.StickerItem;

public class DragDropModel {
    StickerItem sticker;
    Drawable img;
    String name;
    Context context;

    public DragDropModel(StickerItem sticker,Context context) {
        this.sticker = sticker;
        this.context = context;
        name = sticker.name;
        if(sticker instanceof StickerNode) {
            img = sticker.getDrawable();
        }
    }

    public StickerItem getSticker() {
        return sticker;
    }


    public Drawable getImg() {
        return img;
    }

    public String getName(){
        return name;
    }

    public void setImg(Drawable img) {
        this.img = img;
    }
}
