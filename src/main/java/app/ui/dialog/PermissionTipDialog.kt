package app.ui.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import com.cytaria.systems.update.R

/**
 * Tells that a permission was refused and offers the app's settings page. Type 0: storage, which
 * the wallpaper feature needs.
 */
class PermissionTipDialog(private val activity: Activity, private val type: Int) : BaseDialog(activity) {

    override fun getLayoutId() = R.layout.dialog_permission_tip

    override fun initView() {
        if (type == 0) {
            findViewById<TextView>(R.id.tv_title).text = "存储权限未开启"
            findViewById<TextView>(R.id.tv_content).text =
                "壁纸功能需要存储权限才能读取和设置壁纸，请在设置中开启存储权限后再试。"
        }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivity(intent)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    override fun getWidthRatio() = 0.8f
}
