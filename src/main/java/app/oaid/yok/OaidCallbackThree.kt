package app.oaid.yok

import app.oaid.core.OnEndListener.OaidListener

class OaidCallbackThree(
    private val map: Map<*, *>?
) : OaidListener {

    /**
     * The map may be null and is passed to saveOaidMap as given.
     */
    override fun onOaidObtained(oaid: String) {
        CacheManager.saveOaidMap(CacheManager.instance, map, oaid)
    }


}
