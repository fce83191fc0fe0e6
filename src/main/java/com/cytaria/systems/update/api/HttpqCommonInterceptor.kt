package com.cytaria.systems.update.api

import androidx.annotation.RequiresApi
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * Retrofit公用参数配置
 */
class HttpqCommonInterceptor(private val headMap: Map<String, Any>) : Interceptor {
    companion object {
        const val TAG = "okhttp"
    }

    @RequiresApi(19)
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
            .run {
                this.getCommonHeaders(headMap)
            }
            .build()
        // The body is read fully into a string here because an OkHttp body can be consumed only
        // once; the response is rebuilt below with that string.
        val response = chain.proceed(request)
        val retString = response?.body?.string() ?: ""
        // Parsing only logs malformed JSON; the response is still returned unchanged.
        try {
            JSONObject(retString)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return response.newBuilder().body(
            ResponseBody.create(
                null,
                retString
            )
        )
            .build()
    }
}
