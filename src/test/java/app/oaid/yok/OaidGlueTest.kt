package app.oaid.yok

import app.oaid.core.repository.ConfigHolder
import app.oaid.core.repository.SplashRepository.BjStore
import app.server.ApiStubServer
import com.gzh.base.mode.YBJBean
import com.gzh.base.yok.YOkCallBack
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class OaidGlueTest {

    private val server = ApiStubServer.start(0)
    private val calls = mutableListOf<String>()
    private val recorder = object : YOkCallBack() {
        override fun success() { calls += "success" }
        override fun error() { calls += "error" }
        override fun finish() { calls += "finish" }
    }

    @Before
    fun setUp() {
        System.setProperty("app.api.host", "http://127.0.0.1:${server.port}/")
        CacheManager.clearCache(CacheManager.instance)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun bj(map: Map<*, *>) = runBlocking { reqBj(map, recorder) }

    @Test
    fun reqBjStoresTheBeanOn200WithData() {
        bj(mapOf("oaid" to "id-1"))
        assertEquals(listOf("success", "finish"), calls)
        assertEquals(1, BjStore.bean?.status)
        assertTrue(ConfigHolder.instance.config.isEnabled)
    }

    @Test
    fun reqBjReportsErrorOnOtherCodeNullDataAndFailure() {
        bj(mapOf("channel" to "x"))
        bj(mapOf("oaid" to "id-1", "channel" to "none"))
        val closed = ServerSocket(0).use { it.localPort }
        System.setProperty("app.api.host", "http://127.0.0.1:$closed/")
        bj(mapOf("oaid" to "id-1"))
        assertEquals(List(3) { listOf("error", "finish") }.flatten(), calls)
        assertNull(BjStore.bean)
    }

    @Test
    fun callbackThreeFillsOnlyAMutableMap() {
        val request = mutableMapOf<String, Any>("channel" to "x")
        OaidCallbackThree(request).onOaidObtained("id-3")
        assertEquals("id-3", request["oaid"])
        val readOnly = java.util.Collections.singletonMap("channel", "x")
        OaidCallbackThree(readOnly).onOaidObtained("id-4")
        assertEquals(mapOf("channel" to "x"), readOnly)
        assertEquals("id-4", CacheManager.instance.oaid)
    }

    @Test
    fun finishForwardClearsOnlyWithFlagAndSwitchOn() {
        CacheManager.instance.saveOaid("id-2")
        BjStore.save(YBJBean().apply { status = 0 })
        FinishForwardCallBack(true, recorder).finish()
        assertEquals("id-2", CacheManager.instance.oaid)
        BjStore.save(YBJBean().apply { status = 1 })
        FinishForwardCallBack(false, recorder).finish()
        assertEquals("id-2", CacheManager.instance.oaid)
        FinishForwardCallBack(true, recorder).finish()
        assertEquals("", CacheManager.instance.oaid)
        assertNull(BjStore.bean)
        assertFalse(ConfigHolder.instance.config.isEnabled)
        assertEquals(List(3) { "finish" }, calls)
    }
}
