package app.app.dialog

import android.app.Activity
import android.content.Intent
import com.cytaria.systems.update.ui.home.ClearXtActivity

/**
 * 首次引导：需要时打开垃圾清理的引导流程
 */
class StartupHelper private constructor(private val activity: Activity) {

    var showGuide: Boolean = false

    /**
     * showGuide 为 true 时以引导方式打开垃圾清理，否则什么也不做
     */
    fun showGuide() {
        if (!showGuide) {
            return
        }
        val intent = Intent(activity, ClearXtActivity::class.java)
        intent.putExtra("isGuide", true)
        activity.startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity): StartupHelper = StartupHelper(activity)
    }
}
