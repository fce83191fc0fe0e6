package com.cytaria.systems.update.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * 渠道号：取自清单里 application 的 meta-data “CHANNEL”
 */
object ChannelQUtil {

    private const val KEY_CHANNEL = "CHANNEL"

    /**
     * 数字形式的渠道号在 meta-data 里是 Integer，所以按对象取再转文字
     */
    @Suppress("DEPRECATION")
    fun getChannel(context: Context): String {
        return try {
            val info = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            info.metaData?.get(KEY_CHANNEL)?.toString() ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
