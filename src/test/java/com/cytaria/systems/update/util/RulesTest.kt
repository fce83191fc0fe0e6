package com.cytaria.systems.update.util

import android.app.AppOpsManager
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.cytaria.systems.update.ui.mine.AboutXtUsActivity
import com.cytaria.systems.update.ui.mine.FeedbackXtActivity
import com.cytaria.systems.update.util.AppQSizeUtils.isUpdata
import com.cytaria.systems.update.view.NumberAnimTextView
import com.cytaria.systems.update.vm.BatteryViewModel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Rules the screens rest on. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private fun idle(ms: Int) = repeat(ms / 10 + 1) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) }

    @Test fun versionsAndNumbers() {
        assertEquals(listOf(true, false, false, true, false), listOf(isUpdata("1.0.9", "1.0.10"),
            isUpdata("1.0.10", "1.0.10"), isUpdata("1.2.0", "1.1.9"), isUpdata("1.0", "1.0.1"), isUpdata("1.0.0", "1.0")))
        assertEquals(listOf(2.3, 1.01, 1.8, 1.2, 1.5), with(ArithQUtil) {
            listOf(round(2.25, 1), round(1.005, 2), mul(3.0, 0.6), sub(3.0, 1.8), div(div(1572864L, 1024.0), 1024.0)) })
        assertEquals(listOf("1023B", "1.50KB", "1.00MB", "1.00GB", "1.00TB"),
            listOf(1023L, 1536L, 1L shl 20, 1L shl 30, 1L shl 40).map(DataQCleanManager::getFormatSize))
    }

    @Test fun doubleClickWindow() {
        var n = 0
        val v = View(app)
        RxUtils.doubleClick(v, object : RxUtils.OnEvent { override fun onEventClick() { n++ } })
        v.performClick(); idle(500); v.performClick()
        val within = n
        idle(600); v.performClick()
        assertEquals(1 to 2, within to n)
    }

    @Test fun numberCounts() {
        ShadowChoreographer.setPaused(true) // frames follow the clock
        val tv = NumberAnimTextView(app)
        var ends = 0
        val shown = { tv.text.toString().removeSuffix("%") }
        tv.setDuration(1000); tv.setNumberString("0", "100"); tv.setPostfixString("%")
        tv.setOnEndLisenter { ends++ }
        assertEquals("0", shown())
        idle(500)
        assertTrue(shown().toInt() in 1..99 && ends == 0)
        idle(600)
        assertEquals("100%" to 1, tv.text.toString() to ends)
        tv.setNumberString("38.5", "25")
        idle(500)
        assertTrue(shown().toDouble() in 25.1..38.4)
        idle(3000)
        assertEquals("25.0%" to 2, tv.text.toString() to ends)
    }

    @Test fun appState() {
        val screens = listOf(AboutXtUsActivity::class.java, FeedbackXtActivity::class.java).map { Robolectric.buildActivity(it).setup().get() }
        XIActivityUtil.INSTANCE.popAllActivity()
        assertTrue(screens.all { it.isFinishing })

        val ops = shadowOf(app.getSystemService(AppOpsManager::class.java))
        fun usage(mode: Int) = ops.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, mode)
            .let { LockQUtil.isStatAccessPermissionSet(app) }
        assertEquals(true to false, usage(AppOpsManager.MODE_ALLOWED) to usage(AppOpsManager.MODE_IGNORED))
        assertEquals("official", ChannelQUtil.getChannel(app))
    }

    @Test fun batteryFromBroadcast() {
        fun battery(level: Int, temp: Int) = Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra("level", level).putExtra("scale", 200).putExtra("temperature", temp)
        app.sendStickyBroadcast(battery(100, 365))
        val data = BatteryViewModel(app).getBatteryLiveData()
        val shown = { data.value!!.run { "$percent $batteryTem" } }
        assertEquals("50 36", shown())
        app.sendBroadcast(battery(150, 412)); idle(0)
        assertEquals("75 41", shown())
    }
}
