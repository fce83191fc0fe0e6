package app.lib.core.core.config

/**
 * 运行期状态，注销时重置
 */
object RunTimeMy {
    var sunlocked = false
}
