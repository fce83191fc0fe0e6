package com.cytaria.systems.update.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.cytaria.systems.update.R
import com.cytaria.systems.update.bean.MessageXtWrap
import com.cytaria.systems.update.ui.base.BaseXtActivity
import com.cytaria.systems.update.util.AnimatorQUtils
import com.cytaria.systems.update.util.ArithQUtil
import com.cytaria.systems.update.util.DataQCleanManager
import com.blankj.utilcode.util.SPUtils
import com.cytaria.systems.update.view.NumberAnimTextView
import com.umeng.analytics.MobclickAgent
import com.common.base.base.holder.TemperatureHolder
import java.util.Date
import org.greenrobot.eventbus.EventBus

class WeChatClearXtActivity : BaseXtActivity(){
    override fun setLayoutId(): Int = R.layout.activity_we_chat_clear_xt
    private var wecharSize = 0L
    var total = 0L
    var file = 0L
    var expression = 0L
    var handler = object :Handler(){
        override fun handleMessage(msg: Message) {
            update()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().post(MessageXtWrap.getInstance("show"))
    }

    private fun update() {
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
        )
        translateAnimation.duration = 3000
        // 设定是否在播放完毕后继续保存动画的最后状态（参数为true），
        // 如果不设定是false，在动画结束后控件还是回到原来状态。
        translateAnimation.fillAfter = true
        val ivYyBg = findViewById<ImageView>(R.id.iv_yy_bg)
        ivYyBg.startAnimation(translateAnimation)
        val divide1024 = ArithQUtil.div(total + wecharSize + file + expression, 1024.0)
        val divide1024Two = ArithQUtil.div(divide1024, 1024.0)
        findViewById<NumberAnimTextView>(R.id.tv_wc_size).setDuration(3000)
        findViewById<NumberAnimTextView>(R.id.tv_wc_size).setNumberString("" + TemperatureHolder.getInstance().getWxSize())
        findViewById<NumberAnimTextView>(R.id.tv_wc_size).setOnEndLisenter(object : NumberAnimTextView.OnEndListener{
            override fun onEndListener() {
                if (isFinishing){
                    return
                }
                findViewById<LinearLayout>(R.id.ll_total_cache).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_total_cache_one).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_total_cache_two).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_total_cache_3).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_total_cache_4).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_oval).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_oval_one).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_oval_two).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_oval_3).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_oval_4).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_total_cache).text = "" + ArithQUtil.round(divide1024Two, 2) +"M"
                findViewById<TextView>(R.id.tv_cache).text = DataQCleanManager.getFormatSize(wecharSize)
                findViewById<TextView>(R.id.tv_cache_two).text = DataQCleanManager.getFormatSize(total)
                findViewById<TextView>(R.id.tv_cache_3).text = DataQCleanManager.getFormatSize(file)
                findViewById<TextView>(R.id.tv_cache_4).text = DataQCleanManager.getFormatSize(expression)
                val intent = Intent(this@WeChatClearXtActivity, WeChatAnimXtActivity::class.java)
                startActivity(intent)
                finish()
            }
        })
    }

    fun getAllPhotoInfo(): Unit? {
        val message = Message()
        message.obj = 1
        handler.sendMessage(message)
        return Unit
    }

    override fun initData() {
        SPUtils.getInstance().put("wx_time",  Date().time)
        EventBus.getDefault().post(MessageXtWrap.getInstance("notifi"))
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this,"paqlds_wxzq")
        val time = SPUtils.getInstance().getLong("wx_time")

        val nowTime = Date().time
        val chaTime = nowTime - time
        if(chaTime < 5 * 60 * 1000){
        //5分钟之内
            val intent = Intent(this, FinishActivity::class.java)
            intent.putExtra("from_statu",5)
            startActivity(intent)
            finish()
        } else {
            getAllPhotoInfo()
            wecharSize = 10 * 1024 * 1024 + (Math.random() * (5 * 1024 *1024)).toLong()
            total = 10 * 1024 * 1024 + (Math.random() * (5 * 1024 *1024)).toLong()
            file = 10 * 1024 * 1024 + (Math.random() * (5 * 1024 * 1024)).toLong()
            expression =  10 * 1024 * 1024 + (Math.random() * (5 * 1024 * 1024)).toLong()
            AnimatorQUtils.startAnimal(findViewById<ImageView>(R.id.iv_oval))
            AnimatorQUtils.startAnimal(findViewById<ImageView>(R.id.iv_oval_one))
            AnimatorQUtils.startAnimal(findViewById<ImageView>(R.id.iv_oval_two))
            AnimatorQUtils.startAnimal(findViewById<ImageView>(R.id.iv_oval_3))
            AnimatorQUtils.startAnimal(findViewById<ImageView>(R.id.iv_oval_4))
            findViewById<RelativeLayout>(R.id.rl_deep_back).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    finish()
                }
            })
            findViewById<TextView>(R.id.tv_start_clear).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val intent = Intent(this@WeChatClearXtActivity, WeChatAnimXtActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            })
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if ((event.keyCode == KeyEvent.KEYCODE_BACK)) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }


}
