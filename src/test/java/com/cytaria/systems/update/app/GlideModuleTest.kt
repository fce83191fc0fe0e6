package com.cytaria.systems.update.app

import android.app.ActivityManager
import androidx.test.core.app.ApplicationProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideContext
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.request.RequestOptions
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Application gives Glide MyXtGlideModule's options. */
@RunWith(RobolectricTestRunner::class)
class GlideModuleTest {
    private val app: MyXtApplication = ApplicationProvider.getApplicationContext()

    /** Glide's defaults (GlideContext, package-private getter) and what a request carries. */
    private fun assertDefaults(format: DecodeFormat) {
        val context = Glide::class.java.getDeclaredMethod("getGlideContext")
            .apply { isAccessible = true }.invoke(Glide.get(app)) as GlideContext
        assertEquals(RequestOptions.formatOf(format), context.defaultRequestOptions)
        assertTrue(context.defaultRequestOptions.isLocked)
        assertEquals(format, Glide.with(app).load("x").options.get(Downsampler.DECODE_FORMAT))
    }

    @Test fun normalDevice() = assertDefaults(DecodeFormat.PREFER_ARGB_8888)

    @Test fun lowRamDevice() {
        shadowOf(app.getSystemService(ActivityManager::class.java)).setIsLowRamDevice(true)
        app.onCreate()
        assertDefaults(DecodeFormat.PREFER_RGB_565)
    }
}
