package com.cytaria.systems.update.ui.home

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.cytaria.systems.update.R
import com.gzh.base.YSky
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The result page's recommendation cards and its ad card. */
@RunWith(RobolectricTestRunner::class)
class FinishActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The stored values and ad flags outlive a test (static caches), so each test starts and ends clean. */
    @Before
    @After
    fun reset() {
        SPUtils.getInstance().clear()
        YSky.setYIsShow(false)
        YSky.setYTags(false, false, false)
    }

    private fun open(statu: Int): FinishActivity = Robolectric.buildActivity(FinishActivity::class.java,
        Intent(app, FinishActivity::class.java).putExtra("from_statu", statu)).setup().get()

    private fun FinishActivity.cards() = finishXtAdapter!!.data.map { it.itemId }

    private fun FinishActivity.clickCard(index: Int) {
        val list = requireViewById<RecyclerView>(R.id.recycle_view)
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        list.findViewHolderForAdapterPosition(index)!!.itemView.requireViewById<View>(R.id.finishItem_tv_no).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** AndroidUtilCode's toast puts its text in its own view. */
    private fun toastText(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        val toast = ShadowToast.getLatestToast() ?: return null
        return ShadowToast.getTextOfLatestToast() ?: toast.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    @Test
    fun storedOrderRotatesOwnToolLast() {
        SPUtils.getInstance().put("finishitemIds", "1,2,4,5,7,11")
        assertEquals(listOf(1, 4, 5, 7), open(2).cards())
        assertEquals("1,4,5,7,11,2", SPUtils.getInstance().getString("finishitemIds"))
    }

    @Test
    fun noStoredOrderUsesDefault() {
        assertEquals(listOf(2, 4, 5, 7), open(1).cards())
        assertEquals("2,4,5,7,11,1", SPUtils.getInstance().getString("finishitemIds"))
    }

    @Test
    fun cardButtonOpensItsTool() {
        val page = open(1)
        page.clickCard(3)
        assertEquals(PhoneSpeedXtActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
    }

    @Test
    fun weChatCardNeedsWeChat() {
        val page = open(1)
        page.clickCard(2)
        assertEquals("你还未安装微信", toastText())
        assertNull(shadowOf(page).nextStartedActivity)
        assertFalse(page.isFinishing)

        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        page.clickCard(2)
        assertEquals(WeChatClearXtActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
    }

    @Test
    fun adCardAtIndex1WithAdFlagsOn() {
        YSky.setYIsShow(true)
        YSky.setYTags(true, false, false)
        val page = open(2)
        assertEquals(listOf(1, null, 4, 5, 7), page.cards())
        assertEquals(1, page.finishXtAdapter!!.data[1].itemType)
    }
}
