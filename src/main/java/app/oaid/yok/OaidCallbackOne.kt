package app.oaid.yok

import app.oaid.core.OnEndListener.OaidListener

class OaidCallbackOne : OaidListener {

    /**
     * Each OAID this listener receives is saved on the shared CacheManager instance.
     */
    override fun onOaidObtained(oaid: String) {
        CacheManager.instance.saveOaid(oaid)
    }


}
