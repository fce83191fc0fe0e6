package com.cytaria.systems.update.ui.mine

import android.view.View
import app.ui.dialog.PermissionTipDialog
import com.gzh.base.YSky
import lib.permission.core.base.callback.PermissionCallback
import lib.permission.core.base.bean.Permission
import lib.permission.core.base.bean.Permissions
import lib.permission.core.base.PermissionRequester

/**
 * Click handler that checks storage read permission before opening the wall screen; a denial shows
 * a tip dialog instead.
 */
class StoragePermissionClickListener(val activity:ProtectXtActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        var permissions = Permissions.build("android.permission.READ_EXTERNAL_STORAGE")
        PermissionRequester.getInstance().checkAndRequestPermissions(permissions, object : PermissionCallback {
            override fun onAllPermissionOk(allPermissions: Array<Permission>) {
                // Runs only when every requested permission is granted; the false argument is
                // passed through as shown.
                YSky.showYWallWgX1(activity, false)
            }
            override fun onPermissionDenied(deniedPermissions: Array<Permission>) {
                // Any denied permission lands here, so the screen is never opened without the
                // grant.
                PermissionTipDialog(activity, 0).show()
            }
        })
    }
}
