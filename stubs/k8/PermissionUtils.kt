/*
 * Chooses storage permissions by API level (media images from 33), treats them as held only when
 * every one is granted, and otherwise asks through the requester.
 */
package k8

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.zipoapps.permissions.MultiplePermissionsRequester

/** Stand-in for the ads SDK's permission helpers. */
object PermissionUtils {
    @JvmStatic
    fun getStoragePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= 33) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @JvmStatic
    fun getRequiredPermissions() = getStoragePermissions()

    @JvmStatic
    fun hasPermissions(context: Context, permissions: Array<String>) = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    /** Runs [onGranted] at once when held, else asks through [requester]. */
    @JvmStatic
    fun requestPermission(
        activity: AppCompatActivity, requester: MultiplePermissionsRequester, rationale: Int,
        onGranted: () -> Unit, onDenied: () -> Unit
    ) {
        if (hasPermissions(activity, requester.permissions)) onGranted() else requester.request(onGranted, onDenied)
    }
}
