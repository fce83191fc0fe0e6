package com.cytaria.systems.update.ui.mine

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cytaria.systems.update.R
import com.cytaria.systems.update.ui.base.BaseXtActivity
import com.blankj.utilcode.util.AppUtils
import com.cytaria.systems.update.util.StatusBarUtil

class AboutXtUsActivity : BaseXtActivity(){
    override fun setLayoutId(): Int = R.layout.activity_about_xt_us

    override fun initData() {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#333436"))
        findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.ic_back_black)
        findViewById<TextView>(R.id.tv_version).text = "V" + AppUtils.getAppVersionName()
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
    }
}
