/*
 * Runs the Android runtime-permission flow for calls. A PermissionRequest always asks for camera,
 * microphone and storage, and optionally for location. It either reports onGranted at once, or
 * stores itself as the single pending request and asks the system for whatever is still missing.
 * The host must forward onRequestPermissionsResult here, where the live permission state decides
 * which one callback fires before the pending request is cleared. A second request made before the
 * result arrives replaces the first, whose callback then never fires.
 */
package com.syrorix.framework

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat

object PermissionManager {
    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
        fun onRationale()
    }

    private var pendingRequest: PermissionRequest? = null
    var requestCode = 64207

    val cameraPermissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)

    val locationPermissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)

    @JvmStatic
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Results under any other code belong to someone else and are ignored.
        if(requestCode != PermissionManager.requestCode)
            return
        if(pendingRequest != null) {
            // Permissions are re-checked live rather than read from grantResults.
            val deniedList = findDeniedPermissions(activity, pendingRequest!!.permissions)
            if (deniedList.isNotEmpty()) {
                val denied = cameraPermissions.filter { deniedList.contains(it) }
                val rationaleList = denied.map { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
                // onDenied fires once a denied camera-group permission can no longer show a
                // rationale, as after the user chose not to be asked again; otherwise onRationale
                // fires.
                if (rationaleList.any { !it })
                    pendingRequest!!.callback?.onDenied()
                else
                    pendingRequest!!.callback?.onRationale()
            } else
                pendingRequest!!.callback?.onGranted()
            pendingRequest = null
        }
    }

    private fun findDeniedPermissions(activity: Activity, list: List<String>): Array<String> {
        return list
                .filter {
                    ContextCompat.checkSelfPermission(activity, it) !=
                            PackageManager.PERMISSION_GRANTED
                }.toTypedArray()
    }

    class PermissionRequest(private val activity: Activity) {
        internal var callback: PermissionCallback? = null
        val permissions = ArrayList<String>()

        init { permissions.addAll(cameraPermissions) }

        fun setCallback(listener: PermissionCallback): PermissionRequest {
            this.callback = listener
            return this
        }
        fun addLocationPermissions(): PermissionRequest {
            permissions.addAll(locationPermissions)
            return this
        }
        fun request(fragment: Fragment?) {
            // Below Android M, permissions are granted at install, so no request is made.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                callback?.onGranted()
            else {
                if (findDeniedPermissions(activity, permissions).isEmpty())
                    callback?.onGranted()
                else {
                    // Set before asking, so that the forwarded result can find this request.
                    pendingRequest = this
                    if (fragment != null)
                        fragment.requestPermissions(findDeniedPermissions(activity, permissions), PermissionManager.requestCode)
                    else
                        ActivityCompat.requestPermissions(activity, findDeniedPermissions(activity, permissions), PermissionManager.requestCode)
                }
            }
        }
    }
}
