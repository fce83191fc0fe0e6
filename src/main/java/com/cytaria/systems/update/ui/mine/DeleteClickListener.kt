package com.cytaria.systems.update.ui.mine

import app.ui.dialog.dialog.widget.CancelAccountDialog
import com.cytaria.systems.update.util.RxUtils

/**
 *  注销账号
 * */
class DeleteClickListener(val activity: ProtectXtActivity) : RxUtils.OnEvent {

    override fun onEventClick() {
        // The dialog is created once and kept on the activity, so repeated clicks reuse the same
        // instance.
        if (activity.unRegistAccountDialog == null) {
            activity.unRegistAccountDialog = CancelAccountDialog(activity, 0)
        }
        // The listener is set again on every click, so a reused dialog always calls back through
        // this handler.
        activity.unRegistAccountDialog!!.setOnAgreeListener(DeleteAgreeListener(this))
        activity.unRegistAccountDialog!!.show()
    }
}
