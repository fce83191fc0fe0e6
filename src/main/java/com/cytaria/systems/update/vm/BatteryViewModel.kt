package com.cytaria.systems.update.vm

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cytaria.systems.update.bean.BatteryXtConnectEvent

/**
 * 电池电量、温度、充电状态，来自系统电池广播
 */
class BatteryViewModel(application: Application) : AndroidViewModel(application) {

    private val batteryLiveData = MutableLiveData<BatteryXtConnectEvent>()

    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && Intent.ACTION_BATTERY_CHANGED == intent.action) {
                batteryLiveData.value = toEvent(intent)
            }
        }
    }

    init {
        // 电池广播是粘性广播，注册时就能拿到当前值
        val sticky = application.registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        if (sticky != null) {
            batteryLiveData.value = toEvent(sticky)
        }
    }

    fun getBatteryLiveData(): LiveData<BatteryXtConnectEvent> = batteryLiveData

    private fun toEvent(intent: Intent): BatteryXtConnectEvent {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
        val event = BatteryXtConnectEvent(plugged != 0, plugged)
        event.percent = if (scale > 0) level * 100 / scale else level
        event.batteryTem = (intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10).toString()
        event.batteryHealth = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
        return event
    }

    override fun onCleared() {
        super.onCleared()
        getApplication<Application>().unregisterReceiver(batteryReceiver)
    }
}
