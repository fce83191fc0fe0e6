package com.cytaria.systems.update.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.gzh.base.YSky
import com.gzh.luck.na_and_vi.LuckSource
import com.cytaria.systems.update.R
import com.cytaria.systems.update.bean.MessageXtWrap
import com.cytaria.systems.update.ui.base.BaseXtActivity
import com.blankj.utilcode.util.SPUtils
import com.cytaria.systems.update.util.StatusBarUtil
import com.cytaria.systems.update.view.NumberAnimTextView
import com.umeng.analytics.MobclickAgent

import java.util.Date

import org.greenrobot.eventbus.EventBus

import com.common.base.base.holder.TemperatureHolder

/**
 * Shows a count-down animation, then runs the clean step on a worker thread and moves to
 * FinishActivity with from_statu 3.
 */
class ClearXtActivity : BaseXtActivity() {
    // 是否从引导页进入
    var isGuide: Boolean = false
    /**
     * Non-null while a clean step is pending; the handler clears it so a later call can start a
     * new thread.
     */
    private var mCleanTh: Thread? = null
    private var CLEAN_OK = 0
    private val CLEAN_FAIL = 1
    private var type = 0

    /**
     * Bound to the main looper so the worker thread's message is handled where starting activities
     * and finishing are allowed.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            mCleanTh = null
            when (msg.what) {
                // msg.what is matched against CLEAN_OK (0) and CLEAN_FAIL (1); any other value is
                // ignored.
                CLEAN_OK -> {
                    if (!isFinishing) {
                        //非引导进入时先加载全屏视频，关闭后再跳转结果页
                        if (YSky.getYIsShow() && YSky.isYTagApp() && !isGuide) {
                            val xBean = YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO))
                            LuckSource.Builder(this@ClearXtActivity, xBean)
                                    .setPreload(true)
                                    .setYResultCallBack(object : com.gzh.luck.listener.YResultCallBack {
                                        override fun onClose() {
                                            intent = Intent(this@ClearXtActivity, FinishActivity::class.java)
                                            intent.putExtra("from_statu", 3)
                                            intent.putExtra("isGuide", isGuide)
                                            startActivity(intent)
                                            finish()
                                        }

                                        override fun onSuccess() {

                                        }
                                    })
                                    .builder()
                                    .load()
                        } else {
                            intent = Intent(this@ClearXtActivity, FinishActivity::class.java)
                            intent.putExtra("from_statu", 3)
                            intent.putExtra("isGuide", isGuide)
                            startActivity(intent)
                            finish()
                        }
                    }
                }
                CLEAN_FAIL -> {
                    val intent = Intent(this@ClearXtActivity, FinishActivity::class.java)
                    intent.putExtra("from_statu", 3)
                    intent.putExtra("isGuide", isGuide)
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    private fun toCleanCrash() {
        try {
            if (!isFinishing) {
                // Stops a second thread from starting while one is still pending.
                if (mCleanTh == null) {
                    mCleanTh = Thread(Runnable {
                        mHandler.sendEmptyMessage(CLEAN_OK)
                    })

                    if (mCleanTh != null) {
                        mCleanTh!!.start()
                    }
                }
            }
        } catch (ignored: Exception) {

        }

    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.dispatchKeyEvent(event)
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this@ClearXtActivity, "paqlds_ljql")
        isGuide = intent.getBooleanExtra("isGuide", false)
        // Same 300000 ms window as the battery page, keyed on "clear_time".
        if (Date().time - SPUtils.getInstance().getLong("clear_time") < 5 * 60 * 1000) {
            intent = Intent(this@ClearXtActivity, FinishActivity::class.java)
            intent.putExtra("from_statu", 3)
            intent.putExtra("isGuide", isGuide)
            startActivity(intent)
            finish()
        } else {
            findViewById<ImageView>(R.id.iv_waste_back).setOnClickListener { finish() }
            StatusBarUtil.setPaddingSmart(this@ClearXtActivity, findViewById<RelativeLayout>(R.id.rl_waste))
            findViewById<TextView>(R.id.tv_hint_statu).text = "正在清理..."
            findViewById<NumberAnimTextView>(R.id.natv).setDuration(2000)
            // Counts down from the TemperatureHolder count to 0 over 2000 ms.
            if (!isFinishing) findViewById<NumberAnimTextView>(R.id.natv).setNumberString(TemperatureHolder.getInstance().getCount().toString(), "0")
            findViewById<NumberAnimTextView>(R.id.natv).setOnEndLisenter(object : NumberAnimTextView.OnEndListener {
                override fun onEndListener() {
                    if (!isFinishing) {
                        // Recorded when the clean runs, so one left through the back arrow is not
                        // skipped within five minutes.
                        SPUtils.getInstance().put("clear_time", Date().time)
                        EventBus.getDefault().post(MessageXtWrap.getInstance("notifi"))
                        // Runs only once the count-down ends; the thread then posts CLEAN_OK to
                        // the handler.
                        toCleanCrash()


                    }


                }
            })


        }


    }

    override fun setLayoutId(): Int {
        return R.layout.activity_clear_xt
    }

}
