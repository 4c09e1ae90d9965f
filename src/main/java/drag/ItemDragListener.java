package drag;

import callbacks.StickerOrderListener;

/** Drags of the layers list: a row moved by one place reorders the stickers the same way. */
public interface ItemDragListener<T> extends StickerOrderListener {
    default void onItemDragged(int previousPosition, int newPosition, T item) {
        onStickerResized(previousPosition, newPosition);
    }
}
