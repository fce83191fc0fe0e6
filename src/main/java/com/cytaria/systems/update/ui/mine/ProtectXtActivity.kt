package com.cytaria.systems.update.ui.mine

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi

import com.gzh.base.ywall.ybean.YWallMsg
import com.cytaria.systems.update.R
import com.cytaria.systems.update.ui.base.BaseXtActivity
import com.cytaria.systems.update.ui.wb.WebQHelper
import com.cytaria.systems.update.util.AppQRomutils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.cytaria.systems.update.util.LockQUtil
import com.cytaria.systems.update.util.MmkvQUtil
import com.cytaria.systems.update.util.NotificationsUtils
import com.cytaria.systems.update.util.RxUtils
import com.blankj.utilcode.util.SpanUtils
import com.cytaria.systems.update.util.StatusBarUtil
import com.cytaria.systems.update.util.XIActivityUtil
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.activity_protect_x_t.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

import kotlinx.coroutines.Job
import app.lib.core.core.config.CacheManager
import app.lib.core.core.config.RunTimeMy
import app.ui.dialog.DeleteUserDialog
import app.ui.dialog.dialog.widget.CancelAccountDialog
import com.common.base.base.dialog.VersionDialog
import app.ui.ext.setOnClick

/**
 * 保护中心
 */
class ProtectXtActivity : BaseXtActivity() {

    var unRegistAccountDialog: CancelAccountDialog? = null
    private var unRegistAccountDialogTwo: CancelAccountDialog? = null
    var deleteUserDialog: DeleteUserDialog? = null
    var versionDialog: VersionDialog? = null
    var updateJob: Job? = null
    private val REQUEST_NOTIFA = 1
    private val REQUEST_BACKRUN = 2
    var manufacturer: String? = null
    private val REQUEST_CODE_SET_WALLPAPER = 3
    val RESULT_ACTION_USAGE_ACCESS_SETTINGS = 4

    private var channelEnabled: Boolean = false
    private var notificationEnabled: Boolean = false
    val mHandler: Handler = Handler(Looper.getMainLooper())
    var mLogoutHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * 注销后延迟执行：清除状态并退出所有界面
     */
    val mLogoutTask = Runnable {
        // Clears any still-pending posts on this handler, so the logout task runs once even when
        // the agree button was pressed more than once.
        mLogoutHandler.removeCallbacksAndMessages(null)
        CacheManager.getInstance().isChecked = false
        MmkvQUtil.setLong("permission", 0)
        RunTimeMy.sunlocked = false
        // Persisted and in-memory state are reset before the activities are popped, so nothing
        // left on screen can read the old unlocked or checked values.
        XIActivityUtil.INSTANCE.popAllActivity()
    }

    /**
     * 获取桌面悬浮窗权限
     */
    private fun getFloat() {
        // Every fix row follows the same pattern: when the permission is granted, the row is
        // disabled and its label is selected, so a repeated tap cannot reopen settings.
        if (AppQRomutils.checkFloatPermission(this)) {
            //打开状态
            tv_xfc.text = "已修复"
            pro_xfc.isEnabled = false
            tv_xfc.isSelected = true
        } else {
            //关闭状态
            tv_xfc.text = "去修复"
            pro_xfc.isEnabled = true
            tv_xfc.isSelected = false
        }
    }


    /**
     * vivo悬浮窗判断
     */
    private fun getVivo() {
        // Only statuses 1 and 0 change the row. Any other value leaves the text and enabled state
        // as they were.
        if (AppQRomutils.getFloatPermissionStatus(this) == 1) {
            // 关闭状态
            tv_xfc.text = "去修复"
            pro_xfc.isEnabled = true
            tv_xfc.isSelected = false
        } else if (AppQRomutils.getFloatPermissionStatus(this) == 0) {
            //打开状态
            tv_xfc.text = "已修复"
            pro_xfc.isEnabled = false
            tv_xfc.isSelected = true
        }
    }

    /**
     * vivo后台弹出界面
     */
    private fun getVivoHt() {
        if (AppQRomutils.getvivoBgStartActivityPermissionStatus(this) == 1) {
            tv_ht.text = "去开启"
            pro_nitifa.isEnabled = true
            tv_ht.isSelected = false
        } else {
            tv_ht.text = "已开启"
            pro_nitifa.isEnabled = false
            tv_ht.isSelected = true
        }

    }

