package com.cytaria.systems.update.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentTransaction

import cn.jpush.android.api.JPushInterface

import com.gzh.base.YSky
import com.gzh.base.yuts.YMmkvUtils
import com.gzh.base.ywall.ybean.YWallMsg
import com.cytaria.systems.update.R
import com.cytaria.systems.update.ui.base.BaseXtActivity
import com.cytaria.systems.update.ui.home.BatteryXtOptActivity
import com.cytaria.systems.update.ui.home.ClearXtActivity
import com.cytaria.systems.update.ui.home.HomeXtFragment
import com.cytaria.systems.update.ui.home.KillVirusXtActivity
import com.cytaria.systems.update.ui.home.PhoneSpeedXtActivity
import com.cytaria.systems.update.ui.tool.PhoneQCoolingActivity
import com.cytaria.systems.update.util.AppQRomutils
import com.cytaria.systems.update.util.MmkvQUtil
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SPUtils
import com.umeng.analytics.MobclickAgent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

import app.ui.dialog.ToolDialog
import com.cytaria.systems.update.util.LockQUtil
import app.app.dialog.StartupHelper

class MainActivity : BaseXtActivity() {
    var builder: NotificationCompat.Builder? = null
    private var lastIntent: Intent? = null
    private val REQ_SPEED_CODE = 10000
    private var firstTime: Long = 0
    private var homeXtFragment: HomeXtFragment? = null
    val handler = Handler()
    private var action: String? = null
    private var manufacturer: String? = null
    private var haotudata: String? = null
    private var isNotSplash: Boolean = false
    private var isHaveXfc: Boolean = false
    var isbz: Boolean = false

    private val KEY_MSGID = "msg_id"
    private val KEY_WHICH_PUSH_SDK = "rom_type"
    private val KEY_TITLE = "n_title"
    private val KEY_CONTENT = "n_content"
    private val KEY_EXTRAS = "n_extras"

