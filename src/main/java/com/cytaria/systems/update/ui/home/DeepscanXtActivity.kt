package com.cytaria.systems.update.ui.home

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.cytaria.systems.update.R
import com.cytaria.systems.update.bean.CacheXtInfo
import com.cytaria.systems.update.bean.MessageXtWrap
import com.cytaria.systems.update.ui.base.BaseXtActivity
import com.cytaria.systems.update.util.AnimatorQUtils
import com.cytaria.systems.update.util.ArithQUtil
import com.blankj.utilcode.util.SPUtils
import com.cytaria.systems.update.view.NumberAnimTextView
import com.umeng.analytics.MobclickAgent
import java.util.Date
import org.greenrobot.eventbus.EventBus
import com.bumptech.glide.Glide
import com.common.base.base.holder.TemperatureHolder

class DeepscanXtActivity : BaseXtActivity() {
    private val cacheXtInfos: MutableList<CacheXtInfo> = ArrayList()
    private var totalSize = 0.0
    var pm: PackageManager? = null
    var animator: ValueAnimator? = null
    private var round = 0.0
    private var mul = 0.0
    private var sub = 0.0
    private var startTime: Long = 0
    private var thread: MyThread? = null
    val handler = @SuppressLint("HandlerLeak") object : Handler() {
        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SCANNING -> {
                    val info = msg.obj as PackageInfo
                    findViewById<TextView>(R.id.tv_path).text = "扫描路径： Android/data/" + info.packageName + "/files/"
                }
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_deep_scanxt
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "paqlds_sdql")
        if (Date().time - SPUtils.getInstance().getLong("deepscan_time") < 5 * 60 * 1000) {
            intent = Intent(this, FinishActivity::class.java)
            intent.putExtra("from_statu", 4)
            startActivity(intent)
            finish()
        } else {
            AnimatorQUtils.startAnimal(findViewById(R.id.iv_oval))
            AnimatorQUtils.startAnimal(findViewById(R.id.iv_oval_one))
            AnimatorQUtils.startAnimal(findViewById(R.id.iv_oval_two))
            AnimatorQUtils.startAnimal(findViewById(R.id.iv_oval_3))
            AnimatorQUtils.startAnimal(findViewById(R.id.iv_oval_4))

            totalSize = 1.0 + 2.0 * Math.random()

            pm = getPackageManager()

            fillData()

            round = TemperatureHolder.getInstance().getCacheSize()

            findViewById<NumberAnimTextView>(R.id.tv_cache_size).setNumberString(round.toString())

            animator = ObjectAnimator.ofInt(
                findViewById<RelativeLayout>(R.id.rl_title_bg),
                "backgroundColor",
                -0x78291, -0xff3e8d
            ).apply {
                duration = 3000
                setEvaluator(ArgbEvaluator())
                start()
            }

            animator = ObjectAnimator.ofInt(
                findViewById<LinearLayout>(R.id.ll_top_bg),
                "backgroundColor",
                -0x78291, -0xff3e8d
            ).apply {
                duration = 3000
                setEvaluator(ArgbEvaluator())
                start()
            }

            Glide.with(this).load(R.drawable.ic_scan_placeholder).placeholder(R.drawable.ic_scan_placeholder)
                .circleCrop()
                .into(findViewById<ImageView>(R.id.iv_sm))

            findViewById<NumberAnimTextView>(R.id.tv_cache_size).setOnEndLisenter(object : NumberAnimTextView.OnEndListener {
                override fun onEndListener() {

                    if (isFinishing) {
                        return
                    }

                    findViewById<TextView>(R.id.tv_path).setText("强力清理，安全无忧")
                    findViewById<ImageView>(R.id.iv_oval).setVisibility(View.GONE)
                    findViewById<LinearLayout>(R.id.ll_total_cache).setVisibility(View.VISIBLE)
                    findViewById<ImageView>(R.id.iv_oval_one).setVisibility(View.GONE)
                    findViewById<LinearLayout>(R.id.ll_total_cache_one).setVisibility(View.VISIBLE)
                    findViewById<ImageView>(R.id.iv_oval_two).setVisibility(View.GONE)
                    findViewById<LinearLayout>(R.id.ll_total_cache_two).setVisibility(View.VISIBLE)
                    findViewById<ImageView>(R.id.iv_oval_3).setVisibility(View.GONE)
                    findViewById<LinearLayout>(R.id.ll_total_cache_3).setVisibility(View.VISIBLE)
                    findViewById<ImageView>(R.id.iv_oval_4).setVisibility(View.GONE)
                    findViewById<LinearLayout>(R.id.ll_total_cache_4).setVisibility(View.VISIBLE)
                    mul = ArithQUtil.mul(totalSize, 0.6)
                    findViewById<TextView>(R.id.tv_cache).setText(ArithQUtil.round(mul, 1).toString() + "GB")
                    sub = ArithQUtil.sub(totalSize, mul)
                    findViewById<TextView>(R.id.tv_cache_two).setText(ArithQUtil.round(sub, 1).toString() + "GB")
                    findViewById<TextView>(R.id.tv_cache_3).setText(ArithQUtil.round(mul, 1).toString() + "GB")
                    findViewById<TextView>(R.id.tv_cache_4).setText(ArithQUtil.round(sub, 1).toString() + "GB")
                    findViewById<TextView>(R.id.tv_total_cache).setText(ArithQUtil.round(2 * totalSize, 1).toString() + "GB")
                    findViewById<ImageView>(R.id.iv_sm).setVisibility(View.GONE)

                    val intent = Intent(this@DeepscanXtActivity, DeepClearXtActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            })
        }
    }

    private fun fillData() {
        thread = MyThread()
        startTime = System.currentTimeMillis()
        thread!!.start()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().post(MessageXtWrap.getInstance("show"))
    }

    override fun initData() {
        SPUtils.getInstance().put("deepscan_time", Date().time)

        EventBus.getDefault().post(MessageXtWrap.getInstance("notifi"))
    }

    inner class MyThread : Thread() {
        override fun run() {
            cacheXtInfos.clear()
            val installedPackages = pm!!.getInstalledPackages(0)
            for (info in installedPackages) {
                // The scan screen has finished: stop scanning and posting.
                if (isFinishing) return
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                val endTime = System.currentTimeMillis()
                val message = Message.obtain()
                if (endTime - startTime >= 3000) {
                    message.what = FINISH
                } else {
                    message.obj = info
                    message.what = SCANNING
                }
                handler.sendMessage(message)
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    companion object {
        const val SCANNING = 100
        const val FINISH = 101
    }

}