    /**
     * vivo锁屏
     */
    private fun getVivoSp() {
        if (AppQRomutils.getVivoLockStatus(this) == 1) {
            tv_sp.text = "去开启"
            pro_sp.isEnabled = true
            tv_sp.isSelected = false
        } else {
            tv_sp.text = "已开启"
            pro_sp.isEnabled = false
            tv_sp.isSelected = true
        }
    }

    /**
     * This row shares tv_sp and pro_sp with getVivoSp. onResume calls only one of the two, chosen
     * by manufacturer.
     */
    private fun getMiSp() {
        if (!AppQRomutils.canShowLockView(this)) {
            tv_sp.text = "去开启"
            pro_sp.isEnabled = true
            tv_sp.isSelected = false
        } else {
            tv_sp.text = "已开启"
            pro_sp.isEnabled = false
            tv_sp.isSelected = true
        }
    }

    /**
     * This row writes to the pro_nitifa row, the same one getVivoHt uses, even though that row is
     * also named for notifications.
     */
    private fun getMiStatu() {
        if (!AppQRomutils.canBackgroundStart(this)) {
            tv_ht.text = "去开启"
            pro_nitifa.isEnabled = true
            tv_ht.isSelected = false
        } else {
            tv_ht.text = "已开启"
            pro_nitifa.isEnabled = false
            tv_ht.isSelected = true
        }
    }

    /**
     * 通知权限是否开启
     */
    private fun getStatu() {
        // Stored in a field because getNotification reads it later to decide whether to open
        // settings. Run this before any click to keep the value current.
        notificationEnabled = NotificationsUtils.areNotificationsEnabled(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 以上的系统版本
            channelEnabled = NotificationsUtils.checkNotificationsChannelEnabled(this,"Notifa")
            // On API 26 and above, the "Notifa" channel must also be on. App-level notifications
            // alone still count as unfixed.
            if (notificationEnabled&&channelEnabled) {
                tv_safe_nit.text = "已修复"
                pro_safe_notifa.isEnabled = false
                tv_safe_nit.isSelected = true
            } else {
                tv_safe_nit.text = "去修复"
                pro_safe_notifa.isEnabled = true
                tv_safe_nit.isSelected = false
            }
        } else {
            try {
                if (notificationEnabled) {
                    tv_safe_nit.text = "已修复"
                    pro_safe_notifa.isEnabled = false
                    tv_safe_nit.isSelected = true
                } else {
                    tv_safe_nit.text = "去修复"
                    pro_safe_notifa.isEnabled = true
                    tv_safe_nit.isSelected = false
                }
            } catch (e: Exception) {
            }
        }

    }

    /**
     * 获取使用情况权限
     */
    private fun getUsage() {
        // Both checks must pass. If either is false, the row stays tappable.
        if (LockQUtil.isNoOption(this) && LockQUtil.isStatAccessPermissionSet(this)) {
            findViewById<TextView>(R.id.tv_bat_usage).text = "已开启"
            tv_bat_usage.isSelected = true
            pro_usage.isEnabled = false
        } else {
            findViewById<TextView>(R.id.tv_bat_usage).text = "去开启"
            tv_bat_usage.isSelected = false
            pro_usage.isEnabled = true
        }
    }

    /**
     * 电池白名单权限状态获取
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun getWhite() {
        //true 判断白名单
        if (!AppQRomutils.isIgnoringBatteryOptimizations(this)) {
            tv_bat_whit.text = "去开启"
            pro_battery.isEnabled = true
            tv_bat_whit.isSelected = false

        } else {
            tv_bat_whit.text = "已开启"
            pro_battery.isEnabled = false
            tv_bat_whit.isSelected = true

        }
    }

    /**
     * 壁纸设置状态
     */
    private fun getbz() {
        if (AppQRomutils.canShowBzView(this)) {
            tv_bz.text = "已开启"
            pro_bz.isEnabled = false
            tv_bz.isSelected = true
        } else {
            tv_bz.text = "去开启"
            pro_bz.isEnabled = true
            tv_bz.isSelected = false
        }
    }

    override fun setLayoutId() = R.layout.activity_protect_x_t

