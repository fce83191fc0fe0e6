package com.cytaria.systems.update.ui.mine

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ToastUtils
import com.cytaria.systems.update.R
import com.cytaria.systems.update.bean.FeedbackXtBean
import com.cytaria.systems.update.ui.base.BaseXtActivity
import com.cytaria.systems.update.util.StatusBarUtil
import com.cytaria.systems.update.vm.FeedbackViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 意见反馈
 */
class FeedbackXtActivity : BaseXtActivity() {

    private val mViewModel: FeedbackViewModel by viewModel()

    override fun setLayoutId(): Int = R.layout.activity_feedback_xt

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top)!!)
        findViewById<TextView>(R.id.tv_title)!!.text = "意见反馈"
        findViewById<ImageView>(R.id.iv_back)!!.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_submit)!!.setOnClickListener { submit() }
    }

    override fun initData() {
        // Only successes are posted, so a failed send leaves the form open for another try.
        mViewModel.getResult().observe(this, Observer {
            ToastUtils.showShort("提交成功")
            finish()
        })
    }

    private fun submit() {
        val text = findViewById<EditText>(R.id.et_content)!!.text.toString().trim()
        if (text.isEmpty()) {
            ToastUtils.showShort("请输入反馈内容")
            return
        }
        val bean = FeedbackXtBean().apply {
            content = text
            contactInformation = findViewById<EditText>(R.id.et_contact)!!.text.toString().trim()
            appVersion = AppUtils.getAppVersionName()
            appSource = "xtgx"
            deviceId = DeviceUtils.getAndroidID()
        }
        mViewModel.getFeedback(bean)
    }
}
