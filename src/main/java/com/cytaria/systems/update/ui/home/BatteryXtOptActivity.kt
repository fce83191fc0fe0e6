package com.cytaria.systems.update.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.gzh.base.YSky
import com.gzh.luck.na_and_vi.LuckSource
import com.common.base.base.holder.TemperatureHolder
import com.cytaria.systems.update.R
import com.cytaria.systems.update.bean.MessageXtWrap
import com.cytaria.systems.update.ui.base.BaseXtActivity
import com.blankj.utilcode.util.SPUtils
import com.cytaria.systems.update.util.StatusBarUtil
import com.cytaria.systems.update.view.NumberAnimTextView
import com.umeng.analytics.MobclickAgent

import java.util.Date

import org.greenrobot.eventbus.EventBus

class BatteryXtOptActivity : BaseXtActivity() {

    //一秒后跳转结果页
    private val cdTimer: CountDownTimer = object : CountDownTimer(1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            // The activity may already be closing when the second elapses; navigating then would
            // open the result page a second time.
            if (!isFinishing) {
                // Only when both flags hold does a full-screen video load first, and the jump to
                // FinishActivity waits for onClose; otherwise it happens at once.
                if (YSky.getYIsShow() && YSky.isYTagApp()) {
                    val xBean = YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO))
                    LuckSource.Builder(this@BatteryXtOptActivity,xBean)
                            .setPreload(true)
                            .setYResultCallBack(object : com.gzh.luck.listener.YResultCallBack {
                                override fun onClose() {
                                    // This replaces the activity's own intent property instead of
                                    // a local, so later reads of intent in this activity see this
                                    // result-page intent.
                                    intent = Intent(this@BatteryXtOptActivity,
                                            FinishActivity::class.java)
                                    intent.putExtra("from_statu", 2)
                                    startActivity(intent)
                                    finish()
                                }

                                override fun onSuccess() {

                                }
                            })
                            .builder()
                            .load()
                } else {
                    intent = Intent(this@BatteryXtOptActivity, FinishActivity::class.java)
                    intent.putExtra("from_statu", 2)
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    /**
     * Back is consumed here, so it never reaches super or onBackPressed while the optimisation
     * runs.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.dispatchKeyEvent(event)
    }

    override fun initData() {
        // Stores the timestamp that the five-minute check in initView compares against.
        SPUtils.getInstance().put("battery_time", Date().time)
        EventBus.getDefault().post(MessageXtWrap.getInstance("notifi"))

    }

    override fun initView(savedInstanceState: Bundle?) {
        //统计事件
        MobclickAgent.onEvent(this@BatteryXtOptActivity, "paqlds_cqsd")
        //距离上次操作小于五分钟 仍然属于清理成功
        if (Date().time - SPUtils.getInstance().getLong("battery_time") < 5 * 60 * 1000) {
            val intent = Intent(this@BatteryXtOptActivity, FinishActivity::class.java)
            intent.putExtra("from_statu", 2)
            startActivity(intent)
            cdTimer.cancel()
            finish()
        } else {
            findViewById<ImageView>(R.id.iv_battery_back).setOnClickListener { }
            TemperatureHolder.getInstance().delayMinutes = (20..60).random()
            StatusBarUtil.setPaddingSmart(this@BatteryXtOptActivity, findViewById<RelativeLayout>(R.id.rl_battery))
            findViewById<LottieAnimationView>(R.id.iv_battery_opt).setAnimation("cqsd.json")
            findViewById<LottieAnimationView>(R.id.iv_battery_opt).playAnimation()
            findViewById<NumberAnimTextView>(R.id.tv_per).setDuration(2000)
            findViewById<NumberAnimTextView>(R.id.tv_per).setNumberString("0", "100")
            findViewById<NumberAnimTextView>(R.id.tv_per).setPostfixString("%")
            // The percentage counts 0 to 100 over 2000 ms, then the one-second timer starts, so
            // the result page appears about three seconds after opening.
            findViewById<NumberAnimTextView>(R.id.tv_per).setOnEndLisenter(object : NumberAnimTextView.OnEndListener {
                override fun onEndListener() {
                    if (!isFinishing) {
                        cdTimer.start()
                        findViewById<NumberAnimTextView>(R.id.tv_per).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tv_battery_text2).text = "正在处理耗电应用…"
                    }
                }
            })
        }
    }

    override fun onBackPressed() {
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_battery_xt_opt
    }
}
