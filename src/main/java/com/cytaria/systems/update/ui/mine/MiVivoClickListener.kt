package com.cytaria.systems.update.ui.mine

import android.content.Intent
import android.os.Build
import android.view.View
import com.cytaria.systems.update.util.AppQRomutils

class MiVivoClickListener(private val activity: ProtectXtActivity): View.OnClickListener {

    override fun onClick(v: View) {

        // Xiaomi and vivo checks are independent ifs; other manufacturers skip straight to the
        // delayed dialog.
        if ("Xiaomi" == activity.manufacturer) {
            AppQRomutils.goMiMainager(activity)
        }
        if ("vivo" == activity.manufacturer) {
            AppQRomutils.goVivoMainager(activity)
            // Returning here skips the delayed guide dialog for "vivo Y55" models only.
            if (Build.MODEL.contains("vivo Y55")){
                return
            }
        }

        // After 500 ms the guide dialog activity starts above the settings screen just opened.
        activity.mHandler.postDelayed(object : Runnable {
            override fun run() {
                val intent = Intent(activity, UsageXtDialogActivity::class.java)
                activity.startActivity(intent)
            }
        }, 500)
    }
}
