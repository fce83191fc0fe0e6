package com.cytaria.systems.update.bean

/**
 * Fields left null are still part of the request object.
 */
class UpdateXtRequest {
    var channelName: String?=null
    var  configKey:String?=null
    var  appSource:String?=null
}
