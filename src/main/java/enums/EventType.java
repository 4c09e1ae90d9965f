package enums;

/** Kind of an analytics event: a screen shown, a button pressed or a dialog answered. */
public enum EventType {
    SCREEN, BTN, DIALOG
}
