package com.cytaria.systems.update.bean

/**
 * 电池信息
 * isConnected 是否插入充电器
 * percent     当前电量百分比
 * batteryTem  当前电池温度
 */
class BatteryXtConnectEvent {
    var batteryTem: String? =null
    var batteryHealth: Int =0
    var percent: Int =0
    var isConnected: Boolean =false
    var conncectType: Int =0
     /**
      * The no-argument constructor gives a disconnected event with connect type 0; temperature
      * stays null until set.
      */
     constructor():this(false)
    constructor(isConnected: Boolean):this(isConnected,0)
    constructor(  isConnected: Boolean, conncectType:Int){
        this.isConnected=isConnected
        this.conncectType=conncectType
    }

}
