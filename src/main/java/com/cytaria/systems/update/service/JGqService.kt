package com.cytaria.systems.update.service

import cn.jpush.android.service.JCommonService

/**
 * Empty subclass of JCommonService; the push SDK's common service runs through this app-owned
 * class.
 */
class JGqService : JCommonService() {
}
