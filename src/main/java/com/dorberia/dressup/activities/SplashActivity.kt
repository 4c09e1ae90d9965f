/*
 * Loads the stickers and templates JSON off the main thread before passing initialization on to
 * the base splash activity.
 */
package com.dorberia.dressup.activities

import androidx.lifecycle.lifecycleScope
import com.dorberia.dressup.util.StickersAndTemplateDB
import com.zipoapps.premiumhelper.ui.splash.PHSplashActivity
import kc.InitResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : PHSplashActivity() {
    override fun onPremiumHelperInitialized(result: InitResult<Unit>) {
        // The base callback runs on the main thread only after loading returns; if lifecycleScope
        // is cancelled first, it is never called.
        lifecycleScope.launch(Dispatchers.IO) {
            StickersAndTemplateDB.getInstance().loadJsonFile(this@SplashActivity)
            withContext(Dispatchers.Main) {
                super@SplashActivity.onPremiumHelperInitialized(result)
            }
        }
    }
}
