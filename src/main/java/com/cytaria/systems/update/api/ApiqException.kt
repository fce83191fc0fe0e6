package com.cytaria.systems.update.api

class ApiqException(var code: Int, override var message: String) : RuntimeException()
