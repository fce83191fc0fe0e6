package com.cytaria.systems.update.ui.mine

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.lib.core.core.config.CacheManager
import app.lib.core.core.config.RunTimeMy
import app.ui.dialog.PermissionTipDialog
import com.cytaria.systems.update.R
import com.cytaria.systems.update.util.MmkvQUtil
import com.gzh.base.YSky
import com.gzh.base.ywall.ybean.YWallMsg
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProtectXtActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val rowLabels = listOf(R.id.tv_xfc, R.id.tv_safe_nit, R.id.tv_bat_whit, R.id.tv_bat_usage)

    /** The ad stand-in's wallpaper events as (code, what). */
    class WallEvents {
        val seen = mutableListOf<Pair<Int, Int>>()
        @Subscribe
        fun onWall(msg: YWallMsg) { seen += msg.code to msg.what }
    }

    @After
    fun tearDown() {
        YSky.setYTags(false, false, false)
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private inline fun <reified T : Activity> launch(): T =
        Robolectric.buildActivity(T::class.java).setup().get().also { idle() }

    private fun Activity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    private fun Activity.click(id: Int) = requireViewById<View>(id).performClick().also { idle() }

    private fun setChecks(granted: Boolean) {
        val mode = if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_IGNORED
        for (uid in setOf(Process.myUid(), app.applicationInfo.uid))
            shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app.packageName, mode)
        if (granted) {
            val screen = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "settings"; name = "Usage" } }
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), screen)
        }
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(granted)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, granted)
        ShadowSettings.setCanDrawOverlays(granted)
    }

    @Test
    fun rowsShowTheirChecks() {
        setChecks(false)
        val off = launch<ProtectXtActivity>()
        assertEquals(listOf("去修复", "去修复", "去开启", "去开启"), rowLabels.map { off.text(it) })
        assertTrue(off.requireViewById<View>(R.id.pro_usage).isEnabled)
        // Other makers: four rows, no lock-screen row.
        assertEquals("4", off.text(R.id.tv_num))
        assertEquals(View.GONE, off.requireViewById<View>(R.id.pro_sp).visibility)

        setChecks(true)
        val on = launch<ProtectXtActivity>()
        assertEquals(listOf("已修复", "已修复", "已开启", "已开启"), rowLabels.map { on.text(it) })
    }

    @Test
    fun xiaomiRowsToggleAndPages() {
        ShadowBuild.setManufacturer("Xiaomi")
        val activity = launch<ProtectXtActivity>()
        assertEquals("6", activity.text(R.id.tv_num))
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.pro_sp).visibility)
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.pro_nitifa).visibility)
        // The check toggle is saved and a new screen shows it.
        activity.click(R.id.iv_check)
        assertTrue(CacheManager.getInstance().isChecked)
        assertTrue(launch<ProtectXtActivity>().requireViewById<View>(R.id.iv_check).isSelected)
        activity.click(R.id.rl_sdk)
        assertEquals("sdk_list_agreement", shadowOf(activity).nextStartedActivity.getStringExtra("name"))
    }

    @Test
    fun fixRowOpensSettingsThenUsageHelp() {
        setChecks(false)
        val activity = launch<ProtectXtActivity>()
        activity.click(R.id.pro_safe_notifa)
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.action)
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        idle(499)
        assertNull(shadowOf(activity).nextStartedActivity)
        idle(1)
        assertEquals(UsageXtDialogActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** Consent and flags set, two screens open; [confirm] runs the flow that toasts [toast]. */
    private fun assertResetAfter3s(toast: String, confirm: (ProtectXtActivity) -> Unit) {
        MmkvQUtil.setLong("permission", 1L)
        CacheManager.getInstance().isChecked = true
        RunTimeMy.sunlocked = true
        val about = launch<AboutXtUsActivity>()
        val protect = launch<ProtectXtActivity>()
        confirm(protect)
        idle()
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
        idle(2900)
        assertFalse(protect.isFinishing)
        idle(100)
        assertEquals(0L, MmkvQUtil.getLong("permission", -1L))
        assertFalse(CacheManager.getInstance().isChecked)
        assertFalse(RunTimeMy.sunlocked)
        assertTrue(about.isFinishing && protect.isFinishing)
    }

    private fun clickSureOfLatestDialog(title: String? = null) {
        val dialog = ShadowDialog.getLatestDialog()
        if (title != null) assertEquals(title, dialog.requireViewById<TextView>(R.id.tv_title).text.toString())
        dialog.requireViewById<View>(R.id.tv_sure).performClick()
        idle()
    }

    @Test
    fun cancelAccountResetsAfter3s() = assertResetAfter3s("已注销，3s后将自动退出应用") {
        it.click(R.id.rl_delete)
        clickSureOfLatestDialog("注销账号")
        clickSureOfLatestDialog("确定注销?")
    }

    @Test
    fun revokeAgreementResetsAfter3s() = assertResetAfter3s("已撤销协议，3s后将自动退出应用") {
        it.click(R.id.rl_delete_user)
        clickSureOfLatestDialog()
    }

    @Test
    fun wallpaperRowRunsFlowWithStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        YSky.setYTags(false, true, false)
        val events = WallEvents()
        EventBus.getDefault().register(events)
        try {
            launch<ProtectXtActivity>().click(R.id.pro_bz)
            assertEquals(listOf(0 to 111, 222 to 0), events.seen)
            assertFalse(ShadowDialog.getLatestDialog() is PermissionTipDialog)
        } finally {
            EventBus.getDefault().unregister(events)
        }
    }

    @Test
    fun wallpaperRowShowsTipWithoutStorage() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = launch<ProtectXtActivity>()
        activity.click(R.id.pro_bz)
        // The user refuses in the stand-in's headless fragment.
        val asker = activity.supportFragmentManager.findFragmentByTag("lib.permission.core.base.PermissionFragment")!!
        asker.onRequestPermissionsResult(0x5051, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        val tip = ShadowDialog.getLatestDialog()
        assertTrue(tip is PermissionTipDialog && tip.isShowing)
        tip.requireViewById<View>(R.id.tv_sure).performClick()
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.action }.toList()
        assertTrue(Settings.ACTION_APPLICATION_DETAILS_SETTINGS in started)
        assertFalse(tip.isShowing)
    }

    @Test
    fun aboutShowsTitleAndVersion() {
        val about = launch<AboutXtUsActivity>()
        assertEquals("关于我们", about.text(R.id.tv_title))
        assertEquals("V" + app.packageManager.getPackageInfo(app.packageName, 0).versionName, about.text(R.id.tv_version))
        about.click(R.id.iv_back)
        assertTrue(about.isFinishing)
    }
}
