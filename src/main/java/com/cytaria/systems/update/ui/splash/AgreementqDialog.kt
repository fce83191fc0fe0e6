package com.cytaria.systems.update.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.cytaria.systems.update.R
import com.cytaria.systems.update.ui.wb.WebQHelper
import com.blankj.utilcode.util.SpanUtils

class AgreementqDialog : Dialog {
    private var mCallBack: AgreementqDialog.AgreementCallBack? = null

    constructor(context: Context): super(context){}
    constructor(context: Context, i: Int): super(context, i){}
    companion object {
        /**
         * A null activity shows nothing. Setting the owner activity lets the back key close that
         * activity.
         */
        fun showAgreementDialog(activity: Activity?, callBack: AgreementqDialog.AgreementCallBack?) {
            if (activity != null) {
                val dialog =
                    AgreementqDialog(activity)
                dialog.setCallBack(callBack)
                dialog.ownerActivity = activity
                dialog.show()
            }
        }
    }

    fun setCallBack(callBack: AgreementqDialog.AgreementCallBack?) {
        mCallBack = callBack
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_agreement)
        setCanceledOnTouchOutside(false)
        // A transparent window background, so only the layout's own background shows.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        initView()
    }

    private fun initView() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.setText("欢迎使用" + getContext().getString(R.string.app_name))
        // A transparent highlight hides the tint that a tapped link would otherwise show.
        findViewById<TextView>(R.id.tv_agreement).setHighlightColor(Color.TRANSPARENT)
        SpanUtils.with(findViewById(R.id.tv_agreement))
            .append("我们非常重视对个人信息的保护，在您使用我们产品前，请仔细阅读")
            .append("《隐私政策》").setForegroundColor(
                Color.parseColor("#48C9E6")
            ).setClickSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    Helper.showPrivacy(getContext())
                }

                // The colour and underline are set again here because a ClickableSpan's draw state
                // replaces the foreground colour set above.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.setColor(Color.parseColor("#48C9E6"))
                    ds.isUnderlineText = true
                }
            }).append("和").append("《用户服务协议》").setForegroundColor(
                Color.parseColor("#48C9E6")
            ).setClickSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    Helper.showAgreement(getContext())
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.setColor(Color.parseColor("#48C9E6"))
                    ds.isUnderlineText = true
                }
            }).append("全部条款。点击\"同意\"视为您已同意上述协议的全部内容。").create()
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The cancel button only calls onDelay and leaves the dialog open, so the callback
                // must decide what happens. Both buttons fail with an exception if no callback was
                // set.
                mCallBack!!.onDelay()
            }
        })
        findViewById<TextView>(R.id.tv_agree).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The callback runs before dismiss, so it sees the dialog still showing.
                mCallBack!!.onAgree()
                dismiss()
            }
        })
    }

    interface AgreementCallBack {
        fun onAgree()
        fun onDelay()
    }

    override fun onKeyDown(i: Int, keyEvent: KeyEvent): Boolean {
        // Back closes the owner activity, and returning true consumes every key, so the dialog
        // never cancels itself.
        if (i == KeyEvent.KEYCODE_BACK) {
            val activity = this.ownerActivity
            activity?.finish()
        }
        return true
    }

    object Helper {
        fun showAgreement(context: Context) {
            // The trailing 1 is passed as is to WebQHelper for both documents.
            WebQHelper.showWeb1(context, "user_agreement", "用户协议", 1)
        }

        fun showPrivacy(context: Context) {
            WebQHelper.showWeb1(context, "privacy_agreement", "隐私协议", 1)
        }
    }
}
