package com.cytaria.systems.update.api

const val IS_DEBUG = false
const val NEW_URL = 2
fun getHost(which: Int): String {
    lateinit var host: String
    when (which) {
        2 -> {
            host = System.getProperty("app.api.host", "http://app-api.example/")
        }
    }
    return host
}
