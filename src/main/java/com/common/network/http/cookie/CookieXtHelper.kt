package com.common.network.http.cookie

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * 内存中的 Cookie 管理，按 host 保存，进程结束即清空
 */
object CookieXtHelper {

    private val cookies = HashMap<String, MutableList<Cookie>>()

    private val jar = object : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            synchronized(this@CookieXtHelper.cookies) {
                val saved = this@CookieXtHelper.cookies.getOrPut(url.host) { mutableListOf() }
                // A new cookie replaces the stored one with the same name, domain and path.
                saved.removeAll { old ->
                    cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path }
                }
                saved.addAll(cookies)
            }
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            synchronized(cookies) {
                val saved = cookies[url.host] ?: return emptyList()
                val now = System.currentTimeMillis()
                saved.removeAll { it.expiresAt < now }
                return saved.filter { it.matches(url) }
            }
        }
    }

    /**
     * The one jar that every client shares.
     */
    fun cookieJar(): CookieJar = jar
}
