/*
 * Checks and requests the storage-read and camera permissions together; a context counts as
 * granted only when both are held. The request helper calls its callback immediately only when
 * both are already held. Otherwise it requests both and returns without calling it, so the
 * activity must handle the outcome in its permission result callback using the same request code.
 */
package kg.yaros.officetime.helpers

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

fun Context.isCameraAndStorageGrantedPermissions(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

fun Activity.requestReadExternalPermissionAndDo(requestCode: Int, onSuccessPermissions: () -> Unit) {
    if (!isCameraAndStorageGrantedPermissions()) {
        ActivityCompat.requestPermissions(this, arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ), requestCode)
    }
    else { onSuccessPermissions() }
}
