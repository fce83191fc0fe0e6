package app.oaid.core.repository

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.gzh.base.mode.YBJBean

object SplashRepository {

    /**
     * Stores the config bean from oaid/bj.json in memory and as JSON in SharedPreferences.
     */
    object BjStore {
        private const val SP_NAME = "oaid"
        private const val KEY_BJ = "bj_bean"
        private val gson = Gson()
        private var cached: YBJBean? = null

        /**
         * The saved bean: the one in memory, else the one an earlier run stored.
         */
        val bean: YBJBean?
            get() = cached ?: SPUtils.getInstance(SP_NAME).getString(KEY_BJ, null)
                ?.let { gson.fromJson(it, YBJBean::class.java) }
                ?.also { cached = it }

        /**
         * A bean with status 1 turns the config switch on, any other status turns it off.
         */
        fun save(bean: YBJBean) {
            cached = bean
            SPUtils.getInstance(SP_NAME).put(KEY_BJ, gson.toJson(bean))
            ConfigHolder.instance.config.isEnabled = bean.status == 1
        }

        fun clear() {
            cached = null
            SPUtils.getInstance(SP_NAME).remove(KEY_BJ)
            ConfigHolder.instance.config.isEnabled = false
        }
    }
}
