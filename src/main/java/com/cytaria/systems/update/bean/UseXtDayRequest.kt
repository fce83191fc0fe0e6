package com.cytaria.systems.update.bean

/**
 * The WxUnionid name is kept as written.
 */
class UseXtDayRequest {
     var appSource: String? = null
     var  WxUnionid:String?=null
}
