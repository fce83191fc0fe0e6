package app.lib.core.core.config

import com.blankj.utilcode.util.SPUtils

/**
 * 保护中心勾选状态，保存在 SharedPreferences 里
 */
class CacheManager private constructor() {

    var isChecked: Boolean
        get() = SPUtils.getInstance().getBoolean(KEY_CHECKED)
        set(value) = SPUtils.getInstance().put(KEY_CHECKED, value)

    companion object {
        private const val KEY_CHECKED = "isChecked"
        private val INSTANCE = CacheManager()

        @JvmStatic
        fun getInstance(): CacheManager = INSTANCE
    }
}
