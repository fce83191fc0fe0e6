package com.cytaria.systems.update.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 用 BigDecimal 做精确的加减乘除和四舍五入
 */
object ArithQUtil {

    /** 除法默认保留的小数位数 */
    private const val DEF_DIV_SCALE = 10

    fun mul(v1: Number, v2: Number): Double {
        return decimal(v1).multiply(decimal(v2)).toDouble()
    }

    fun sub(v1: Number, v2: Number): Double {
        return decimal(v1).subtract(decimal(v2)).toDouble()
    }

    /**
     * 除法，结果保留 scale 位小数（四舍五入）
     */
    fun div(v1: Number, v2: Number, scale: Int = DEF_DIV_SCALE): Double {
        require(scale >= 0) { "The scale must be a positive integer or zero" }
        return decimal(v1).divide(decimal(v2), scale, RoundingMode.HALF_UP).toDouble()
    }

    /**
     * 四舍五入到 scale 位小数
     */
    fun round(v: Number, scale: Int): Double {
        require(scale >= 0) { "The scale must be a positive integer or zero" }
        return decimal(v).setScale(scale, RoundingMode.HALF_UP).toDouble()
    }

    private fun decimal(v: Number): BigDecimal = BigDecimal(v.toString())
}
