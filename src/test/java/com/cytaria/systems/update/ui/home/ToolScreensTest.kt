package com.cytaria.systems.update.ui.home

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.SPUtils
import com.common.base.base.holder.TemperatureHolder
import com.cytaria.systems.update.R
import com.cytaria.systems.update.ui.tool.PhoneQCoolingActivity
import com.gzh.base.YSky
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Each tool from its start to its result page, and one with the ad flags on. */
@RunWith(RobolectricTestRunner::class)
class ToolScreensTest {

    private val holder = TemperatureHolder.getInstance()

    /** The stored values and ad flags outlive a test (static caches), so each test starts and ends clean. */
    @Before
    @After
    fun reset() {
        SPUtils.getInstance().clear()
        YSky.setYIsShow(false)
        YSky.setYTags(false, false, false)
        holder.apply { clearSize = 1.0; deepSize = 1.0; wxSize = 46.0; temperature = 0.0; delayMinutes = 0 }
    }

    private fun Activity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /** Runs the clock (worker threads get real time) until [activity] finishes into the next screen. */
    private fun nextOf(activity: Activity): Intent {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).nextStartedActivity?.let { assertTrue(activity.isFinishing); return it }
            assertTrue("no next screen", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /** Opens [first] and follows it through [then] to the result page; returns every screen. */
    @Suppress("UNCHECKED_CAST")
    private fun runTool(first: Class<out Activity>, vararg then: Class<out Activity>, statu: Int): List<Activity> {
        val screens = mutableListOf(Robolectric.buildActivity(first as Class<Activity>).setup().get())
        for (cls in then.toList() + FinishActivity::class.java) {
            val intent = nextOf(screens.last())
            assertEquals(cls.name, intent.component!!.className)
            screens += Robolectric.buildActivity(cls as Class<Activity>, intent).setup().get()
        }
        assertEquals(statu, screens.last().intent.getIntExtra("from_statu", 0))
        return screens
    }

    private fun List<Activity>.result() = last().text(R.id.tv_style_ok)

    @Test
    fun junkCleanThenRepeatWithin5MinutesSkipsToResult() {
        holder.clearSize = 2.4
        assertEquals("共清理了2.4GB垃圾", runTool(ClearXtActivity::class.java, statu = 3).result())
        val again = Robolectric.buildActivity(ClearXtActivity::class.java).setup().get()
        assertTrue(again.isFinishing)
        assertEquals(3, shadowOf(again).nextStartedActivity.getIntExtra("from_statu", 0))
    }

    @Test
    fun deepClean() {
        holder.deepSize = 1.7
        assertEquals("共清理了1.7GB垃圾", runTool(DeepscanXtActivity::class.java, DeepClearXtActivity::class.java, statu = 4).result())
    }

    @Test
    fun weChatClean() {
        holder.wxSize = 52.3
        assertEquals("共清理了52.3MB垃圾", runTool(WeChatClearXtActivity::class.java, WeChatAnimXtActivity::class.java, statu = 5).result())
    }

    @Test
    fun coolingShowsTheTemperatureItSet() {
        holder.temperature = 99.0
        val screens = runTool(PhoneQCoolingActivity::class.java, statu = 11)
        val cooled = holder.temperature
        assertTrue(cooled in 21.8..26.8)
        assertEquals("${cooled}℃", screens[0].text(R.id.ntv_tem))
        assertEquals("当前电池温度${cooled}°C", screens.result())
    }

    @Test
    fun speedUpMovesOnWithAdFlagsOn() {
        YSky.setYIsShow(true)
        YSky.setYTags(true, false, false)
        assertEquals("已为您成功加速20%", runTool(PhoneSpeedXtActivity::class.java, statu = 7).result())
    }

    @Test
    fun batterySaverPlaysAndCountsTo100() {
        val screens = runTool(BatteryXtOptActivity::class.java, statu = 2)
        val lottie = screens[0].requireViewById<LottieAnimationView>(R.id.iv_battery_opt)
        assertTrue(lottie.composition != null && lottie.frame > 0)
        assertEquals("100%", screens[0].text(R.id.tv_per))
        assertTrue(holder.delayMinutes in 20..60)
        assertEquals("续航时间已延长${holder.delayMinutes}分钟", screens.result())
    }

    @Test
    fun virusScanCountsUserAppsOnly() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        for ((name, flags) in listOf("com.example.user" to 0, "com.example.system" to ApplicationInfo.FLAG_SYSTEM))
            pm.installPackage(PackageInfo().apply { packageName = name; applicationInfo = ApplicationInfo().also { it.packageName = name; it.flags = flags } })
        // The app itself and the one user app.
        assertEquals("共扫描2个应用，未发现病毒", runTool(KillVirusXtActivity::class.java, statu = 1).result())
    }
}
