package com.cytaria.systems.update.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import com.gzh.base.YSky
import com.gzh.luck.listener.YResultCallBack
import com.gzh.luck.na_and_vi.LuckSource
import com.cytaria.systems.update.R
import com.cytaria.systems.update.ui.base.BaseXtActivity
import com.cytaria.systems.update.util.StatusBarUtil
import com.cytaria.systems.update.view.NumberAnimTextView
import support.SplashRepository.CacheManager.ExitAdHelper
import com.common.base.base.holder.TemperatureHolder

/**
 *  * 微信清理-动画
 */
class WeChatAnimXtActivity : BaseXtActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_wechatanim
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {

        findViewById<ImageView>(R.id.iv_wx_clear_back).setOnClickListener {
            finish()
            ExitAdHelper.getInstance(this).showExitAd();
        }
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_we_chat_clear))

        // Set the duration before setNumberString so the countdown uses 3000 ms.
        findViewById<NumberAnimTextView>(R.id.natv).setDuration(3000)
        if (!isFinishing) {
            // Counts down from the stored WeChat size to "0". The end listener below drives the
            // move to the finish page.
            findViewById<NumberAnimTextView>(R.id.natv).setNumberString(TemperatureHolder.getInstance().wxSize.toString(), "0")
        }

        // This listener is attached after setNumberString has already been called. There is no timer
        // here, so the animation end is the only trigger that moves on.
        findViewById<NumberAnimTextView>(R.id.natv).setOnEndLisenter(object : NumberAnimTextView.OnEndListener {
            override fun onEndListener() {
                // The animation may end after the back arrow has finished the activity. In that
                // case, do not open anything.
                if (isFinishing) {
                    return
                }
                // The full-screen video is shown only when both YSky flags hold, and from_statu 5
                // marks this screen for the finish page.
                if (YSky.getYIsShow() && YSky.isYTagApp()) {
                    val bean = YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO))
                    LuckSource.Builder(this@WeChatAnimXtActivity, bean)
                        .setYResultCallBack(object : YResultCallBack{
                            override fun onSuccess() {
                            }

                            // Leaving waits for the video to close. onSuccess alone does not move
                            // on.
                            override fun onClose() {
                                val intent = Intent(this@WeChatAnimXtActivity, FinishActivity::class.java)
                                intent.putExtra("from_statu", 5)
                                startActivity(intent)
                                finish()
                            }
                        })
                        .setPreload(true)
                        .builder()
                        .load()
                } else {
                    intent = Intent(this@WeChatAnimXtActivity, FinishActivity::class.java)
                    intent.putExtra("from_statu", 5)
                    startActivity(intent)
                    finish()
                }
            }
        })
    }

    /**
     * Every back key is swallowed, so the back arrow is the only exit while the animation runs.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.dispatchKeyEvent(event)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        ExitAdHelper.getInstance(this).showExitAd();
    }
}
