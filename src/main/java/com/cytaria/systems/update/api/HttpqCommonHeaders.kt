package com.cytaria.systems.update.api

import okhttp3.Request

/**
 * Copies the request and sets every entry of headMap as a header (a later value replaces an
 * earlier header of the same name).
 */
fun Request.getCommonHeaders(headMap: Map<String, Any>): Request.Builder {
    val builder = newBuilder()
    for ((name, value) in headMap) {
        builder.header(name, value.toString())
    }
    return builder
}
