package callbacks;

/** A layer moved in the layers list, from one position to the next. */
public interface StickerOrderListener {
    void onStickerResized(int from, int to);
}
