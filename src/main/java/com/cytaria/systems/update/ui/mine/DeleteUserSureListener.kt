package com.cytaria.systems.update.ui.mine

import android.widget.Toast
import app.ui.dialog.DeleteUserDialog

/**
 *  确认撤销协议后 3 秒退出应用
 * */
class DeleteUserSureListener(private val parent: DeleteUserClickListener) : DeleteUserDialog.OnSureClickListener{

    override fun onClickSure() {
        Toast.makeText(
            parent.activity,
            "已撤销协议，3s后将自动退出应用",
            Toast.LENGTH_SHORT
        ).show()
        // The toast says 3s, so this delay must stay at 3000 ms to match the message.
        parent.activity.mLogoutHandler.postDelayed(
            parent.activity.mLogoutTask,
            3000
        )
    }

}
