package com.cytaria.systems.update.util

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils

/**
 * 键值存储（MMKV 在这里加载不了，默认实例的值存在同名 SharedPreferences 里）
 */
object MmkvQUtil {

    private const val PREFS_NAME = "mmkv.default"

    private val prefs: SharedPreferences
        get() = Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getLong(key: String): Long = getLong(key, 0L)

    fun getLong(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)

    fun setLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }
}
