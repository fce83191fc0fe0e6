package com.common.base.base.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.cytaria.systems.update.R

/**
 * 版本更新弹窗：mustUpdate 为 "1" 时强制更新，不能关闭
 */
class VersionDialog(
    private val activity: Activity,
    versionId: String?,
    versionBody: String?,
    private val downloadUrl: String?,
    mustUpdate: String?
) : Dialog(activity) {

    private val mustUpdate = mustUpdate == "1"

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_version)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(
            (activity.resources.displayMetrics.widthPixels * 0.8).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A forced update cannot be closed by back, an outside tap or the close control.
        setCancelable(!this.mustUpdate)
        setCanceledOnTouchOutside(!this.mustUpdate)
        findViewById<TextView>(R.id.tv_version_name)!!.text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.tv_version_body)!!.text = versionBody
        findViewById<View>(R.id.iv_close)!!.apply {
            visibility = if (this@VersionDialog.mustUpdate) View.GONE else View.VISIBLE
            setOnClickListener { dismiss() }
        }
        findViewById<View>(R.id.tv_update)!!.setOnClickListener { download() }
    }

    /**
     * Opens the download address in the browser; an optional update then closes the dialog.
     */
    private fun download() {
        if (!downloadUrl.isNullOrEmpty()) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
        }
        if (!mustUpdate) {
            dismiss()
        }
    }
}
