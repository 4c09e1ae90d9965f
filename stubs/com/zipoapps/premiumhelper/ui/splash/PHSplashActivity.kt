package com.zipoapps.premiumhelper.ui.splash

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kc.InitResult

/**
 * Stand-in for the ads SDK's splash: it starts at once and then opens the activity that the
 * manifest names in the application's "main_activity" meta-data.
 */
open class PHSplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPremiumHelperInitialized(InitResult(Unit))
    }

    open fun onPremiumHelperInitialized(result: InitResult<Unit>) {
        val info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        val main = info.metaData.getString("main_activity")!!
        startActivity(Intent().setClassName(this, main))
        finish()
    }
}
