package com.cytaria.systems.update.bean

/**
 * Feedback type defaults to 1 when the caller does not set it.
 */
class FeedbackXtBean {
    /**
     * 反馈内容
     */
    var content: String? = null
    /**
     * 反馈类型
     */
    var feedbackType: Int = 1
    /**
     * 联系方式
     */
    var contactInformation: String? = null
    /**
     * 设备ID
     */
    var deviceId: String? = null
    /**
     * app版本号
     */
    var appVersion: String? = null
    /**
     * app来源
     */
    var appSource: String? = null
}
