package com.cytaria.systems.update.api

import com.common.network.http.cookie.CookieXtHelper
import okhttp3.OkHttpClient

/**
 * Retrofit管理类
 */
class RetrofitqClient(hostType: Int) : BaseqRetrofitClient() {

    /**
     * Built on first access, so the host type is applied once per client.
     */
    val service: ApiqService by lazy {
        getService(ApiqService::class.java, hostType)
    }

    /**
     * Every client from this class shares the cookie jar from CookieXtHelper.
     */
    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.cookieJar(CookieXtHelper.cookieJar())
    }
}
