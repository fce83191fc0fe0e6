package com.cytaria.systems.update.ui.wb

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cytaria.systems.update.R
import com.cytaria.systems.update.ui.base.BaseXtActivity
import com.cytaria.systems.update.util.StatusBarUtil

/**
 * 协议网页：标题来自 "title"，文档 assets/web/<name>.html
 */
class WebQActivity : BaseXtActivity() {

    override fun setLayoutId() = R.layout.activity_web_q

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        val webView = findViewById<WebView>(R.id.web_view)
        // Links stay inside this page instead of opening a browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl("file:///android_asset/web/" + intent.getStringExtra("name") + ".html")
    }
}
