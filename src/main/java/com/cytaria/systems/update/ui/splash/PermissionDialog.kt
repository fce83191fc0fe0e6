package com.cytaria.systems.update.ui.splash

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.TextView
import com.cytaria.systems.update.R

class PermissionDialog : Dialog {

    private var code: String ?= "0"
    private var isDismiss = false
    private var isDismiss1 = false

    constructor(context: Context, code : String?): super(context){
        this.code = code
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission)
        // A half-transparent black full-screen window dims the screen behind the content.
        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onKeyDown(i: Int, keyEvent: KeyEvent): Boolean {
        // Back finishes the owner activity, if there is one, and all keys are consumed, so back
        // never just closes the dialog.
        if (i == KeyEvent.KEYCODE_BACK) {
            val activity = this.ownerActivity
            activity?.finish()
        }
        return true
    }

    /**
     * Only codes "0" and "1" ever show the dialog. Each may be shown until it has been dismissed
     * once; after that, show() does nothing for that instance.
     */
    override fun show() {
        Log.e("Permissdialog","show:${System.currentTimeMillis()} code = $code")
        when (code) {
            "0" ->{
                if (!isDismiss){
                    super.show()
                    // initView runs after super.show() because the views only exist once onCreate
                    // has set the content view.
                    initView()
                }
            }
            "1" ->{
                if (!isDismiss1){
                    super.show()
                    initView()
                }
            }
        }
    }

    /**
     * Dismissing records that the code was dismissed, so that later show() calls are blocked.
     */
    override fun dismiss() {
        Log.e("Permissdialog","dismiss:${System.currentTimeMillis()} code = $code")
        when (code) {
            "0" ->{
                isDismiss = true
            }
            "1" ->{
                isDismiss1 = true
            }
        }
        super.dismiss()
    }

    private fun initView() {
        when (code) {
            "0" ->{
                findViewById<TextView>(R.id.tv_permission_name).text = "设备权限"
                findViewById<TextView>(R.id.tv_permission_content).text = "用于识别设备，进行设备安全保障等功能"
            }
            "1" ->{
                findViewById<TextView>(R.id.tv_permission_name).text = "存储权限"
                findViewById<TextView>(R.id.tv_permission_content).text = "用于缓存图片，存储相关必要信息"
            }
        }
    }
}
