package enums;

/** The screens that analytics events name; getID() is the screen's number in the events. */
public enum ScreenType {
    Home, INTERNET_BROADCAST, EditFace, ImageGalleryScreen, ViewSingleImageScreen, RemoveBackground,
    CameraOverlay, WatermarkScreen, SaveScreen;

    public int getID() {
        return ordinal() + 1;
    }
}
