package callbacks;

/** Told when the stickers sheet closes. */
public interface SheetDismissListener {
    void onSheetDismissed();
}
