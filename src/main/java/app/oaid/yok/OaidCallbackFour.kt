package app.oaid.yok

import app.oaid.core.OnEndListener.OaidListener
import com.gzh.base.yok.YOkCallBack

class OaidCallbackFour(
    private val callback: YOkCallBack
) : OaidListener {

    /**
     * The wrapped callback goes to saveOaidCallback together with the obtained OAID.
     */
    override fun onOaidObtained(oaid: String) {
        CacheManager.saveOaidCallback(CacheManager.instance, callback, oaid)
    }


}
