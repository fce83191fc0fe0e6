package com.cytaria.systems.update.bean

/**
 * 一个应用的缓存信息
 * packageName 包名
 * cacheSize   缓存大小（字节）
 */
class CacheXtInfo(
    var packageName: String? = null,
    var cacheSize: Long = 0L
)
