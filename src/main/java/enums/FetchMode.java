package enums;

/**
 * Which items a folder read keeps: FETCH_ALL every item, SHOP_ONLY every item that is not free,
 * the others only the items of their own type.
 */
public enum FetchMode {
    FETCH_ALL(-1), SHOP_ONLY(-2), FREE_ONLY(0), AD_ONLY(1), PAID_ONLY(2);

    private final int type;

    FetchMode(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
