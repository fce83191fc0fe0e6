package com.cytaria.systems.update.ui.splash

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.cytaria.systems.update.R
import com.cytaria.systems.update.util.MmkvQUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashXtActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch() = Robolectric.buildActivity(SplashXtActivity::class.java).setup().get().also { idle() }

    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className?.substringAfterLast('.') }.toList()

    /** The shown PermissionDialog's title; then the user grants [permission] (answered through the activity). */
    private fun grantAsked(activity: SplashXtActivity, permission: String): String {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PermissionDialog && dialog.isShowing)
        val title = dialog.requireViewById<TextView>(R.id.tv_permission_name).text.toString()
        shadowOf(app).grantPermissions(permission)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(permission))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_GRANTED)))
        idle()
        assertFalse(dialog.isShowing)
        return title
    }

    @Test
    fun firstRunAgreeAsksPermissionsThenGoesHome() {
        val activity = launch()
        val agreement = ShadowDialog.getLatestDialog()
        assertTrue(agreement is AgreementqDialog && agreement.isShowing)
        val text = agreement.requireViewById<TextView>(R.id.tv_agreement)
        val pages = (text.text as Spanned).getSpans(0, text.length(), ClickableSpan::class.java).map { it.onClick(text); shadowOf(app).nextStartedActivity.run { "${component!!.shortClassName} ${getStringExtra("name")}" } }
        assertEquals(listOf(".ui.wb.WebQActivity privacy_agreement", ".ui.wb.WebQActivity user_agreement"), pages)

        agreement.requireViewById<View>(R.id.tv_agree).performClick()
        idle()
        assertNotEquals(0L, MmkvQUtil.getLong("permission"))
        assertEquals("设备权限", grantAsked(activity, Manifest.permission.READ_PHONE_STATE))
        assertTrue(started().isEmpty())
        assertEquals("存储权限", grantAsked(activity, Manifest.permission.READ_EXTERNAL_STORAGE))
        assertEquals(listOf("MainActivity"), started())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancelLeaves() {
        val activity = launch()
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun laterStartGoesHomeWithoutDialog() {
        MmkvQUtil.setLong("permission", 1L)
        assertTrue(launch().isFinishing)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(listOf("MainActivity"), started())
    }
}
