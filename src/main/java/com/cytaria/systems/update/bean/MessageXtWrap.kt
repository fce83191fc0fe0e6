package com.cytaria.systems.update.bean

/**
 * EventBus 消息（"show"、"notifi"）
 */
class MessageXtWrap private constructor(val message: String) {

    companion object {
        @JvmStatic
        fun getInstance(message: String): MessageXtWrap = MessageXtWrap(message)
    }
}
