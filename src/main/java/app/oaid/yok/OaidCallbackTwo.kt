package app.oaid.yok

import app.oaid.core.OnEndListener.OaidListener

class OaidCallbackTwo : OaidListener {

    override fun onOaidObtained(oaid: String) {
        // Sends the constant "0" with each OAID to reportOaid.
        CacheManager.reportOaid(CacheManager.instance, "0", oaid)
    }


}
