package com.cytaria.systems.update.ui.mine

import app.ui.dialog.DeleteUserDialog
import com.cytaria.systems.update.util.RxUtils
import com.umeng.analytics.MobclickAgent

/**
 *  撤销协议
 * */
class DeleteUserClickListener(val activity: ProtectXtActivity) : RxUtils.OnEvent {

    override fun onEventClick() {
        MobclickAgent.onEvent(activity,"cxxy")
        // Created lazily once per activity and reused on later clicks.
        if (activity.deleteUserDialog == null) {
            activity.deleteUserDialog = DeleteUserDialog(activity)
        }
        // Rebinding the sure-listener each time keeps it pointing at this handler even when the
        // dialog is reused.
        activity.deleteUserDialog!!.setOnSureClickListener(DeleteUserSureListener(this))
        activity.deleteUserDialog!!.show()
    }

}
