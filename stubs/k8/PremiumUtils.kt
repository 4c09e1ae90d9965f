package k8

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import core.AppComponent

/**
 * Stand-in for the ads SDK's premium and interstitial calls: no ad is shown, the offering can't
 * be bought, and the purchase state is the SDK object's (unpaid unless a test sets it).
 */
object PremiumUtils {
    @JvmStatic
    fun showInterstitialAd(activity: Activity) {}

    @JvmStatic
    fun hasActivePurchase() = AppComponent.getInstance().purchased

    @JvmStatic
    fun canExit(activity: Activity) = true

    @JvmStatic
    fun showPremiumOffering(activity: Activity, source: String) {
        AlertDialog.Builder(activity).setTitle("Premium")
            .setMessage("Purchases are not available in this build.")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
