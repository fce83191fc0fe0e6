package com.cytaria.systems.update.ui.tool

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.gzh.base.YSky
import com.gzh.luck.listener.YResultCallBack
import com.gzh.luck.na_and_vi.LuckSource
import com.cytaria.systems.update.R
import com.cytaria.systems.update.bean.MessageXtWrap
import com.cytaria.systems.update.ui.base.BaseXtActivity
import com.cytaria.systems.update.ui.home.FinishActivity
import com.cytaria.systems.update.util.ArithQUtil
import com.blankj.utilcode.util.SPUtils
import com.cytaria.systems.update.util.StatusBarUtil
import com.cytaria.systems.update.view.NumberAnimTextView
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import support.SplashRepository.CacheManager.ExitAdHelper
import com.common.base.base.holder.TemperatureHolder
import java.util.Date

class PhoneQCoolingActivity : BaseXtActivity() {

    /**
     * This is a 3 s countdown ticking each second, and it is cancelled on every path that leaves
     * this screen.
     */
    val cdTimer = object : CountDownTimer(3000, 1000){
        override fun onFinish() {
        }

        override fun onTick(millisUntilFinished: Long) {
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The back key is consumed here so it never reaches the default handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun initData() {
    }
    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "paqlds_dcjw")
        // Cooled within the last five minutes: go straight to the result screen
        if (Date().time - SPUtils.getInstance().getLong("cooling_time") < 5 * 60 * 1000) {
            intent = Intent(this, FinishActivity::class.java)
            // The value 11 in from_statu tells FinishActivity which flow it came from, and every
            // path here passes the same value.
            intent.putExtra("from_statu", 11)
            cdTimer.cancel()
            startActivity(intent)
            finish()
        }
        else
        {
            findViewById< ImageView>(R.id.iv_cooling_back).setOnClickListener{
                cdTimer.cancel()
                finish()
                ExitAdHelper.getInstance(this).showExitAd()
            }
            val rlCooling = findViewById<RelativeLayout>(R.id.rl_cooling)
            StatusBarUtil.setPaddingSmart(this, rlCooling)
            // Picks a display temperature from 21.8 up to just under 26.8, rounded to one decimal;
            // a random draw of 0.5 gives 21.8 + 2.5 = 24.3.
            var random_cooling = ArithQUtil.round(21.8 + Math.random() * 5, 1)
            val temperatureBefore = TemperatureHolder.getInstance().temperature
            // The value is stored in the shared holder so that other screens read the same cooled
            // temperature.
            TemperatureHolder.getInstance().temperature = random_cooling
            // The 5000 ms animation duration sets how long the screen stays before the end
            // listener moves on.
            findViewById< NumberAnimTextView>(R.id.ntv_tem).setDuration(5000)
            // The animation runs from the temperature held before this screen down to random_cooling.
            findViewById< NumberAnimTextView>(R.id.ntv_tem)
                .setNumberString(temperatureBefore.toString(), "${random_cooling}")
            findViewById< NumberAnimTextView>(R.id.ntv_tem).setPostfixString("℃")
            findViewById< NumberAnimTextView>(R.id.ntv_tem).setOnEndLisenter(object :
                NumberAnimTextView.OnEndListener {
                override fun onEndListener() {
                    // The animation can end after the activity has started finishing, so leaving
                    // here avoids a second navigation.
                    if (isFinishing) return
                    // Recorded when the cooling completes, so one left through the back arrow is
                    // not skipped within five minutes.
                    SPUtils.getInstance().put("cooling_time", Date().time)
                    EventBus.getDefault().post(MessageXtWrap.getInstance("notifi"))
                    // The full-screen video runs only when both flags hold; otherwise the result
                    // screen opens at once.
                    if (YSky.getYIsShow() && YSky.isYTagApp()) {
                        LuckSource.Builder(
                            this@PhoneQCoolingActivity,
                            YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO))
                        )
                            .setPreload(true)
                            .setYResultCallBack(object : YResultCallBack {
                                override fun onSuccess() {
                                }
                                // The result screen opens only when the video is closed; onSuccess
                                // leaves the user on this screen until then.
                                override fun onClose() {

                                        val intent = Intent(this@PhoneQCoolingActivity, FinishActivity::class.java)
                                        intent.putExtra("from_statu", 11)
                                        startActivity(intent)
                                        finish()
                                }
                            })
                            .builder()
                            .load()
                    } else {

                            intent = Intent(this@PhoneQCoolingActivity, FinishActivity::class.java)
                            intent.putExtra("from_statu", 11)
                            startActivity(intent)
                            finish()

                    }
                }
            })

        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        cdTimer.cancel()
        finish()
        ExitAdHelper.getInstance(this).showExitAd()

    }

    override fun onPause() {
        super.onPause()
        // Other screens are told "show" whenever this one pauses, including when it hands off to
        // the result screen.
        EventBus.getDefault().post(MessageXtWrap.getInstance("show"))
    }
    override fun setLayoutId(): Int {
        return R.layout.activity_xt_phone_cooling
    }
}
