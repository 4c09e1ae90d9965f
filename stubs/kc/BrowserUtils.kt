package kc

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Stand-in for the ads SDK's link opener: a plain browser intent. */
object BrowserUtils {
    @JvmStatic
    fun openUrl(activity: Activity, url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
