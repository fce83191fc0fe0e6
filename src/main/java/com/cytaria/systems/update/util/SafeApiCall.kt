package com.cytaria.systems.update.util

import com.cytaria.systems.update.bean.base.ResultData
import java.io.IOException

/**
 * 执行一次接口请求，请求抛出的异常变成 ResultData.Error
 */
suspend fun <T : Any> safeApiCall(call: suspend () -> ResultData<T>): ResultData<T> {
    return try {
        call()
    } catch (e: Exception) {
        ResultData.Error(IOException("网络请求失败：" + e.message, e))
    }
}
