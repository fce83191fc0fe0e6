package com.cytaria.systems.update.bean

/**
 * 更新提示信息
 */
class UpdateXtBean {
    /**
     * Numeric fields default to 0 and text fields to null when absent from the response.
     */
    var id: Int=0
    var channelName: String?=null
    var configKey: String?=null
    var configValue: String?=null
    var remark: String?=null
    var lastValues: String?=null
    var status: Int=0
    var deleted: Int=0
    var createTime: String?=null
    var updateTime: String?=null
     var appSource: String?=null
    var name: String?=null
     var type: Int=0
}
