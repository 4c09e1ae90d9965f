package com.zipoapps.permissions

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

/**
 * Stand-in for the ads SDK's permission requester: asks the system for the permissions and calls
 * back once answered. Made in the activity's onCreate, as the result launcher requires.
 */
class MultiplePermissionsRequester(activity: AppCompatActivity, val permissions: Array<String>) {
    private var onGranted: (() -> Unit)? = null
    private var onDenied: (() -> Unit)? = null
    private val launcher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        if (result.values.all { it }) onGranted?.invoke() else onDenied?.invoke()
    }

    fun request(granted: () -> Unit, denied: () -> Unit) {
        onGranted = granted
        onDenied = denied
        launcher.launch(permissions)
    }

    /** Asks without a callback. */
    fun request() {
        if (permissions.isNotEmpty()) request({}, {})
    }
}
