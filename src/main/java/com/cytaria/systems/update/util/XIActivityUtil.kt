package com.cytaria.systems.update.util

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * 记录打开过的界面，注销时一起关闭
 */
enum class XIActivityUtil {
    INSTANCE;

    private val activities = mutableListOf<WeakReference<Activity>>()

    fun addActivity(activity: Activity) {
        activities.removeAll { it.get() == null }
        activities.add(WeakReference(activity))
    }

    /**
     * 关闭所有还没有关闭的界面，然后清空记录
     */
    fun popAllActivity() {
        for (ref in activities.toList()) {
            val activity = ref.get()
            if (activity != null && !activity.isFinishing) {
                activity.finish()
            }
        }
        activities.clear()
    }
}
