package k8

import android.app.Activity

/** Stand-in for the ads SDK's navigation hook and watermark check (a purchase check). */
object AppUtils {
    @JvmStatic
    fun onNavigate(activity: Activity) = PremiumUtils.showInterstitialAd(activity)

    @JvmStatic
    fun isWatermarkRemoved() = PremiumUtils.hasActivePurchase()
}
