package com.cytaria.systems.update.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import com.gzh.base.YSky
import com.gzh.luck.listener.YResultCallBack
import com.gzh.luck.na_and_vi.LuckSource
import com.cytaria.systems.update.R
import com.cytaria.systems.update.bean.MessageXtWrap
import com.cytaria.systems.update.ui.base.BaseXtActivity
import com.blankj.utilcode.util.SPUtils
import com.cytaria.systems.update.util.StatusBarUtil
import com.umeng.analytics.MobclickAgent
import support.SplashRepository.CacheManager.ExitAdHelper
import org.greenrobot.eventbus.EventBus
import java.util.Date

/**
 *  * 手机加速
 */
class PhoneSpeedXtActivity : BaseXtActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_phone_speed
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent( this, "paqlds_sjjs")
        val time = Date().time
        // 5 分钟内已加速过，直接进入完成页
        if (time - SPUtils.getInstance().getLong("speed_time") < 5 * 60 * 1000) {
            intent = Intent(this, FinishActivity::class.java)
            intent.putExtra("from_statu", 7)
            startActivity(intent)
            // Stop the countdown so it cannot start a second finish page after this one.
            cdTimer.cancel()
            finish()
        } else {
            findViewById<ImageView>(R.id.iv_phone_back).setOnClickListener {
                cdTimer.cancel()
                finish()
                ExitAdHelper.getInstance(this).showExitAd();
            }
            StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_phone))
            cdTimer.start()
        }

    }

    /**
     * Shows the speed-up screen for 2000 ms before moving on. onTick does nothing.
     */
    private val cdTimer = object : CountDownTimer(2 * 1000, 1 * 1000) {
        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            // Guards against the timer firing after the back arrow has already finished the
            // activity.
            if (isFinishing) {
                return
            }
            // Recorded when the speed-up completes, so one left through the back arrow is not
            // skipped within five minutes.
            SPUtils.getInstance().put("speed_time", Date().time)
            EventBus.getDefault().post(MessageXtWrap.getInstance("notifi"))

            // The full-screen video plays only when both YSky flags are true. Otherwise the finish
            // page is reached directly.
            if (YSky.getYIsShow() && YSky.isYTagApp()) {
                val bean = YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO))
                LuckSource.Builder(this@PhoneSpeedXtActivity, bean)
                    .setYResultCallBack(object : YResultCallBack{
                        override fun onSuccess() {
                        }

                        // The finish page waits for the video to close. Nothing here reacts to
                        // onSuccess.
                        override fun onClose() {
                            intent = Intent(this@PhoneSpeedXtActivity, FinishActivity::class.java)
                            intent.putExtra("from_statu", 7)
                            startActivity(intent)
                            finish()
                        }
                    })
                    .setPreload(true)
                    .builder()
                    .load()
            } else {
                intent = Intent(this@PhoneSpeedXtActivity, FinishActivity::class.java)
                intent.putExtra("from_statu", 7)
                startActivity(intent)
                finish()
            }
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        cdTimer.cancel()
        finish()
        ExitAdHelper.getInstance(this).showExitAd();
    }

    /**
     * Consumes every back key, so leaving is only possible through the on-screen arrow.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.dispatchKeyEvent(event)
    }

    /**
     * Posts "show" each time this screen is paused, including when it hands over to the finish
     * page.
     */
    override fun onPause() {
        super.onPause()
        EventBus.getDefault().post(MessageXtWrap.getInstance("show"))
    }
}
