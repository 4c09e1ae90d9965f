package core

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.zipoapps.premiumhelper.ui.rate.RateBarDialog
import remoteconfig.RemoteConfigSettings

/**
 * Stand-in for the premium/ads SDK's main object. No ad is shown and nothing is ever purchased:
 * the purchase state stays unpaid unless a test sets [purchased] itself.
 */
class AppComponent private constructor() {
    @JvmField val settings = Settings()
    @JvmField val remoteSettings = RemoteConfigSettings()
    @JvmField val configuration = remoteSettings
    @JvmField val rateHelper = RateHelper()
    @JvmField var purchased = false
    @JvmField var appStartIgnored = false

    fun ignoreNextAppStart() {
        appStartIgnored = true
    }

    fun isPersonalizedAdsAvailable() = true

    /** The consent form of the SDK; the stand-in shows a plain dialog. */
    suspend fun showPrivacyOptions(activity: Activity, onDone: (() -> Unit)?) {
        AlertDialog.Builder(activity).setTitle("Personalized ads")
            .setMessage("No ads are shown in this build.")
            .setPositiveButton(android.R.string.ok) { _, _ -> onDone?.invoke() }
            .show()
    }

    class Settings {
        private val values = HashMap<String, Any?>()

        fun put(value: Any?, key: String) {
            values[key] = value
        }

        fun get(key: String) = values[key]
    }

    class RateHelper {
        fun showRateDialog(fm: FragmentManager, theme: Int, source: String?, onDone: (() -> Unit)?) {
            RateBarDialog().show(fm, "RATE_DIALOG")
        }
    }

    companion object {
        private val instance = AppComponent()

        @JvmStatic
        fun getInstance() = instance

        fun getComponent() = instance
    }
}
