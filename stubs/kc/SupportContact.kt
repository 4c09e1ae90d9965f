package kc

import android.app.Activity
import android.content.Intent
import android.net.Uri
import core.AppComponent

/** Stand-in for the ads SDK's support mail: the VIP address once purchased, else the plain one. */
object SupportContact {
    @JvmStatic
    fun sendEmail(activity: Activity, email: String, vipEmail: String) {
        val to = if (AppComponent.getInstance().purchased) vipEmail else email
        activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$to")))
    }
}
