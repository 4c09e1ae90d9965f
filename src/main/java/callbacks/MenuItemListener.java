package callbacks;

/** Clicks of the editor's bottom menu, by the item's text. */
public interface MenuItemListener {
    void onMenuItemSelected(String menuName);
}
