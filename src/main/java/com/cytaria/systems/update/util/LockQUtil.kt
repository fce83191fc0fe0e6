package com.cytaria.systems.update.util

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.provider.Settings

/**
 * “使用情况访问权限”检查
 */
object LockQUtil {

    /**
     * 系统里有处理“使用情况访问权限”设置页的界面
     */
    fun isNoOption(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
        val list = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return list.size > 0
    }

    /**
     * 本应用已获得“使用情况访问权限”
     */
    fun isStatAccessPermissionSet(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val ops = context.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager ?: return false
        val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ops.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        } else {
            @Suppress("DEPRECATION")
            ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        }
        return mode == AppOpsManager.MODE_ALLOWED
    }
}
