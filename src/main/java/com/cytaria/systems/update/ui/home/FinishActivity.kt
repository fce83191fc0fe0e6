package com.cytaria.systems.update.ui.home

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gzh.base.YSky
import com.cytaria.systems.update.R
import com.cytaria.systems.update.adapter.FinishXtAdapter
import com.cytaria.systems.update.bean.FinishXtBean
import com.cytaria.systems.update.ui.base.BaseXtActivity
import com.cytaria.systems.update.ui.tool.PhoneQCoolingActivity
import com.blankj.utilcode.util.SPUtils
import com.cytaria.systems.update.util.StatusBarUtil
import com.blankj.utilcode.util.ToastUtils

import java.util.Random

import com.common.base.base.holder.TemperatureHolder
import com.cytaria.systems.update.util.LockQUtil
import org.jetbrains.anko.startActivity

class FinishActivity : BaseXtActivity() {

    /**
     * These are defaults; initView replaces them for every from_statu.
     */
    var aCode = "YOUR_A_CODE_ID_1"
    var gCode = "YOUR_G_CODE_ID_1"
    var random = Random()
    var aPositionEnum: String? = null

    private var notificationEnabled = false
    private val REQ_SPEED_CODE = 0x4E20

    @Suppress("DEPRECATION")
    private fun isWeixinAvilible(context: Context): Boolean {
        val pm = context.packageManager
        // The result is declared nullable, so a null list is treated as not installed. The loop
        // returns on the first matching package name.
        val pinfo: List<PackageInfo>? = pm.getInstalledPackages(0)
        pinfo?.size?.let { size ->
            for (i in 0 until size) {
                val pn = pinfo[i].packageName
                if (pn == "com.tencent.mm") {
                    return true
                }
            }
        }
        return false
    }