    /**
     * initData calls getUsage here. onResume does not refresh usage, so onActivityResult with
     * RESULT_ACTION_USAGE_ACCESS_SETTINGS is its other refresh point.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initData() {
        iv_pro_back.setOnClickListener { finish() }
        pro_bz.setOnClickListener(StoragePermissionClickListener(this))
        pro_safe_notifa.setOnClickListener {
            getNotification()
        }
        pro_xfc.setOnClickListener(FloatWindowClickListener(this))
        pro_nitifa.setOnClickListener(MiVivoClickListener(this))
        pro_sp.setOnClickListener(MiVivoRetryClickListener(this))
        pro_battery.setOnClickListener { requestIgnoreBatteryOptimizations() }
        // The usage row goes through RxUtils.doubleClick, unlike the other fix rows in this
        // method, which use plain click listeners.
        RxUtils.doubleClick(pro_usage, UsageAccessListener(this))
        getUsage()
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Read once here. The exact-case comparisons in onResume ("Xiaomi", "vivo", "OPPO") depend
        // on this value.
        manufacturer = DeviceUtils.getManufacturer()
        EventBus.getDefault().register(this)

        SpanUtils.with(tv_xf_hint)
                .append("修复后预计提升")
                .setForegroundColor(resources.getColor(R.color.color_000))
                .append("20%")
                .setForegroundColor(Color.parseColor("#F4422E"))
                .append("不卡慢")
                .setForegroundColor(resources.getColor(R.color.color_000))
                .create()
        StatusBarUtil.setPaddingSmart(this, rl_pro_top)
        tv_version.text = "V " + AppUtils.getAppVersionName()

        iv_check.isSelected = CacheManager.getInstance().isChecked
        // Each tap flips the selected state and writes it straight to CacheManager, so the view
        // and the cache always match.
        iv_check.setOnClick {
            iv_check.isSelected = !iv_check.isSelected
            CacheManager.getInstance().isChecked = iv_check.isSelected
        }

        RxUtils.doubleClick(rl_update1, UpdateClickListener(this))

        RxUtils.doubleClick(rl_invite1, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectXtActivity, "xhys")
                WebQHelper.showWeb1(
                    this@ProtectXtActivity,
                    "user_agreement",
                    "用户协议"
                )
            }
        })

        RxUtils.doubleClick(rl_gywm, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectXtActivity, "gywm")
                startActivity<AboutXtUsActivity>()
            }
        })

        RxUtils.doubleClick(rl_yjfk, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectXtActivity, "yjfk")
                startActivity<FeedbackXtActivity>()
            }
        })

        RxUtils.doubleClick(rl_ys, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectXtActivity, "ysxy")
                WebQHelper.showWeb1(
                    this@ProtectXtActivity,
                    "privacy_agreement",
                    "隐私政策"
                )
            }
        })

        RxUtils.doubleClick(rl_delete, DeleteClickListener(this))

        RxUtils.doubleClick(rl_delete_user, DeleteUserClickListener(this))

        RxUtils.doubleClick(rl_sdk, object : RxUtils.OnEvent {
            override fun onEventClick() {
                WebQHelper.showWeb1(
                    this@ProtectXtActivity,
                    "sdk_list_agreement",
                    "第三方SDK列表"
                )
            }
        })

        RxUtils.doubleClick(rl_detailed, object : RxUtils.OnEvent {
            override fun onEventClick() {
                WebQHelper.showWeb1(
                    this@ProtectXtActivity,
                    "detailed_list_agreement",
                    "收集个人信息明示清单"
                )
            }
        })

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(wallMsg: YWallMsg) {
        // Only message 111 is handled. The two analytics events record whether the wallpaper check
        // passed after that message.
        if (wallMsg.what == 111) {
            if (AppQRomutils.canShowBzView(this)) {
                tv_bz.text = "已开启"
                pro_bz.isEnabled = false
                tv_bz.isSelected = true
                MobclickAgent.onEvent(this, "yy")
            } else {
                MobclickAgent.onEvent(this, "fh")
            }

        }
    }




    /**
     * 跳转系统设置界面通知栏
     */
    private fun getNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Settings only opens while a check is still failing. A row already fixed does nothing
            // when tapped.
            if (!notificationEnabled || !channelEnabled) {
                val intent = Intent()
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                // API 26 and above take the package through the
                // "android.provider.extra.APP_PACKAGE" extra. The older branch sends "app_package"
                // and "app_uid" instead.
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                startActivityForResult(intent, REQUEST_NOTIFA)
                // The dialog activity is started 500 ms after settings opens. onDestroy clears
                // mHandler, so a pending start is dropped if this screen is destroyed first.
                mHandler.postDelayed(Runnable { startActivity(Intent(this, UsageXtDialogActivity::class.java)) }, 500)

            }
        } else {
            if (!notificationEnabled) {
                val intent = Intent()
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
                startActivityForResult(intent, REQUEST_NOTIFA)
                mHandler.postDelayed(Runnable { startActivity(Intent(this, UsageXtDialogActivity::class.java)) }, 500)

            }

        }
    }




    @RequiresApi(Build.VERSION_CODES.M)
    override fun onResume() {
        super.onResume()
            // Xiaomi and vivo show six rows, including lock screen and background start. Every
            // other manufacturer shows four and hides those two rows.
            if ("Xiaomi" == manufacturer || "vivo" == manufacturer) {
                tv_num.text = "6"
                pro_sp.visibility = View.VISIBLE
                pro_nitifa.visibility = View.VISIBLE
            } else if ("OPPO" == manufacturer) {
                tv_num.text = "4"
                pro_nitifa.visibility = View.GONE
                pro_sp.visibility = View.GONE
            } else {
                tv_num.text ="4"

                pro_sp.visibility = View.GONE
                pro_nitifa.visibility = View.GONE
            }
            //通知栏
            getStatu()
        //所有机型
        if ("vivo" == manufacturer) {
            //悬浮窗
            getVivo()
        } else {
            // Every non-vivo device uses the generic float permission check. Vivo uses its own
            // status codes.
            getFloat()
        }
        //后台设置
        if ("Xiaomi" == manufacturer) {
            //后台弹出界面
            getMiStatu()
            // The lock-screen and background rows are only refreshed for Xiaomi and vivo, the two
            // cases where they are visible.
            getMiSp()
        }
        if ("vivo" == manufacturer) {
            //后台弹出界面
            getVivoHt()
            getVivoSp()
        }
            // onResume carries @RequiresApi(M) because getWhite needs API 23.
            getWhite()
        //壁纸设置
            getbz()
    }

    /**
     * 从设置页返回后刷新对应权限状态
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any exception from a refresh after returning from settings is swallowed, so returning to
        // this screen cannot crash it.
        try {
            super.onActivityResult(requestCode, resultCode, data)
            // Each request code refreshes only its own row. onResume also runs on return and
            // refreshes the other rows.
            if (requestCode == REQUEST_NOTIFA) {
                getStatu()
            } else if (requestCode == REQUEST_BACKRUN) {
                getWhite()
            } else if (requestCode == REQUEST_CODE_SET_WALLPAPER) {
                getbz()
            } else if (requestCode == RESULT_ACTION_USAGE_ACCESS_SETTINGS) {
                getUsage()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 发起添加白名单请求
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun requestIgnoreBatteryOptimizations() {
        try {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            // The package URI points the system request at this app, not at a list of all apps.
            intent.data = Uri.parse("package:" + packageName)
            // The result comes back as REQUEST_BACKRUN, which re-reads the battery whitelist
            // state.
            startActivityForResult(intent, REQUEST_BACKRUN)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Only mHandler is cleared here. mLogoutHandler keeps mLogoutTask queued, so the delayed
        // logout still runs after this screen is destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

    fun showUnRegistAccoutTwo() {
        // The dialog is created once and reused. The listener is set again before every show.
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = CancelAccountDialog(this, 1)
        }

        unRegistAccountDialogTwo!!.setOnAgreeListener(object : CancelAccountDialog.OnAgreeListener {
            override fun onClickAgree() {
                Toast.makeText(this@ProtectXtActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // Delayed by 3000 ms to match the 3s in the toast. Pending posts are cleared when
                // the task itself runs, not when it is posted.
                mLogoutHandler.postDelayed(mLogoutTask, 3000)
            }
        })
        unRegistAccountDialogTwo!!.show()

    }

}
