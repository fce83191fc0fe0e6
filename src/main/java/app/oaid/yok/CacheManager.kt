package app.oaid.yok

import app.oaid.core.repository.SplashRepository
import com.blankj.utilcode.util.SPUtils
import com.gzh.base.yok.YOkCallBack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Keeps the obtained OAID in memory and in SharedPreferences; the OAID listeners are its callers.
 */
class CacheManager private constructor() {

    private var cachedOaid: String? = null

    /**
     * The kept OAID: the one in memory, else the one an earlier run saved ("" when none yet).
     */
    val oaid: String
        get() = cachedOaid ?: sp().getString(KEY_OAID, "").also { if (it.isNotEmpty()) cachedOaid = it }

    fun saveOaid(oaid: String) {
        cachedOaid = oaid
        sp().put(KEY_OAID, oaid)
    }

    companion object {
        private const val SP_NAME = "oaid"
        private const val KEY_OAID = "oaid"

        val instance: CacheManager by lazy { CacheManager() }

        private fun sp() = SPUtils.getInstance(SP_NAME)

        /**
         * Drops the kept OAID and the stored config bean, which also turns the config switch off.
         */
        fun clearCache(manager: CacheManager) {
            manager.cachedOaid = null
            sp().remove(KEY_OAID)
            SplashRepository.BjStore.clear()
        }

        /**
         * An obtained id is a success, and the callback's flow ends with it.
         */
        fun saveOaidCallback(manager: CacheManager, callback: YOkCallBack, oaid: String) {
            manager.saveOaid(oaid)
            callback.success()
            callback.finish()
        }

        /**
         * The id goes into the caller's request map under "oaid" when that map is mutable;
         * a read-only Java map refuses the put and is left as it is.
         */
        @Suppress("UNCHECKED_CAST")
        fun saveOaidMap(manager: CacheManager, map: Map<*, *>?, oaid: String) {
            manager.saveOaid(oaid)
            try { (map as? MutableMap<Any?, Any?>)?.put("oaid", oaid) } catch (e: UnsupportedOperationException) { }
        }

        /**
         * Reports the id with the flag in the background; the report is best effort.
         */
        fun reportOaid(manager: CacheManager, flag: String, oaid: String) {
            manager.saveOaid(oaid)
            CoroutineScope(Dispatchers.IO).launch {
                reqReportActivity(mapOf("oaid" to oaid, "flag" to flag))
            }
        }
    }
}
