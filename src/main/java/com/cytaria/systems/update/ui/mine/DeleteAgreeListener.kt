package com.cytaria.systems.update.ui.mine

import app.ui.dialog.dialog.widget.CancelAccountDialog

/**
 *  同意后进入注销账号的下一步确认
 * */
class DeleteAgreeListener(val parent: DeleteClickListener) : CancelAccountDialog.OnAgreeListener{

    override fun onClickAgree() {
        // Agreeing here only moves on to the second confirmation step; the account is not yet
        // cancelled.
        parent.activity.showUnRegistAccoutTwo()
    }

}
