package ads;

/** Stands in for the ads SDK's interstitial dismiss callback. */
public interface AdDismissListener {
    void onAdDismissed(boolean isClicked);
}
