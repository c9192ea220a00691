// Stand-in for the qubian ad SDK (not served here).
package com.qubian.mob.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager

object RequestPermission {
  private val PERMISSIONS = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)

  fun RequestPermissionIfNecessary(activity: Activity) {
    val missing = PERMISSIONS.filter { activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
    if (missing.isNotEmpty()) activity.requestPermissions(missing.toTypedArray(), 1)
  }
}
