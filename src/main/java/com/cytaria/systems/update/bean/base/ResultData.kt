package com.cytaria.systems.update.bean.base

/**
 * 接口请求结果：成功时带数据（可能为空），失败时带异常
 * 不用 sealed：调用方只判断 Success 分支，Kotlin 1.7 对 sealed 类型的不完整 when 报错
 */
abstract class ResultData<out T : Any> {

    data class Success<out T : Any>(val data: T?) : ResultData<T>()

    data class Error(val exception: Exception) : ResultData<Nothing>()
}
