package com.cytaria.systems.update.ui

import android.content.*
import android.content.pm.PackageInfo
import android.os.*
import android.view.*
import android.widget.TextView
import app.ui.dialog.ToolDialog
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.SPUtils
import com.common.base.base.holder.TemperatureHolder
import com.cytaria.systems.update.R
import com.cytaria.systems.update.service.JGqService
import com.cytaria.systems.update.ui.home.*
import com.cytaria.systems.update.ui.jpush.MyDActivity
import com.cytaria.systems.update.util.MmkvQUtil
import com.gzh.base.YSky
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Update check: closed port, fails at once. Animation frames wait for idle(ms).
        System.setProperty("app.api.host", "http://127.0.0.1:9/")
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        YSky.setYTags(false, false, false)
        System.clearProperty("app.api.host")
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun launch(extras: Intent.() -> Unit = {}) =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).apply(extras)).setup().get()

    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component!!.className.substringAfterLast('.') }.toList()

    private fun MainActivity.click(id: Int) = requireViewById<View>(id).performClick().let { idle(); started() }

    private fun MainActivity.shown(id: Int) = requireViewById<View>(id).isShown

    private fun battery(level: Int) = app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_TEMPERATURE, 350)).also { idle() }

    @Test
    fun homeCardsSizesBadgesClicksAndBack() {
        SPUtils.getInstance().put("speed_time", Date().time)
        battery(30)
        val home = launch()
        assertTrue(listOf(R.id.ll_main1, R.id.ll_main2, R.id.ll_main3, R.id.ll_main4, R.id.ll_main5, R.id.ll_main6).all { home.shown(it) })
        val size = home.requireViewById<TextView>(R.id.tv_mian_clear_size)
        assertEquals("0.0", size.text.toString())
        idle(100) // first frame
        idle(3000)
        assertEquals(TemperatureHolder.getInstance().clearSize.toString(), size.text.toString())

        assertFalse(home.shown(R.id.tv_phone_speed))
        assertTrue(home.shown(R.id.tv_phone_battery))
        assertEquals(35, home.supportFragmentManager.fragments.filterIsInstance<HomeXtFragment>().single().tem)
        SPUtils.getInstance().put("speed_time", Date().time - 21 * 60_000)
        battery(80)
        assertFalse(home.shown(R.id.tv_phone_battery))
        assertTrue(home.shown(R.id.tv_phone_speed))

        assertEquals(listOf("ClearXtActivity"), home.click(R.id.iv_now_clear))
        assertEquals(listOf("ProtectXtActivity"), home.click(R.id.iv_main_warn))
        assertTrue(home.click(R.id.ll_main2).isEmpty())
        assertEquals("你还未安装微信", ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        assertEquals(listOf("WeChatClearXtActivity"), home.click(R.id.ll_main2))

        home.onBackPressed()
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun pushOpensToolAndReportsOpen() {
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)
            .putExtra("JMessageExtra", """{"msg_id":"m1","rom_type":1,"n_extras":{"url":"speed"}}""")).setup()
        assertEquals(listOf("PhoneSpeedXtActivity"), started())
        assertTrue("m1" in JPushInterface.getReportedOpens())
        // A later push whose action names no screen opens nothing, not the speed-up again.
        home.newIntent(Intent().putExtra("JMessageExtra", """{"msg_id":"m2","n_extras":{"url":"desspscan"}}"""))
        assertEquals(emptyList<String>(), started())
        assertTrue("m2" in JPushInterface.getReportedOpens())
    }

    @Test
    fun indexShowsToolPromptWhosePictureOpensTool() {
        listOf("PhoneSpeedXtActivity", "BatteryXtOptActivity", "WeChatAnimXtActivity").forEachIndexed { i, tool ->
            launch { putExtra("index", i + 1) }
            val prompt = ShadowDialog.getLatestDialog()
            assertTrue(prompt is ToolDialog && prompt.isShowing)
            prompt.requireViewById<View>(R.id.tv_submit_te).performClick()
            assertEquals(listOf(tool), started())
        }
    }

    @Test
    fun wallpaperEndsOn222AndDeviceManagerOnlyAfterInterval() {
        YSky.setYTags(false, true, false)
        val home = Robolectric.buildActivity(MainActivity::class.java).create().get()
        assertTrue(home.isbz)
        idle()
        assertFalse(home.isbz)

        YSky.setYTags(false, false, true)
        val key = "ShowDeviceManagerTime"
        val old = System.currentTimeMillis() - 2 * 3600_000
        MmkvQUtil.setLong(key, old)
        launch()
        idle(1400)
        assertEquals(old, MmkvQUtil.getLong(key))
        idle(100)
        assertTrue(MmkvQUtil.getLong(key) > old)
        // 10 min ago: inside the hour
        MmkvQUtil.setLong(key, old + 6600_000)
        launch()
        idle(2000)
        assertEquals(old + 6600_000, MmkvQUtil.getLong(key))
    }

    @Test
    fun spaceBrowserAndPushComponents() {
        assertEquals(2131493217, R.layout.activity_manage_q_space)
        val space = Robolectric.buildActivity(ManageQSpaceActivity::class.java).setup().get()
        assertTrue(space.requireViewById<ViewGroup>(android.R.id.content).childCount > 0)

        val browser = ComponentName("com.heytap.browser", "com.heytap.browser.Main")
        val pm = shadowOf(app.packageManager)
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val empty = Robolectric.buildActivity(EmptyQActivity2::class.java).setup().get()
        assertEquals(browser, shadowOf(app).nextStartedActivity.component)
        assertTrue(empty.isFinishing)

        app.packageManager.getActivityInfo(ComponentName(app, MyDActivity::class.java), 0)
        app.packageManager.getServiceInfo(ComponentName(app, JGqService::class.java), 0)
    }
}
