package com.cytaria.systems.update.ui.mine

import android.content.Intent
import android.provider.Settings
import com.cytaria.systems.update.util.RxUtils

class UsageAccessListener(private val activity: ProtectXtActivity): RxUtils.OnEvent {
    override fun onEventClick() {
        // Opens the system usage-access settings; the result comes back with
        // RESULT_ACTION_USAGE_ACCESS_SETTINGS as the request code.
        val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
        activity.startActivityForResult(
            intent,
            activity.RESULT_ACTION_USAGE_ACCESS_SETTINGS
        )
        // The 500 ms delay lets the settings screen come up before the guide dialog is layered
        // over it.
        activity.mHandler.postDelayed(object : Runnable {
            override fun run() {
                val intent = Intent(activity, UsageXtDialogActivity::class.java)
                activity.startActivity(intent)
            }
        }, 500)
    }
}
