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
 *  * 一键杀毒
 */
class KillVirusXtActivity : BaseXtActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_virus
    }

    /**
     * The scan's time is recorded when it completes (cdTimer.onFinish); initView compares against
     * that stamp to skip repeat scans.
     */
    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent( this, "paqlds_bdcs")
        val cuTime = Date().time
        // 5 分钟内已杀毒过，直接进入完成页
        if (cuTime - SPUtils.getInstance().getLong("antivirus_time") < 5 * 60 * 1000) {
            val intent = Intent(this, FinishActivity::class.java)
            intent.putExtra("from_statu", 1)
            startActivity(intent)
            // Cancel first so a timer started earlier cannot fire onFinish after this screen has
            // already handed over to the finish page.
            cdTimer.cancel()
            finish()
        } else {
            findViewById<ImageView>(R.id.iv_virus_back).setOnClickListener {
                cdTimer.cancel()
                finish()
                ExitAdHelper.getInstance(this).showExitAd();
            }
            StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_virus))
            cdTimer.start()
        }
    }

    /**
     * Runs the scan screen for 4000 ms. onTick is left empty, so only onFinish does anything.
     */
    private val cdTimer = object : CountDownTimer(4000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            // The timer can still fire after the user has left through the back arrow, so do
            // nothing once the activity is finishing.
            if (isFinishing) {
                return
            }
            //抗病毒的时间
            SPUtils.getInstance().put("antivirus_time", Date().time)
            EventBus.getDefault().post(MessageXtWrap.getInstance("notifi"))

            // The full-screen video is shown only when both YSky flags hold. Otherwise the finish
            // page opens at once.
            if (YSky.getYIsShow() && YSky.isYTagApp()) {
                val bean = YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO))
                LuckSource.Builder(this@KillVirusXtActivity, bean)
                    .setYResultCallBack(object : YResultCallBack{
                        override fun onSuccess() {
                        }

                        // The finish page opens only when the video is closed. onSuccess alone
                        // does not leave this screen.
                        override fun onClose() {
                            intent = Intent(this@KillVirusXtActivity, FinishActivity::class.java)
                            intent.putExtra("from_statu", 1)
                            startActivity(intent)
                            finish()
                        }
                    })
                    .setPreload(true)
                    .builder()
                    .load()
            } else {
                intent = Intent(this@KillVirusXtActivity, FinishActivity::class.java)
                intent.putExtra("from_statu", 1)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cdTimer.cancel()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        cdTimer.cancel()
        finish()
        ExitAdHelper.getInstance(this).showExitAd()
    }

    /**
     * Every back key is consumed here, so the hardware back key never reaches the default back
     * handling. The on-screen arrow is the way out.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.dispatchKeyEvent(event)
    }
}
