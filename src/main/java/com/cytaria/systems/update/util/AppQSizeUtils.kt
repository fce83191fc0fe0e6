package com.cytaria.systems.update.util

/**
 * 版本号比较
 */
object AppQSizeUtils {

    /**
     * 服务器版本比当前版本新时返回 true，按“.”分段逐段比较数字，例如 1.0.9 < 1.0.10
     */
    fun isUpdata(current: String, server: String): Boolean {
        val currentParts = current.trim().split(".")
        val serverParts = server.trim().split(".")
        val size = maxOf(currentParts.size, serverParts.size)
        for (i in 0 until size) {
            val c = partValue(currentParts.getOrNull(i))
            val s = partValue(serverParts.getOrNull(i))
            if (s != c) {
                return s > c
            }
        }
        return false
    }

    /** 取一段开头的数字，缺少或不是数字时当作 0 */
    private fun partValue(part: String?): Long {
        return part?.trim()?.takeWhile { it.isDigit() }?.toLongOrNull() ?: 0L
    }
}
