package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import app.ui.ext.setOnClick
import com.blankj.utilcode.util.SpanUtils
import kotlinx.android.synthetic.main.dialog_delete_user.*

class DeleteUserDialog(context: Context) : BaseDialog(context) {
    var clickListener: OnSureClickListener? = null
        private set

    override fun getLayoutId() = com.cytaria.systems.update.R.layout.dialog_delete_user
    override fun initView() {
        // The listener runs before dismiss, so it still sees the dialog open; with no listener
        // set, sure only closes the dialog.
        tv_sure.setOnClick {
            clickListener?.onClickSure()
            dismiss()
        }
        tv_cancel.setOnClick {
            dismiss()
        }

        // The app name is inserted three times from resources so the text follows the app's
        // configured name.
        SpanUtils.with(tv_content)
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
            .append(context.getString(com.cytaria.systems.update.R.string.app_name))
            .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
            .append(context.getString(com.cytaria.systems.update.R.string.app_name))
            .append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
            .append(context.getString(com.cytaria.systems.update.R.string.app_name))
            .append("的服务。确定撤销?")
            .create()

    }

    // Replaces any earlier listener; only one is kept.
    fun setOnSureClickListener(onClickListen: OnSureClickListener) {
        clickListener = onClickListen
    }

    override fun getWidthRatio() = 0.8f

    override fun getEnterAnim(): AnimatorSet? = null

    override fun getExitAnim(): AnimatorSet? = null

    interface OnSureClickListener {
        fun onClickSure()
    }

}