    var finishXtAdapter: FinishXtAdapter? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_finish_xt
    }
    var count: Int = 0
    var accout: Int = 0

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back always closes this page here, and true stops the base class from handling the key.
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            finish()
            true
        } else {
            //如果返回true的话不执行系统操作，事件被消费；如果返回false的话将会执行系统操作
            super.dispatchKeyEvent(event)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rlComTitle: RelativeLayout = findViewById(R.id.rl_com_title)
        StatusBarUtil.setPaddingSmart(this, rlComTitle)
        // The stored "count" is read with 0 as the default when absent.
        count = SPUtils.getInstance().getInt("count", 0)
        // A missing extra counts as 1, so the virus-scan texts and codes are the fallback.
        val from_statu = intent.getIntExtra("from_statu", 1)
        when (from_statu) {
            1 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "病毒查杀"
                findViewById<TextView>(R.id.tv_finish_context).text = "完成"
                val installedPackages = packageManager.getInstalledPackages(0)
                // Only user-installed apps are counted
                val appsList = installedPackages.filter { (it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0 }
                findViewById<TextView>(R.id.tv_style_ok).text = "共扫描${appsList.size}个应用，未发现病毒"
                aCode = "YOUR_A_CODE_ID_2"
                gCode = "YOUR_G_CODE_ID_2"
                aPositionEnum = "4vp1HMUbGqV4pysp+fA4Mg=="
            }
            2 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "超强省电"
                findViewById<TextView>(R.id.tv_finish_context).text = "优化完成"
                findViewById<TextView>(R.id.tv_style_ok).text = "续航时间已延长${TemperatureHolder.getInstance().delayMinutes}分钟"
                aCode = "YOUR_A_CODE_ID_3"
                gCode = "YOUR_G_CODE_ID_3"
                aPositionEnum = "XzS/IMBFzLtVeP9RvrJveg=="
            }
            3 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "垃圾清理"
                findViewById<TextView>(R.id.tv_finish_context).text = "清理完成"
                findViewById<TextView>(R.id.tv_style_ok).text = "共清理了${TemperatureHolder.getInstance().cleanGb}GB垃圾"
                aCode = "YOUR_A_CODE_ID_1"
                gCode = "YOUR_G_CODE_ID_1"
                aPositionEnum = "lqOVL7SkMR0F2TIXql6Suw=="
            }
            4 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "深度清理"
                findViewById<TextView>(R.id.tv_finish_context).text = "清理完成"
                findViewById<TextView>(R.id.tv_style_ok).text = "共清理了${TemperatureHolder.getInstance().deepCleanGb}GB垃圾"
                aCode = "YOUR_A_CODE_ID_4"
                gCode = "YOUR_G_CODE_ID_4"
                aPositionEnum = "yAjfg0Gh9PLCTxW7CLS9Fg=="
            }
            5 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "微信专清"
                findViewById<TextView>(R.id.tv_finish_context).text = "清理完成"
                findViewById<TextView>(R.id.tv_style_ok).text = "共清理了${TemperatureHolder.getInstance().cleanMb}MB垃圾"
                aCode = "YOUR_A_CODE_ID_5"
                gCode = "YOUR_G_CODE_ID_5"
                aPositionEnum = "/2YT+9AhYX4bBBPvC0q84A=="
            }
            6 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "游戏加速"
                findViewById<TextView>(R.id.tv_style_ok).text = "加速完成，畅玩无阻！"
                aCode = "YOUR_A_CODE_ID_1"
                gCode = "YOUR_G_CODE_ID_1"
            }
            7 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "手机加速"
                findViewById<TextView>(R.id.tv_finish_context).text = "加速完成"
                findViewById<TextView>(R.id.tv_style_ok).text = "已为您成功加速20%"
                aCode = "YOUR_A_CODE_ID_6"
                gCode = "YOUR_G_CODE_ID_6"
                aPositionEnum = "d1zCoWqYh6EOvaKT4fb9Tw=="
            }
            8 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "QQ专清"
                findViewById<TextView>(R.id.tv_style_ok).text = "定期清理，畅快聊天！"
                aCode = "YOUR_A_CODE_ID_7"
                gCode = "YOUR_G_CODE_ID_7"
            }
            9 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "短视频专清"
                findViewById<TextView>(R.id.tv_style_ok).text = "定期清理，畅快聊天！"
                aCode = "YOUR_A_CODE_ID_8"
                gCode = "YOUR_G_CODE_ID_8"
            }
            10 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "安装包清理"
                findViewById<TextView>(R.id.tv_style_ok).text = "您的手机很干净了！"
                aCode = "YOUR_A_CODE_ID_9"
                gCode = "YOUR_G_CODE_ID_9"
            }
            11 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "电池降温"
                findViewById<TextView>(R.id.tv_finish_context).text = "降温完成"
                findViewById<TextView>(R.id.tv_style_ok).text = "当前电池温度${TemperatureHolder.getInstance().batteryTemp}°C"
                aCode = "YOUR_A_CODE_ID_10"
                gCode = "YOUR_G_CODE_ID_10"
                aPositionEnum = "L2XNS94zbJaGM2lPyyqX6Q=="
            }
            else -> {
                findViewById<TextView>(R.id.tv_common_title).text = "一键省电"
                findViewById<TextView>(R.id.tv_style_ok).text = "省电完成"
                aCode = "YOUR_A_CODE_ID_11"
                gCode = "YOUR_G_CODE_ID_2"
            }
        }
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = manager
        finishXtAdapter = FinishXtAdapter(mutableListOf())
        findViewById<RecyclerView>(R.id.recycle_view).adapter = finishXtAdapter
        // The position i counts every card, including the ad card. Only item ids 1, 2, 4, 5, 7 and
        // 11 open a screen; any other id does nothing.
        finishXtAdapter?.setOnItemChildClickListener { adapter, view, i ->
            val bean = adapter.data[i] as FinishXtBean
            when (view.id) {
                R.id.finishItem_tv_no -> {
                    when (bean.itemId) {
                        1 -> {
                            // Each target screen replaces this one, so back from there does not
                            // return to this result page.
                            startActivity<KillVirusXtActivity>()
                            finish()
                        }
                        2 -> {
                            startActivity<BatteryXtOptActivity>()
                            finish()
                        }
                        4 -> {
                            startActivity<DeepscanXtActivity>()
                            finish()
                        }
                        5 -> {
                            // The cleaner for id 5 opens only when the package checked below is
                            // installed. Otherwise a toast is shown and this page stays.
                            if (isWeixinAvilible(this)) {
                                startActivity<WeChatClearXtActivity>()
                                finish()
                            } else {
                                ToastUtils.showShort("你还未安装微信")
                            }
                        }
                        7 -> {
                            startActivity<PhoneSpeedXtActivity>()
                            finish()
                        }
                        11 -> {
                            startActivity<PhoneQCoolingActivity>()
                            finish()
                        }
                    }
                }
            }
        }
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener { finish() }
        val spUtils = SPUtils.getInstance()
        // An empty or missing stored order falls through to the default list below.
        val itemIdOrder = spUtils.getString("finishitemIds", "")
        var itemIdsList: MutableList<String> = if (itemIdOrder.isNullOrEmpty()) {
            mutableListOf()
        } else {
            itemIdOrder.split(",") as MutableList<String>
        }

        val beans = mutableListOf<FinishXtBean>()
        // The current feature is moved to the end of the recommended items
        if (itemIdsList.size >= 5) {
            if (itemIdsList.contains("$from_statu")) {
                itemIdsList.remove("$from_statu")
                itemIdsList.add("$from_statu")
            }
        } else {
            itemIdsList = mutableListOf(
                "1",
                "2",
                "4",
                "5",
                "7",
                "11"
            )
            if (itemIdsList.contains("$from_statu")) {
                itemIdsList.remove("$from_statu")
                itemIdsList.add("$from_statu")
            }
        }
        // At most four recommendation cards are built, taken from the front of the order. Ids
        // after the fourth are kept only in the stored order.
        for (i in itemIdsList) {
            if (beans.size >= 4) {
                break
            }
            val finishXtBean = FinishXtBean(2)
            finishXtBean.itemId = i.toInt()
            beans.add(finishXtBean)
        }
        // The ad card goes in at index 1, between the first and second recommendation. Both
        // branches above leave at least five ids, so beans has items and index 1 is valid.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            val finishXtBean2 = FinishXtBean(1)
            // This is null for from_statu 6, 8, 9, 10 and any other value, because those branches
            // never set it.
            finishXtBean2.aPositionEnum = aPositionEnum
            beans.add(1, finishXtBean2)
        }
        finishXtAdapter?.addData(beans)


        // The rotated order is written back as a comma-joined string, so each finish screen moves
        // its own feature last and the next visit starts from that order. For example,
        // 1,4,5,7,11,2 is stored as "1,4,5,7,11,2".
        var currentOrder = ""

        for (id in itemIdsList) {
            if (currentOrder.isEmpty()) {
                currentOrder += id
            } else {
                currentOrder += ",$id"
            }
        }
        SPUtils.getInstance().put("finishitemIds", currentOrder)
    }

    override fun initData() {
    }


    /**
     * Speed-up opens only when LockQUtil reports usage access after the user returns. Otherwise
     * the page stays and a long toast asks for the permission.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_SPEED_CODE) {
            if (LockQUtil.isStatAccessPermissionSet(this)) {
                startActivity<PhoneSpeedXtActivity>()
                finish()
            } else {

                Toast.makeText(this, "请开启相关权限", Toast.LENGTH_LONG).show()
            }
        }
    }


}