    override fun setLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        if (homeXtFragment == null) {
            homeXtFragment = HomeXtFragment()
        }
        setDefaultFragment()
    }

    private fun setDefaultFragment() {//设置默认的Fragment
        val startupHelper = StartupHelper.getInstance(this)
        startupHelper.showGuide = false
        startupHelper.showGuide()
        val transaction = supportFragmentManager.beginTransaction()
        // homeXtFragment is always set in initView before this runs, so the non-null assertion
        // holds.
        transaction.add(R.id.id_content, homeXtFragment!!).commit()
        val ll_one = findViewById(R.id.ll_one) as LinearLayout
        ll_one.isSelected = true
        val tv_one = findViewById(R.id.tv_one) as TextView
        tv_one.setTextColor(resources.getColor(R.color.tab_text_selected))
        val iv_one = findViewById(R.id.iv_one) as ImageView
        iv_one.setImageResource(R.mipmap.ic_tab_home_selected)
    }

    override fun initData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The speed screen opens only if permission was granted while the settings screen was
            // away.
            REQ_SPEED_CODE -> if (LockQUtil.isStatAccessPermissionSet(this)) {
                lastIntent = Intent(this, PhoneSpeedXtActivity::class.java)
                startActivity(lastIntent)
            } else {
                Toast.makeText(this, "请开启相关权限", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        // A second back press within 2000 ms of the first exits; otherwise the press only shows a
        // hint and restarts the window.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = secondTime
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ll_three = findViewById(R.id.ll_three) as LinearLayout
        ll_three.visibility = View.GONE
        val ll_four = findViewById(R.id.ll_four) as LinearLayout
        ll_four.visibility = View.GONE
        //收到消息后
        handleOpenClick(intent)
        // handleOpenClick must run first: it copies "haotudata" or "url" from the push payload
        // into the intent extras read here.
        dealPushResponse(intent)
        if (YSky.isYTagWallpaper()) {
            isbz = YSky.showYWallWgX1(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(wallMsg: YWallMsg) {
        when (wallMsg.code) {
            // Code 222 ends the wallpaper flow, so onResume may show the widget and device manager
            // again.
            222 -> {
                isbz = false
                if (AppQRomutils.isSupported(this@MainActivity)) {
                    MobclickAgent.onEvent(this@MainActivity, "yy")
                } else {
                    MobclickAgent.onEvent(this@MainActivity, "fh")
                }
            }
        }
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val ll_three = findViewById(R.id.ll_three) as LinearLayout
        ll_three.visibility = View.GONE
        val ll_four = findViewById(R.id.ll_four) as LinearLayout
        ll_four.visibility = View.GONE
        // Same order as onCreate, so a push tapped while this activity is alive is handled the
        // same way.
        handleOpenClick(intent)
        dealPushResponse(intent)
    }

    override fun onResume() {
        super.onResume()
        // Skipped while the wallpaper flow started in onCreate is still open; the event with code
        // 222 clears isbz.
        if (!isbz) {
            val lastShowTime = YMmkvUtils.getLong(YSky.wgtimeYKey(), YSky.wgtimeYValue())
            val endFloatTime = SPUtils.getInstance().getLong("floatTime", 0L)
            // Inside the widget interval no widget is created; the device manager check still runs
            // either way.
            if (System.currentTimeMillis() - lastShowTime < YSky.getYDTInterTime() * 1000) {
                // Both branches call showDeveiceManager, so the early return only skips the rest
                // of onResume.
                if (System.currentTimeMillis() - endFloatTime < YSky.getYFWInterTime() * 1000) {
                    showDeveiceManager()
                    return
                }
                showDeveiceManager()
            } else {
                // Once the widget interval has passed, the widget is created before the device
                // manager check.
                YSky.createYWpWidget(this)
                showDeveiceManager()
            }
        }
    }

    private fun showDeveiceManager() {
        if (!YSky.isYTagDeviceMag()) {
            return
        }
        // Skipped while the stored ShowDeviceManagerTime is newer than the configured interval in
        // seconds, e.g. 3600 means at most once an hour.
        if (System.currentTimeMillis() - MmkvQUtil.getLong("ShowDeviceManagerTime") < YSky.getYDMInterTime() * 1000) {
            return
        }
        // The 1500 ms delay runs after onResume; the callback then clears every pending message on
        // this handler.
        handler.postDelayed({
            YSky.showDeveMag(this@MainActivity)
            handler.removeCallbacksAndMessages(null)
        }, 1500)
    }

    /**
     * 处理推送回调，按 intent 中的动作跳转对应页面
     *
     * @param paramIntent
     */
    private fun dealPushResponse(paramIntent: Intent?) {
        isNotSplash = false
        if (paramIntent != null) {
            action = paramIntent.getStringExtra("intent")
            haotudata = paramIntent.getStringExtra("haotudata")
            if (ObjectUtils.isNotEmpty(action)) {
                lastIntent = null
                when (action) {
                    "desspscan" -> {
                        isNotSplash = true
                    }
                    "speed" -> {
                        isNotSplash = true
                        lastIntent = Intent(this, PhoneSpeedXtActivity::class.java)
                    }
                    "charge" -> {
                        isNotSplash = true
                        lastIntent = Intent(this, BatteryXtOptActivity::class.java)
                    }
                    "wechartclear" -> {
                    }
                    "clear" -> {
                        isNotSplash = true
                        lastIntent = Intent(this, ClearXtActivity::class.java)
                    }
                    "phonecool" -> {
                        isNotSplash = true
                        lastIntent = Intent(this, PhoneQCoolingActivity::class.java)
                    }
                    "antivirus" -> {
                        isNotSplash = true
                        lastIntent = Intent(this, KillVirusXtActivity::class.java)
                    }
                }
                // lastIntent is cleared above, so an unmatched action such as "desspscan" opens
                // nothing.
                if (lastIntent != null) {
                    startActivity(lastIntent);
                }
                // Removes the extra from the activity's current intent, not from paramIntent; the
                // two differ when called from onNewIntent.
                intent.removeExtra("intent")
            }

            // Any nonzero "index" opens the dialog, even if an action screen was started as well.
            val index = paramIntent.getIntExtra("index", 0)
            if (index != 0) {
                showIndexDialog(index)
            }
        }
    }

    /**
     * 处理点击事件
     *
     * @param paramIntent
     */
    private fun handleOpenClick(paramIntent: Intent) {
        var data: String? = null
        // A deep-link URI takes priority; otherwise the payload comes from the "JMessageExtra"
        // extra.
        if (paramIntent.data != null) {
            data = paramIntent.dataString
        } else {
            val bundle = paramIntent.extras
            if (bundle != null) {
                data = bundle.getString("JMessageExtra")
            }
        }
        if (data == null || data.isEmpty()) {
            return
        }

        try {
            val jSONObject = JSONObject(data)
            val msgID = jSONObject.optString(KEY_MSGID)
            // rom_type is read as an int and narrowed to a byte for the open report; a missing key
            // gives 0.
            val whichPushSDK: Byte = jSONObject.optInt(KEY_WHICH_PUSH_SDK).toByte()
            val title = jSONObject.optString(KEY_TITLE)
            val content = jSONObject.optString(KEY_CONTENT)
            val extras = jSONObject.optString(KEY_EXTRAS)
            var extrasJson: JSONObject? = null
            if (!extras.isEmpty()) {
                extrasJson = JSONObject(extras)
            }
            // "haotudata" takes precedence; "url" is used only when it is absent.
            if (extrasJson != null && extrasJson.has("haotudata")) {
                haotudata = extrasJson.getString("haotudata")
                paramIntent.putExtra("haotudata", haotudata)
            } else if (extrasJson != null && extrasJson.has("url")) {
                action = extrasJson.getString("url")
                // An empty url becomes null, so dealPushResponse treats it as no action.
                if (TextUtils.isEmpty(action)) {
                    action =  null
                }
                paramIntent.putExtra("intent", action)
            }
            JPushInterface.reportNotificationOpened(this, msgID, whichPushSDK)
        } catch (e: JSONException) {
            action =  null
        }

    }

    /**
     * 隐藏fragment
     *
     * @param transaction 事务
     */
    private fun hideFragment(transaction: FragmentTransaction) {
        if (homeXtFragment != null) {
            transaction.hide(homeXtFragment!!)
        }
    }

    private fun showIndexDialog(it: Int) {

        // The show is skipped if the dialog already reports that it is showing.
        ToolDialog(this@MainActivity, it).let {
            if (!it.isShowing) {
                it.show()
            }
        }

    }
}
