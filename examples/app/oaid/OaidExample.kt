package app.oaid

import android.provider.Settings
import app.oaid.core.OnEndListener
import app.oaid.core.repository.ConfigHolder
import app.oaid.yok.CacheManager
import app.oaid.yok.FinishForwardCallBack
import app.oaid.yok.OaidCallbackFour
import app.oaid.yok.OaidCallbackOne
import app.oaid.yok.OaidCallbackThree
import app.oaid.yok.reqBj
import app.oaid.yok.reqReportActivity
import app.server.ApiStubServer
import com.gzh.base.yok.YOkCallBack
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The ad SDK's part of the OAID glue: it obtains an id through the listeners, asks for the config,
 * reports the id and ends its flow through FinishForwardCallBack.
 */
@RunWith(RobolectricTestRunner::class)
class OaidExample {

    @Test
    fun run() {
        val server = ApiStubServer.start(0)
        System.setProperty("app.api.host", "http://127.0.0.1:${server.port}/")
        val app = RuntimeEnvironment.getApplication()
        // The id a device would have; the host has none of its own.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        val sdk = object : YOkCallBack() {
            override fun success() = println("callback: success")
            override fun error() = println("callback: error")
            override fun finish() = println("callback: finish")
        }
        val request = hashMapOf<String, Any?>("channel" to "example")
        OnEndListener.obtain(app, OaidCallbackOne())
        OnEndListener.obtain(app, OaidCallbackThree(request))
        OnEndListener.obtain(app, OaidCallbackFour(sdk))
        println("kept id: ${CacheManager.instance.oaid}, request: $request")
        runBlocking {
            reqBj(request, sdk)
            reqReportActivity(mapOf("oaid" to CacheManager.instance.oaid, "flag" to "1"))
        }
        println("config switch: ${ConfigHolder.instance.config.isEnabled}")
        FinishForwardCallBack(true, sdk).finish()
        println("after finish: kept id '${CacheManager.instance.oaid}', switch ${ConfigHolder.instance.config.isEnabled}")
        server.stop()
    }
}
