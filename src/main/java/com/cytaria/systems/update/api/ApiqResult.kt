package com.cytaria.systems.update.api

data class ApiqResult<T>(val code: Int, val message: String, var data: T?) {
    fun apiData(): T? {
        if (code != 200) {
            throw ApiqException(code,message)
        }
      return  data
    }
}
