package navigation;

/** A screen of tabs that a page can move on to the next tab. */
public interface TabNavigator {
    void selectNextTab();
}
