package app.oaid.core.repository

/**
 * Holds the config switch; BjStore sets it from each config bean it saves or clears.
 */
class ConfigHolder private constructor() {

    class Config(var isEnabled: Boolean)

    /**
     * Starts from the bean an earlier run stored; off when there is none.
     */
    val config = Config(SplashRepository.BjStore.bean?.status == 1)

    companion object {
        val instance: ConfigHolder by lazy { ConfigHolder() }
    }
}
