package com.dorrofen.game.other

/**
 *    desc   : App 配置
 */
object AppConfig {

    /** 渠道 */
    fun getChannel(): String = "official"

    /** Bugly 的 App ID */
    fun getAppId(): String = "jiashun.idioms.ido"

    /** Bugly 的调试开关（initCrashReport 的第三个参数） */
    fun isDebug(): Boolean = false
}
