package com.cytaria.systems.update.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.widget.RelativeLayout
import android.widget.TextView
import com.gzh.base.YSky
import com.gzh.luck.listener.YResultCallBack
import com.gzh.luck.na_and_vi.LuckSource
import com.cytaria.systems.update.R
import com.cytaria.systems.update.ui.base.BaseXtActivity
import com.cytaria.systems.update.util.StatusBarUtil

class DeepClearXtActivity : BaseXtActivity() {

    private var mCleanTh: Thread? = null
    private var CLEAN_OK: Int = 0
    private val CLEAN_FAIL: Int = 1
    private var type = 0;
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            mCleanTh = null
            if (msg.what == CLEAN_OK) {
                if (isFinishing) {
                    return
                }
                if (YSky.getYIsShow() && YSky.isYTagApp()) {
                    LuckSource.Builder(
                        this@DeepClearXtActivity,
                        YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO))
                    )
                        .setPreload(true)
                        .setYResultCallBack(object : YResultCallBack {
                            override fun onClose() {
                                val intent = Intent(this@DeepClearXtActivity, FinishActivity::class.java);
                                intent.putExtra("from_statu", if (type == 1) 3 else 4);
                                startActivity(intent);
                                finish()
                            }

                            override fun onSuccess() {
                            }

                        })
                        .builder()
                        .load()
                } else {
                    val intent = Intent(this@DeepClearXtActivity, FinishActivity::class.java);
                    intent.putExtra("from_statu", if (type == 1) 3 else 4);
                    startActivity(intent);
                    finish()
                }
            } else if (msg.what == CLEAN_FAIL) {
                val intent = Intent(this@DeepClearXtActivity, FinishActivity::class.java);
                intent.putExtra("from_statu", if (type == 1) 3 else 4);
                startActivity(intent);
                finish()
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_deep_clearxt
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_deep_clear))

        findViewById<TextView>(R.id.tv_hint_statu).text = "清除中..."
        if (!isFinishing) {
            toCleanCrash()
        }
    }

    private fun toCleanCrash() {
        try {
            var clearTime = 0L
            if (isFinishing) return
            if (null != mCleanTh) {
                return
            }
            mCleanTh = Thread {
                Thread.sleep(3000)
                if (clearTime < 0L) {
                    mHandler.sendEmptyMessage(CLEAN_FAIL)
                } else {
                    mHandler.sendEmptyMessage(CLEAN_OK)
                }

            }
            if (null != mCleanTh) {
                mCleanTh!!.start()
            }
        } catch (e: java.lang.Exception) {
        }
    }
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }
    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

}
