package app.oaid.yok

import app.oaid.core.repository.ConfigHolder
import com.gzh.base.yok.YOkCallBack

class FinishForwardCallBack(
    private val flag: Boolean,
    private val callback: YOkCallBack
) : YOkCallBack() {

    /**
     * The cache is cleared only when flag and the config switch are both true; the wrapped finish
     * always runs.
     */
    override fun finish() {
        if (flag) {
            if (ConfigHolder.instance.config.isEnabled) CacheManager.clearCache(CacheManager.instance)
        }
        callback.finish()
    }


}
