package com.cytaria.systems.update.util

import android.app.Activity
import android.app.AppOpsManager
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.provider.Settings

/**
 * 各机型权限检查（悬浮窗、锁屏显示、后台弹出、壁纸、电池白名单）与厂商设置页跳转
 */
object AppQRomutils {

    /** MIUI 的“锁屏显示”权限 */
    private const val OP_MI_SHOW_WHEN_LOCKED = 10020

    /** MIUI 的“后台弹出界面”权限 */
    private const val OP_MI_BACKGROUND_START = 10021

    /**
     * 悬浮窗权限是否已开启
     */
    fun checkFloatPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        return Settings.canDrawOverlays(context)
    }

    /**
     * 打开悬浮窗授权页，没有时打开应用详情页
     */
    fun requestFloatPermission(activity: Activity) {
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + activity.packageName)
        )
        startOrAppDetails(activity, intent)
    }

    /**
     * vivo 悬浮窗状态：0 已开启，1 未开启
     */
    fun getFloatPermissionStatus(context: Context): Int {
        val status = queryVivoState(
            context,
            "content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp",
            "currentlmode"
        )
        if (status != null) {
            return status
        }
        return queryVivoState(
            context,
            "content://com.vivo.permissionmanager.provider.permission/float_window_apps",
            "currentmode"
        ) ?: 1
    }

    /**
     * vivo 后台弹出界面状态：0 已开启，1 未开启
     */
    fun getvivoBgStartActivityPermissionStatus(context: Context): Int {
        return queryVivoState(
            context,
            "content://com.vivo.permissionmanager.provider.permission/start_bg_activity",
            "currentstate"
        ) ?: 1
    }

    /**
     * vivo 锁屏显示状态：0 已开启，1 未开启
     */
    fun getVivoLockStatus(context: Context): Int {
        return queryVivoState(
            context,
            "content://com.vivo.permissionmanager.provider.permission/control_locked_screen_action",
            "currentstate"
        ) ?: 1
    }

    /**
     * 小米锁屏显示权限是否已开启
     */
    fun canShowLockView(context: Context): Boolean {
        return checkMiOp(context, OP_MI_SHOW_WHEN_LOCKED)
    }

    /**
     * 小米后台弹出界面权限是否已开启
     */
    fun canBackgroundStart(context: Context): Boolean {
        return checkMiOp(context, OP_MI_BACKGROUND_START)
    }

    /**
     * 是否已加入电池优化白名单
     */
    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            ?: return false
        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }

    /**
     * 首页检查项里的机型权限（电池白名单），其余各项首页自己检查
     */
    fun isRomPermissionGranted(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        return isIgnoringBatteryOptimizations(context)
    }

    /**
     * 当前壁纸是否是本应用的动态壁纸
     */
    fun canShowBzView(context: Context): Boolean {
        return try {
            val info = WallpaperManager.getInstance(context).wallpaperInfo
            info != null && info.packageName == context.packageName
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 壁纸流程结束后，本应用的动态壁纸是否已设置成功
     */
    fun isSupported(context: Context): Boolean {
        return canShowBzView(context)
    }

    /**
     * 打开小米的应用权限编辑页，没有时打开应用详情页
     */
    fun goMiMainager(activity: Activity) {
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
        intent.setClassName(
            "com.miui.securitycenter",
            "com.miui.permcenter.permissions.PermissionsEditorActivity"
        )
        intent.putExtra("extra_pkgname", activity.packageName)
        startOrAppDetails(activity, intent)
    }

    /**
     * 打开 vivo 的应用权限管理页，没有时打开应用详情页
     */
    fun goVivoMainager(activity: Activity) {
        val intent = Intent()
        intent.setClassName(
            "com.vivo.permissionmanager",
            "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"
        )
        intent.putExtra("packagename", activity.packageName)
        if (isResolvable(activity, intent)) {
            activity.startActivity(intent)
            return
        }
        val iqoo = Intent()
        iqoo.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity")
        iqoo.putExtra("packagename", activity.packageName)
        startOrAppDetails(activity, iqoo)
    }

    private fun checkMiOp(context: Context, op: Int): Boolean {
        val ops = context.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager ?: return false
        return try {
            val method = ops.javaClass.getMethod(
                "checkOpNoThrow", Integer.TYPE, Integer.TYPE, String::class.java
            )
            val result = method.invoke(ops, op, Process.myUid(), context.packageName) as Int
            result == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 查询 vivo 权限表里本应用的一列，查不到时返回 null
     */
    private fun queryVivoState(context: Context, uri: String, column: String): Int? {
        try {
            context.contentResolver.query(
                Uri.parse(uri), null, "pkgname = ?", arrayOf(context.packageName), null
            )?.use {
                val index = it.getColumnIndex(column)
                if (it.moveToFirst() && index >= 0) {
                    return it.getInt(index)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    private fun isResolvable(context: Context, intent: Intent): Boolean {
        return context.packageManager.resolveActivity(intent, 0) != null
    }

    private fun startOrAppDetails(activity: Activity, intent: Intent) {
        if (isResolvable(activity, intent)) {
            activity.startActivity(intent)
        } else {
            val details = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.packageName)
            )
            activity.startActivity(details)
        }
    }
}
