package com.cytaria.systems.update.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 缓存大小的显示文字
 */
object DataQCleanManager {

    /**
     * 字节数转成 B/KB/MB/GB/TB 文字，保留两位小数
     */
    fun getFormatSize(size: Long): String {
        val units = arrayOf("KB", "MB", "GB", "TB")
        if (size < 1024) {
            return "${size}B"
        }
        var value = BigDecimal(size)
        val step = BigDecimal(1024)
        var unit = 0
        value = value.divide(step)
        while (value >= step && unit < units.size - 1) {
            value = value.divide(step)
            unit++
        }
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit]
    }
}
