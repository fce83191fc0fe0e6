package app.ui.dialog.dialog.widget

import android.app.Activity
import android.widget.TextView
import app.ui.dialog.BaseDialog
import com.cytaria.systems.update.R

/**
 * Cancel-account confirmation. Step 0 is the first confirmation, step 1 the final one; sure calls
 * the listener, then closes.
 */
class CancelAccountDialog(activity: Activity, private val step: Int) : BaseDialog(activity) {

    private var agreeListener: OnAgreeListener? = null

    override fun getLayoutId() = R.layout.dialog_cancel_account

    override fun initView() {
        if (step == 0) {
            findViewById<TextView>(R.id.tv_title).text = "注销账号"
            findViewById<TextView>(R.id.tv_content).text =
                "注销账号后，将清空您在本应用中的全部数据（包括设置和使用记录），且无法恢复。是否继续注销？"
            findViewById<TextView>(R.id.tv_sure).text = "继续注销"
        } else {
            findViewById<TextView>(R.id.tv_title).text = "确定注销?"
            findViewById<TextView>(R.id.tv_content).text =
                "注销后数据将无法找回，应用将自动退出。"
            findViewById<TextView>(R.id.tv_sure).text = "确定注销"
        }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            agreeListener?.onClickAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    // Replaces any earlier listener; only one is kept.
    fun setOnAgreeListener(l: OnAgreeListener) {
        agreeListener = l
    }

    override fun getWidthRatio() = 0.8f

    interface OnAgreeListener {
        fun onClickAgree()
    }
}
