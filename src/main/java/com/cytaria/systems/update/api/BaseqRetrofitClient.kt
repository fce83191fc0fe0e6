package com.cytaria.systems.update.api

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.cytaria.systems.update.util.ChannelQUtil
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit基类：公共请求头、超时和Gson解析
 */
abstract class BaseqRetrofitClient {

    companion object {
        private const val TIME_OUT = 15L
    }

    /**
     * Headers sent with every request: app version, channel and JSON content type.
     */
    private fun commonHeaders(): Map<String, Any> = mapOf(
        "appVersion" to AppUtils.getAppVersionName(),
        "channel" to ChannelQUtil.getChannel(Utils.getApp()),
        "Content-Type" to "application/json"
    )

    private fun buildClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .addInterceptor(HttpqCommonInterceptor(commonHeaders()))
        // Subclasses add their own settings last, just before the client is built.
        handleBuilder(builder)
        return builder.build()
    }

    /**
     * 子类可按需追加 OkHttp 配置
     */
    open fun handleBuilder(builder: OkHttpClient.Builder) {
    }

    fun <S> getService(serviceClass: Class<S>, hostType: Int): S {
        return Retrofit.Builder()
            .client(buildClient())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(getHost(hostType))
            .build()
            .create(serviceClass)
    }
}
