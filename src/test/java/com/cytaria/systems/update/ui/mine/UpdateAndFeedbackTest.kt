package com.cytaria.systems.update.ui.mine

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.server.ApiStubServer
import com.blankj.utilcode.util.AppUtils
import com.common.base.base.dialog.VersionDialog
import com.cytaria.systems.update.R
import com.cytaria.systems.update.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Update check and feedback through the real client against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class UpdateAndFeedbackTest {

    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = ApiStubServer.start(0)
        System.setProperty("app.api.host", "http://127.0.0.1:${server.port}/")
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("app.api.host")
    }

    /** Runs the main looper until cond holds; the network answers on other threads. */
    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** AndroidUtilCode's toast puts its text in its own view. */
    private fun toastText(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        val toast = ShadowToast.getLatestToast() ?: return null
        return ShadowToast.getTextOfLatestToast() ?: toast.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    private fun shownUpdateDialog() = ShadowDialog.getShownDialogs().any { it is VersionDialog && it.isShowing }

    /** Taps the protection centre's update row (past the repeat-tap window) and waits for a toast or dialog. */
    private fun tapUpdate(activity: ProtectXtActivity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val toasts = ShadowToast.shownToastCount()
        val dialogs = ShadowDialog.getShownDialogs().size
        activity.requireViewById<View>(R.id.rl_update1).performClick()
        waitUntil("update answer") {
            ShadowToast.shownToastCount() > toasts || ShadowDialog.getShownDialogs().size > dialogs
        }
    }

    @Test
    fun updateCheckFromProtectionCentre() {
        val activity = Robolectric.buildActivity(ProtectXtActivity::class.java).setup().get()

        server.setUpdateVersion(AppUtils.getAppVersionName())
        tapUpdate(activity)
        assertEquals("您已是最新版本", toastText())

        server.setFailNext(500)
        tapUpdate(activity)
        assertEquals("检查更新失败", toastText())
        assertFalse(shownUpdateDialog())

        server.setUpdateVersion("99.0.0")
        tapUpdate(activity)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is VersionDialog && dialog.isShowing)
        assertEquals("发现新版本 V99.0.0", dialog.requireViewById<TextView>(R.id.tv_version_name).text.toString())
    }

    @Test
    fun homeStartShowsUpdateDialogForNewerVersion() {
        server.setUpdateVersion("99.0.0")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil("update dialog at home") { shownUpdateDialog() }
    }

    @Test
    fun feedbackIsStoredAndEmptyFeedbackRefused() {
        val activity = Robolectric.buildActivity(FeedbackXtActivity::class.java).setup().get()
        val submit = activity.requireViewById<View>(R.id.tv_submit)

        submit.performClick()
        assertEquals("请输入反馈内容", toastText())
        assertFalse(activity.isFinishing)

        activity.requireViewById<EditText>(R.id.et_content).setText("清理后手机变快了")
        activity.requireViewById<EditText>(R.id.et_contact).setText("13800000000")
        submit.performClick()
        waitUntil("feedback sent") { activity.isFinishing }
        val stored = server.feedbacks.single()
        assertEquals("清理后手机变快了", stored.get("content").asString)
        assertEquals("13800000000", stored.get("contactInformation").asString)
        assertEquals("xtgx", stored.get("appSource").asString)
        assertEquals("提交成功", toastText())
    }
}
