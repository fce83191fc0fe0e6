package com.cytaria.systems.update.bean

/**
 * 隐私协议配置对象
 * @property protocolType Int?
 * @property protocolUrl String?
 * @property appSource String?
 * @property channel String?
 */
class AgreementXtConfig {
    /**
     * 协议类型
     */
     var protocolType: Int? = null
    /**
     * 协议地址
     */
    var protocolUrl: String? = null
    /**
     * 来源
     */
    var appSource: String? = null
    /**
     * 渠道
     */
    var channel: String? = null
}
