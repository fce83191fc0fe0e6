package com.cytaria.systems.update.ui.mine

import android.content.Intent
import android.os.Build
import android.view.View
import com.cytaria.systems.update.util.AppQRomutils

class MiVivoRetryClickListener(private val activity: ProtectXtActivity): View.OnClickListener {

    override fun onClick(v: View) {
        // Without braces only the goMiMainager call is conditional; the vivo check below always
        // runs.
        if ("Xiaomi" == activity.manufacturer)
            AppQRomutils.goMiMainager(activity)
        if ("vivo" == activity.manufacturer) {
            AppQRomutils.goVivoMainager(activity)
            // "vivo Y55" models return early, so no guide dialog follows the manager screen.
            if (Build.MODEL.contains("vivo Y55")){
                return
            }
        }

        // Same 500 ms delayed guide dialog as the first attempt, shown after the settings screen.
        activity.mHandler.postDelayed(object : Runnable {
            override fun run() {
                val intent = Intent(activity, UsageXtDialogActivity::class.java)
                activity.startActivity(intent)
            }
        }, 500)
    }
}
