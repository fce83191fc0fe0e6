package com.cytaria.systems.update.util

import android.os.SystemClock
import android.view.View

/**
 * 防重复点击
 */
object RxUtils {

    /** 两次有效点击之间的最短间隔 */
    private const val CLICK_INTERVAL_MS = 1000L

    /**
     * 点击后 1 秒内的再次点击不响应
     */
    fun doubleClick(view: View, onEvent: OnEvent) {
        var lastClickTime = -1L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (lastClickTime < 0 || now - lastClickTime >= CLICK_INTERVAL_MS) {
                lastClickTime = now
                onEvent.onEventClick()
            }
        }
    }

    interface OnEvent {
        fun onEventClick()
    }
}
