package com.common.base.base.dialog

import android.app.Activity
import android.widget.TextView
import app.ui.dialog.BaseDialog
import com.cytaria.systems.update.R

/**
 * Explains the location permission before it is asked; agree calls the listener, then closes.
 */
class PermissionDialog(activity: Activity) : BaseDialog(activity) {

    private var agreeListener: OnAgreeListener? = null

    override fun getLayoutId() = R.layout.dialog_location_permission

    override fun initView() {
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            agreeListener?.onClickAgree()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    fun setOnAgreeListener(l: OnAgreeListener) {
        agreeListener = l
    }

    override fun getWidthRatio() = 0.8f

    interface OnAgreeListener {
        fun onClickAgree()
    }
}
