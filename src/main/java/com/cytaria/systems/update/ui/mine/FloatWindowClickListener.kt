package com.cytaria.systems.update.ui.mine

import android.content.Intent
import android.os.Build
import android.view.View
import com.cytaria.systems.update.util.AppQRomutils

class FloatWindowClickListener(private val activity: ProtectXtActivity): View.OnClickListener {
    override fun onClick(v: View) {
        // Exact, case-sensitive match against the manufacturer string held by the activity.
        if ("vivo" == activity.manufacturer) {
            AppQRomutils.goVivoMainager(activity)
            // On models whose name contains "vivo Y55" the flow stops after opening the vivo
            // manager, so no follow-up dialog is posted.
            if (Build.MODEL.contains("vivo Y55")){
                return
            }
        }else{
            AppQRomutils.requestFloatPermission(activity)
        }
        // The 500 ms delay lets the settings screen open first, so the guide dialog starts on top
        // of it.
        activity.mHandler.postDelayed(object : Runnable {
            override fun run() {
                val intent = Intent(activity, UsageXtDialogActivity::class.java)
                activity.startActivity(intent)
            }
        }, 500)
    }
}
